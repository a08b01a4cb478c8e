/*
 * Shows the app's settings page and keeps its switches and labels in step with two
 * SharedPreferences stores. onCreate registers the fragment itself on the PrefsUtils store and
 * prefListener on the PreferenceHelper store, and onDestroy removes both, so preference changes
 * refresh the UI only while the fragment exists. Row clicks open sub-screens or dialogs and then
 * log a tracking label, and switch toggles write preferences or call the list-video player
 * manager. When a watched key changes, the matching switch or label is refreshed from the stored
 * value. The same screen also clears the video cache and signs the user out.
 */
package offline.music.songs.free.music.player.ui.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.business.prefs.PreferenceHelper;
import com.raldeza.music.business.video.QualityLevel;

import java.io.IOException;
import java.text.DecimalFormat;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.SettingsBinding;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.ui.listvideo.autoplay.ListVideoPlayerManager;
import offline.music.songs.free.music.player.ui.login.auth.LoginManager;
import offline.music.songs.free.music.player.ui.settings.fragment.ChangeLanguageFragment;
import offline.music.songs.free.music.player.ui.settings.fragment.FloatSettingsFragment;
import offline.music.songs.free.music.player.ui.settings.fragment.HeadsetSettingsFragment;
import offline.music.songs.free.music.player.ui.settings.fragment.LikeQualityFragment;
import offline.music.songs.free.music.player.ui.settings.fragment.LockScreenSettingsFragment;
import offline.music.songs.free.music.player.ui.settings.fragment.SoundLocalFragment;
import offline.music.songs.free.music.player.ui.settings.fragment.SoundWidgetFragment;
import offline.music.songs.free.music.player.ui.simplecropview.CropFileUtils;
import offline.music.songs.free.music.player.ui.theme.data.ThemeManager;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class SoundSettingFragment extends BaseFragment<SettingsBinding> implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //禁掉主题设置
        themeAware = false;
        super.onCreate(savedInstanceState);
        //大Banner设置为背景颜色
        ThemeManager.getInstance().updateBannerAlpha(ContextCompat.getColor(getAppContext(),R.color.colorBackground));
        PrefsUtils.getPreferences().registerOnSharedPreferenceChangeListener(this);
        PreferenceHelper.getPreferences().registerOnSharedPreferenceChangeListener(prefListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        updateCacheSize();
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popOrBack();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //退出的时候重新恢复为之前设定的大Banner背景颜色
        ThemeManager.getInstance().resetBannerBackgrounds();
        PrefsUtils.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        PreferenceHelper.getPreferences().unregisterOnSharedPreferenceChangeListener(prefListener);
    }

    @Override
    public void onClick(View v) {
        // Stays empty for unknown ids, so the default branch still sends a tracking event, just
        // with an empty label.
        String track = "";
        switch (v.getId()) {
            case R.id.music_lock:
                start(new LockScreenSettingsFragment());
                track = "音乐锁屏";
                break;
            case R.id.setting_float_window:
                start(new FloatSettingsFragment());
                track = "视频悬浮窗";
                break;
            case R.id.setting_headset:
                start(new HeadsetSettingsFragment());
                track = "插入耳机";
                break;
            case R.id.setting_rescan:
                start(new SoundLocalFragment());
                track = "重新扫描音乐库";
                break;
            case R.id.setting_language:
                start(new ChangeLanguageFragment());
                track = "语言";
                break;
            case R.id.setting_widget:
                start(new SoundWidgetFragment());
                track = "桌面播放小部件";
                break;
            case R.id.setting_like_quality:
                start(new LikeQualityFragment());
                track = "歌曲下载品质";
                break;
            case R.id.setting_cache:
                // Returning here skips the tracking calls at the end, so no click is logged when
                // the activity is gone.
                if (!DialogHelper.isActivityAlive(getActivity())) {
                    return;
                }
                final Dialog wifiTipDialog = new Dialog(getActivity());

                ViewGroup dialogView = (ViewGroup) LayoutInflater.from(getActivity())
                        .inflate(R.layout.activity_wifi_tips, null);
                TextView textView = dialogView.findViewById(R.id.tv_des);
                textView.setText(getResources().getString(R.string.clear_cache));
                View wifiTipCancel = dialogView.findViewById(R.id.tv_cancel);
                wifiTipCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wifiTipDialog.cancel();
                    }
                });
                View wifiTipOk = dialogView.findViewById(R.id.tv_ok);
                wifiTipOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After a successful clear, the size label is recalculated at once; on
                        // IOException the old size stays shown but the dialog still closes.
                        try {
                            CropFileUtils.clearVideoCache(getAppContext());
                            updateCacheSize();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        wifiTipDialog.dismiss();
                    }
                });
                wifiTipDialog.setContentView(dialogView);
                wifiTipDialog.setCancelable(true);
                wifiTipDialog.show();
                // Sized after show(); the width is 72% of the screen, e.g. a 1080 px screen gives
                // (int) 777.6 = 777 px.
                dialogView.setLayoutParams(new FrameLayout.LayoutParams((int) (0.72 * DisplayUtils.getScreenWidth()), ViewGroup.LayoutParams.WRAP_CONTENT));
                track = "清除缓存";
                break;
            case R.id.tv_logout:
                if (!DialogHelper.isActivityAlive(getActivity())) {
                    return;
                }
                // show() does not block, so the tracking at the end of onClick fires as soon as
                // the dialog appears, before the user picks an option.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.logout_account_title)
                        .setMessage(R.string.logout_account_des)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                FirebaseTracker.track(SoundMusicApplication.getInstance(), "退出登录", "点击入口", "取消");
                            }
                        })
                        .setPositiveButton(R.string.common_exit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Signs out and leaves the page; the two events log the exit
                                // choice, matching the cancel paths, which log the cancel choice.
                                LoginManager.getInstance().logout();
                                popOrBack();
                                FirebaseTracker.track(getAppContext(), "登录", "点击入口", "退出登录");
                                FirebaseTracker.track(SoundMusicApplication.getInstance(), "退出登录", "点击入口", "退出");
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                FirebaseTracker.track(SoundMusicApplication.getInstance(), "退出登录", "点击入口", "取消");
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
        FirebaseTracker.track(SoundMusicApplication.getInstance(), "设置内页", "点击入口", track);
        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "设置内页", "点击入口", track);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch writes only its own key or manager setting; the listeners registered in
        // onCreate then update the UI from the stored value.
        switch (buttonView.getId()) {
            case R.id.sc_wifi_only:
                PrefsUtils.put("VIDEO_WIFI_ONLY", isChecked);
                break;
            case R.id.sc_wifi_download:
                PrefsUtils.put("WIFI_DOWNLOAD_ONLY", isChecked);
                break;
            case R.id.setting_listvideo_auto_play_switch:
                ListVideoPlayerManager.getInstance().setWifiAutoPlay(isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        String track = "";
        switch (key) {
            case "VIDEO_WIFI_ONLY":
                boolean isWifiOnly = AppSettings.isVideoWifiOnly();
                // setChecked fires onCheckedChanged only when the state differs, so writing back
                // the stored value does not start a write-and-refresh loop.
                binding.wifiOnlySwitch.setChecked(isWifiOnly);
                track = "无线网络播放";
                break;
            case "WIFI_DOWNLOAD_ONLY":
                boolean isDownloadOnly = AppSettings.isWifiDownloadOnly();
                binding.wifiDownloadSwitch.setChecked(isDownloadOnly);
                // Only turning the Wi-Fi-only download option on calls pauseIfNoWifi; turning it
                // off does nothing more here.
                if (isDownloadOnly) {
                    MusicLikeManager.getInstance().pauseIfNoWifi(false);
                }
                track = "无线网络下载";
                break;
            case "PREFS_KEY_LISTVIDEO_WIFI_AUTO_PLAY_ENABLE":
                // The switch is set from isAutoPlayAllowed (the stored value) after resetPlayMode.
                ListVideoPlayerManager.getInstance().resetPlayMode();
                binding.listvideoAutoPlaySwitch.setChecked(ListVideoPlayerManager.getInstance().isAutoPlayAllowed());
                track = "短视频自动播放";
                FirebaseTracker.track(SoundMusicApplication.getInstance(), "短视频自动播放", "点击入口",
                        ListVideoPlayerManager.getInstance().isAutoPlayAllowed() ? "开启" : "关闭");
                AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "短视频自动播放", "点击入口",
                        ListVideoPlayerManager.getInstance().isAutoPlayAllowed() ? "开启" : "关闭");
                break;
            default:
                return;
        }
        // Runs only for the keys handled above; other keys in the default preferences return
        // early and are not tracked.
        FirebaseTracker.track(SoundMusicApplication.getInstance(), "设置内页", "点击入口", track);
        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "设置内页", "点击入口", track);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbar;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    /**
     * Converts bytes to megabytes with two decimals, e.g. 1,572,864 bytes / 1024 / 1024 = 1.50,
     * shown as "1.50M".
     */
    private void updateCacheSize() {
        long cacheSize = CropFileUtils.getFolderSize(CropFileUtils.getVideoCacheDir(getAppContext()));
        float cacheSizeNumber = cacheSize / 1024F / 1024F;
        DecimalFormat df = new DecimalFormat("0.00");
        binding.memorySize.setText(df.format(cacheSizeNumber) + "M");
    }

    private void setupViews() {
        // The lock-screen row is hidden but keeps its click listener, so it stays wired if it is
        // made visible.
        binding.musicLockLayout.setVisibility(View.GONE);
        binding.musicLockLayout.setOnClickListener(this);
        binding.rescanLayout.setOnClickListener(this);
        binding.widgetLayout.setOnClickListener(this);
        binding.cacheLayout.setOnClickListener(this);
        binding.languageLayout.setOnClickListener(this);
        binding.floatWindowLayout.setOnClickListener(this);
        binding.headsetLayout.setOnClickListener(this);
        binding.likeQualityLayout.setOnClickListener(this);

        // Each switch gets its stored state before its listener is attached, so the initial
        // setChecked calls write no preferences.
        binding.wifiOnlySwitch.setChecked(AppSettings.isVideoWifiOnly());
        binding.wifiOnlySwitch.setOnCheckedChangeListener(this);

        binding.listvideoAutoPlaySwitch.setChecked(ListVideoPlayerManager.getInstance().isAutoPlayAllowed());
        binding.listvideoAutoPlaySwitch.setOnCheckedChangeListener(this);

        // The Wi-Fi download switch gets its state and listener only when downloads are enabled.
        if (AppSettings.isDownloadEnabled()) {
            binding.playAndLikeText.setText(R.string.settings_play_and_like);
            binding.wifiDownloadLayout.setVisibility(View.VISIBLE);
            binding.likeQualityLayout.setVisibility(View.VISIBLE);
            binding.wifiDownloadSwitch.setChecked(AppSettings.isWifiDownloadOnly());
            binding.wifiDownloadSwitch.setOnCheckedChangeListener(this);
        } else {
            binding.playAndLikeText.setText(R.string.common_play);
        }
        updateVideoResolution();
        // The logout row is shown only for a signed-in user and is not updated if the login state
        // changes while the page is open.
        binding.logoutText.setVisibility(LoginManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        binding.logoutText.setOnClickListener(this);
    }

    private void updateVideoResolution() {

        // The stored value is a QualityLevel ordinal, STANDARD by default; it must lie within the
        // range of values() or the array lookup throws.
        int resolution = PreferenceHelper.getInt2("DEFAULT_VIDEO_RES_ID", QualityLevel.STANDARD.ordinal());
        QualityLevel qualityLevel = QualityLevel.values()[resolution];
        binding.streamQualityText.setText(qualityLevel.title);
    }

    /**
     * Created with the fragment, so it already exists when onCreate registers it on the
     * PreferenceHelper store; it reacts only to the default video resolution key.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            switch (key) {
                case "DEFAULT_VIDEO_RES_ID":
                    updateVideoResolution();
                    break;
            }
        }
    };

}
