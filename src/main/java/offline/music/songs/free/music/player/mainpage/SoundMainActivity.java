/*
 * Hosts the app's main screen: on creation it restores saved state, may show a blocking update
 * dialog, starts background preload jobs, and chooses between showing the customized-music page
 * over the main fragment or the main fragment alone, while wiring storage-permission requests.
 * EventBus subscribers react to named counters, update and rate triggers, and a sticky
 * business-model event that closes the screen, and volume keys are re-posted as events. A
 * global-layout listener, registered in onStart and removed in onStop, infers the soft keyboard
 * from the visible frame and switches the floating player between float and banner modes. Back
 * presses are handled by the keyboard first, then the fragment stack, then an optional
 * quit-recommendation dialog. The flags rateDialogShown, forceUpdateShown and customizedPending
 * keep each dialog or request from repeating within one instance.
 */
package offline.music.songs.free.music.player.mainpage;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;
import com.bumptech.glide.Glide;
import com.raldeza.music.business.model.BusinessModel;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.business.utils.BusinessUtils;
import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.log.Logger;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import me.yokeyword.fragmentation.SupportHelper;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ads.manager.NativeAdPresenter;
import offline.music.songs.free.music.player.base.BaseActivity;
import offline.music.songs.free.music.player.binding.SingleFrameBinding;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.dialog.QuitRecommendDialog;
import offline.music.songs.free.music.player.event.NamedCount;
import offline.music.songs.free.music.player.family.FamilyRepositoryImpl;
import offline.music.songs.free.music.player.event.ShowRateEvent;
import offline.music.songs.free.music.player.mainpage.dialog.RecommendMusicFragment;
import offline.music.songs.free.music.player.play.FloatWindowManager;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.service.PreloadService;
import offline.music.songs.free.music.player.enums.ViewMode;
import offline.music.songs.free.music.player.ui.listvideo.state.VolumeKeyEvent;
import offline.music.songs.free.music.player.ui.locker.receiver.LockerObservable;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeVideoCache;
import offline.music.songs.free.music.player.ui.onlinemusic.fragment.SoundCustomizedMusicFragment;
import offline.music.songs.free.music.player.ui.search.fragment.SoundSearchActivity;
import offline.music.songs.free.music.player.utils.AppContextUtils;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.consent.ConsentManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class SoundMainActivity extends BaseActivity<SingleFrameBinding> implements ViewTreeObserver.OnGlobalLayoutListener, Observer {
    /**
     * Static, so shared by all instances; onCreate restores saved state from MainStateStore only
     * while it is true.
     */
    private static boolean restoreEnabled = true;

    private final String logTag = "SoundMainActivity";
    /**
     * Minimum gap, in pixels as returned by DisplayUtils.dpToPx(100), between the root view height
     * and the visible frame height that counts as the soft keyboard being open.
     */
    private final int keyboardThreshold;

    /**
     * Last keyboard state seen by onGlobalLayout; while true, onBackPressedSupport hides the
     * keyboard instead of navigating.
     */
    private boolean keyboardShown = false;
    /**
     * Set by the force-update dialog's show listener and cleared on its dismiss, so a second build
     * is skipped while one is on screen.
     */
    private boolean updateDialogShowing = false;
    protected boolean rateDialogShown = false;
    protected boolean forceUpdateShown = false;
    /**
     * Reused by onGlobalLayout on every measurement rather than allocating a Rect per layout pass.
     */
    private final Rect visibleFrame = new Rect();
    private QuitRecommendDialog quitDialog;
    /**
     * True only when the first-use branch deferred the storage-permission request; the
     * CUSTOM_MUSIC_DETACH event consumes it.
     */
    private boolean customizedPending;


    public SoundMainActivity() {
        keyboardThreshold = DisplayUtils.dpToPx(100.0F);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so restored state is already present when the base class
        // initialises.
        if (restoreEnabled && savedInstanceState != null) {
            // 恢复之前保存的状态
            MainStateStore.restoreState(this, savedInstanceState);
        }
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);

        // 强制更新直接在该 Activity 中提示
        if (AppSettings.isForceUpdateNeeded()) {
            showForceUpdateDialog();
        }

        verifySignature();
        PreloadService.launch(getApplicationContext(), "INIT_MAIN");
        // The server's switch for the recommended-apps menu entry is read once per start.
        new FamilyRepositoryImpl(getApplicationContext()).fetchFamilies()
                .subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new BaseObserver());
        // 处理文件缓存
        PreloadService.launch(getApplicationContext(), "SAVE_FILE_CACHE");
        // On later launches the flag is false, so storage permission is requested at once and the
        // result of runWithPermission is stored as the activity flag. The flag is read here before
        // the first-use branch below clears it, so on the first-use launch both checks see true.
        if (!PrefsUtils.getBoolean("CUSTOMIZED_PAGE_FIRST_USE", true)) {
            PermissionUtils.setActivityFlag(this, PermissionUtils.runWithPermission(this, new Runnable() {
                @Override
                public void run() {
                    StoragePermissionHelper.requestStoragePermission(SoundMainActivity.this);
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE"));
        } else {
            // On first use the request waits for the customized page to detach (see
            // onEvent(NamedCount)); if the permission is already held, the file cache is built
            // now.
            customizedPending = true;
            if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(getApplicationContext(), new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                PreloadService.launch(getApplicationContext(), "INIT_FILE_CACHE");
            }
        }

        // -1 means no first launch was recorded, so the time is written once and kept on later
        // starts.
        if (PrefsUtils.getFirstLaunchTime() == -1) {
            PrefsUtils.setFirstLaunchTime(System.currentTimeMillis());
        }

        trackHomeVisit();
        PrefsUtils.recordLaunch();

        // First use with a network: the customized-music fragment is loaded over
        // android.R.id.content on top of the main fragment, and the flag is cleared so this
        // happens once. Without a network the flag stays true and the next launch tries again.
        if (PrefsUtils.getBoolean("CUSTOMIZED_PAGE_FIRST_USE", true) && NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            loadRootFragment(R.id.fragment, SoundMainFragment.newInstance(getIntent()));
            loadRootFragment(android.R.id.content, SoundCustomizedMusicFragment.newInstance(0));
            PrefsUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        } else {
            // A main fragment restored from saved state is reused and marked as returning instead
            // of being added twice; only in this branch is the launching intent checked for a
            // shortcut.
            SoundMainFragment mainFragment = findFragment(SoundMainFragment.class);
            if (mainFragment == null) {
                loadRootFragment(R.id.fragment, SoundMainFragment.newInstance(getIntent()));
            } else {
                mainFragment.setReturning();
            }
            handleIntent(getIntent());
        }

        LockerObservable.getManager(this).addObserver(this);
        initConsent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (AppSettings.shouldShowScore()) {
            showRateDialog();
        }

        // Registered here and removed in onStop, so keyboard detection runs only while the
        // activity is visible.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only when the activity is really closing is the floating player put back in float mode;
        // a plain pause leaves the current mode.
        if (isFinishing()) {
            FloatWindowManager.getInstance().setDisplayMode(ViewMode.FLOAT);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases memory caches, stops receiving the locker notifications joined in onCreate, and
        // closes the native ads of the four playlist ad-id arrays.
        Glide.get(getApplicationContext()).clearMemory();
        YouTubeVideoCache.getInstance().clearCache();

        LockerObservable.getManager(this).deleteObserver(this);
        NativeAdPresenter.getInstance().close(R.array.playlist_item_native_ad_ids);
        NativeAdPresenter.getInstance().close(R.array.playlist_second_native_ad_ids);
        NativeAdPresenter.getInstance().close(R.array.playlist_three_native_ad_ids);
        NativeAdPresenter.getInstance().close(R.array.playlist_four_native_ad_ids);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent is handed to an existing main fragment through onLazyInitView under
        // FRAGMENT_INTENT, then shortcut extras are handled and the home visit is counted again.
        SoundMainFragment mainFragment = findFragment(SoundMainFragment.class);
        if (null != mainFragment) {
            Bundle args = new Bundle();
            args.putParcelable("FRAGMENT_INTENT", intent);
            mainFragment.onLazyInitView(args);
        }

        handleIntent(intent);
        trackHomeVisit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        MainStateStore.saveState(this, outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressedSupport() {
        // An open keyboard consumes the back press: it is hidden and nothing else happens.
        if (keyboardShown) {
            Window window = getWindow();
            if (window != null) {
                SupportHelper.hideSoftInput(window.getDecorView());
            }
            return;
        }

        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // 大于 1 的时候才弹
            pop();
            return;
        }

        // The quit dialog is built at most once per activity, and its quit listener re-enters this
        // method. Because quitDialog is then already set, no second dialog is made, and the press
        // reaches super only when the dialog is not showing. The show time is stored under
        // QUIT_RECOMMEND_TIME.
        if (AppSettings.shouldShowQuitRecommend()) {
            if (quitDialog == null && DialogHelper.isActivityAlive(this)) {
                quitDialog = new QuitRecommendDialog(this);
                quitDialog.show();
                quitDialog.setListener(new QuitRecommendDialog.QuitListener() {
                    @Override
                    public void onQuit() {
                        onBackPressedSupport();
                    }
                });
                PrefsUtils.putLong("QUIT_RECOMMEND_TIME", System.currentTimeMillis());
            }

            if (quitDialog != null && quitDialog.isShowing()) {
                return;
            }
        } else if (quitDialog != null && quitDialog.isShowing()) {
            quitDialog.dismiss();
        }

        super.onBackPressedSupport();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are announced on the event bus but still passed to super, so normal volume
        // handling continues.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                EventBusManager.getInstance().postEvent(new VolumeKeyEvent());
                break;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is passed to StoragePermissionHelper, and whenever read-storage
        // is held afterwards the ringtone model, alarm ringtones and file cache are refreshed,
        // whatever the request code.
        StoragePermissionHelper.handleRequestResult(this, requestCode, grantResults);
        if (PermissionUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            MusicUtils.updateRingtoneModel(getApplicationContext());
            MusicUtils.loadAlarmRingtones(getApplicationContext());
            PreloadService.launch(getApplicationContext(), "INIT_FILE_CACHE");
        }
    }

    public void onStoragePermissionGranted() {
        PermissionUtils.setActivityFlag(this, false);
    }

    /**
     * On denial a confirm dialog is shown: one button resets the activity flag to false, the other
     * asks again through runWithPermission and stores its result as the flag.
     */
    public void onStoragePermissionDenied() {
        DialogHelper.showConfirmDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setActivityFlag(SoundMainActivity.this, false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onResult(Object arg) {
                PermissionUtils.setActivityFlag(SoundMainActivity.this, PermissionUtils.runWithPermission(SoundMainActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        StoragePermissionHelper.requestStoragePermission(SoundMainActivity.this);
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE"));
            }
        }, R.string.permission_dialog_storage_content);
    }

    /**
     * When the system will no longer prompt, the confirm button resets the flag and opens the app
     * settings screen instead of asking again.
     */
    public void onStoragePermissionNeverAskAgain() {
        DialogHelper.showConfirmDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setActivityFlag(SoundMainActivity.this, false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onResult(Object arg) {
                PermissionUtils.setActivityFlag(SoundMainActivity.this, false);
                AppNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content);
    }

    @Subscribe
    public void onEvent(NamedCount named) {
        // The deferred storage request runs on the first detach only; customizedPending is cleared
        // right after it is issued.
        if (TextUtils.equals(named.name, "CUSTOM_MUSIC_DETACH")) {
            if (customizedPending) {
                // 只执行一次
                PermissionUtils.setActivityFlag(SoundMainActivity.this, PermissionUtils.runWithPermission(SoundMainActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        StoragePermissionHelper.requestStoragePermission(SoundMainActivity.this);
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE"));
                customizedPending = false;
            }

            // A count of zero additionally posts EVENT_UPDATE_MENU_FLAG.
            if (named.count == 0) {
                EventBusManager.getInstance().postEvent("EVENT_UPDATE_MENU_FLAG");
            }
        }
    }

    /**
     * Because the parameter is Object, EventBus delivers events of every type here; only the two
     * string events are acted on. The rate dialog needs the user not to have rated, the score
     * switch on and score_not_show true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        //监听是否需要app更新
        if ("FIREBASE_UPDATA_EVENT".equals(event)) {
            DialogHelper.getInstance().showUpdateDialog(this);
        } else if ("FIREBASE_RATE_EVENT".equals(event)) {
            boolean already_score = PrefsUtils.getBoolean("already_score", false);
            boolean rate_switch = PrefsUtils.getBoolean("score_switch", false);
            boolean rate_no_show = PrefsUtils.getBoolean("score_not_show", false);
            if (!already_score && rate_switch && rate_no_show) {
                showRateDialog();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSignatureFailureEvent(BusinessModel event) {
        // The decor view exists already when a sticky event arrives at registration.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void onGlobalLayout() {
        binding.getRoot().getWindowVisibleDisplayFrame(visibleFrame);
        // Example: a root height of 2340 px and a visible frame of 1400 px give a gap of 940, over
        // a 300 px threshold, so the keyboard counts as shown; only a change from the last state
        // switches the float window.
        boolean newShown = (binding.getRoot().getRootView().getHeight() - visibleFrame.height() > keyboardThreshold);
        if (newShown == keyboardShown) {
            return;
        }
        keyboardShown = newShown;
        updateFloatWindow(keyboardShown);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowRateEvent item) {
        showRateDialog();
    }


    /**
     * Consent info is requested when this runs; if the device is in the EEA or its location is
     * unknown and the status is UNKNOWN, the form is loaded, and the form listener shows it once
     * loaded. The other callbacks only log.
     */
    private void initConsent() {
        final ConsentManager consentManager = new ConsentManager();
        consentManager.setInfoUpdateListener(new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                boolean isEeaOrUnknown = ConsentManager.isEeaOrUnknown(getApplicationContext());
                Logger.verbose(logTag, "isRequestLocationInEeaOrUnknown===========" + isEeaOrUnknown);
                if (isEeaOrUnknown) {
                    Logger.verbose(logTag, "onConsentInfoUpdated===========" + consentStatus);
                    if (ConsentStatus.UNKNOWN == consentStatus) {
                        consentManager.loadConsentForm(SoundMainActivity.this);
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Logger.verbose(logTag, "onFailedToUpdateConsentInfo===========" + errorDescription);
            }
        });

        consentManager.setFormListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                Logger.verbose(logTag, "onConsentFormLoaded===========");
                if (consentManager.getConsentForm() != null) {
                    consentManager.getConsentForm().show();
                }
            }

            @Override
            public void onConsentFormOpened() {
                Logger.verbose(logTag, "onConsentFormOpened===========");
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                Logger.verbose(logTag, "onConsentFormClosed===========" + consentStatus + userPrefersAdFree);
            }

            @Override
            public void onConsentFormError(String errorDescription) {
                Logger.verbose(logTag, "onConsentFormError===========" + errorDescription);
            }
        });
        consentManager.requestConsentInfo(this);
    }


    public void showRateDialog() {
        // The flag is set before the lifecycle check, so a call made while the activity is
        // finishing still uses up the single show.
        if (rateDialogShown) {
            // 只显示一次
            return;
        }
        rateDialogShown = true;
        if (isDestroyed() || isFinishing()) {
            return;
        }
        DialogHelper.showRateDialog(this);
    }

    private void showForceUpdateDialog() {
        if (forceUpdateShown) {
            // 只显示一次
            return;
        }
        // Unlike showRateDialog, the flag is set only after the activity is known to be alive, so
        // a call on a dead activity leaves room for a later one.
        if (!DialogHelper.isActivityAlive(this)) {
            return;
        }

        forceUpdateShown = true;
        if (updateDialogShowing) {
            return;
        }
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.force_updata_dialog_layout, null);
        dialog.setView(dialogView);
        ((TextView) dialogView.findViewById(R.id.content)).setText(AppSettings.isDownloadEnabled() ? R.string.force_update_like_text : R.string.force_updata_text);
        dialogView.findViewById(R.id.install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("点击入口", "强制更新");
                FirebaseTracker.trackGroup(getApplicationContext(), "首页", map);
                // The target package comes from PACKAGE_NAME, falling back to this app's own
                // package name.
                String packageName = PrefsUtils.getString("PACKAGE_NAME", getApplication().getPackageName());
                AppNavigator.openLink(SoundMainActivity.this, packageName);
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateDialogShowing = false;
                // Dismissing closes the activity if a force update is still required, so the user
                // cannot continue past the dialog.
                if (AppSettings.isForceUpdateNeeded()) {
                    SoundMainActivity.this.finish();
                }
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                updateDialogShowing = true;
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.onBackPressed();
        if (isDestroyed() || isFinishing()) {
            return;
        }
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is set after show, to 78% of the display width: a 1080 px display gives (int)
        // 842.4 = 842 px.
        lp.width = (int) (display.getWidth() * 0.78); //设置宽度
        dialog.getWindow().setAttributes(lp);
    }


    /**
     * 显示推荐页面
     */
    public void showRecommendFragment() {
        // Loaded over android.R.id.content, like the customized page, so it covers the whole
        // window rather than the main fragment container.
        loadRootFragment(android.R.id.content, new RecommendMusicFragment());
    }

    /**
     * Keyboard open selects FLOAT, keyboard closed selects BANNER.
     */
    private void updateFloatWindow(boolean expand) {
        if (expand) {
            FloatWindowManager.getInstance().setDisplayMode(ViewMode.FLOAT);
        } else {
            FloatWindowManager.getInstance().setDisplayMode(ViewMode.BANNER);
        }
    }

    private void verifySignature() {
        // Posted to the root view, so it runs later on the main thread; the activity finishes when
        // both hashes are non-empty and the second hash differs from app_id ignoring case. An
        // empty hash skips the check.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                String signature = BusinessUtils.hash(AppContextUtils.getContext());
                String appId = getResources().getString(R.string.app_id);
                String val = BusinessUtils.hash(signature);
                if (!TextUtils.isEmpty(signature) && !TextUtils.isEmpty(val) && !appId.equalsIgnoreCase(val)) {
                    finish();
                }
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {
        // Called by LockerObservable, which this activity joins in onCreate and leaves in
        // onDestroy; a notification while offline is recorded as an offline event in both
        // trackers.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            FirebaseTracker.track(getApplicationContext(), "断网", "点击入口", "断网");
            AppsFlyerTracker.trackWithValue(getApplicationContext(), "断网", "点击入口", "断网");
        }
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // FORM_SHORTCUT holds a class name; a missing or empty value does nothing.
        String shortcut = intent.getStringExtra("FORM_SHORTCUT");
        if (!TextUtils.isEmpty(shortcut)) {
            handleShortcut(shortcut);
        }
    }

    private void handleShortcut(String shortcut) {
        // The search shortcut is opened through start, while the player shortcut launches
        // SoundPlayActivity with form_shortcut set true; any other value is ignored.
        if (SoundSearchActivity.class.getName().equals(shortcut)) {
            FirebaseTracker.track(getApplicationContext(), "桌面小部件", "点击入口", "在线搜索");
            start(new SoundSearchActivity());
        } else if (SoundPlayActivity.class.getName().equals(shortcut)) {
            Intent intent = new Intent();
            intent.putExtra("form_shortcut", true);
            intent.setClass(this, SoundPlayActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Counted on every create and on every new intent.
     */
    private void trackHomeVisit() {
        FirebaseTracker.track(getApplicationContext(), "首页", "点击入口", "进入首页的次数");
    }
}
