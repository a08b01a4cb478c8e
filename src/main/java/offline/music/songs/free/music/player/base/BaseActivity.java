/*
 * Base for data-bound activities: onCreate registers with the event bus, sets the layout from
 * getLayoutId, makes the status bar transparent, adds the player banner and, for theme-aware
 * activities, loads the theme background. getPlayerMode decides both whether a banner fragment is
 * shown and which float-window mode onResume applies. A started flag kept by onStart and onStop
 * gates the share dialog, shown at most once a day. String events on the bus recreate the activity
 * on a language change or reload the background on a theme change, and attachBaseContext wraps
 * each base context through LanguageManager.
 */
package offline.music.songs.free.music.player.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.log.Logger;

import me.yokeyword.fragmentation.SupportActivity;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.enums.ViewMode;
import offline.music.songs.free.music.player.mainpage.SoundPlayerBannerFragment;
import offline.music.songs.free.music.player.play.FloatWindowManager;
import offline.music.songs.free.music.player.ui.settings.LanguageManager;
import offline.music.songs.free.music.player.ui.theme.data.ThemeManager;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.PrefsUtils;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity<T extends ViewDataBinding> extends SupportActivity {

    static {
        // Runs once when the class loads, before any subclass inflates a layout, so vector
        // drawables can be used from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Read in onCreate and on theme events; a subclass has to change it before onCreate reaches
     * its check to skip theme backgrounds.
     */
    protected boolean themeAware = true;
    protected T binding;
    protected boolean started;
    protected boolean themeDirty = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.getInstance().register(this);
        // Must come before initStatusBar and initBanner: the banner is inflated into the content
        // frame, and initBanner pads this layout as that frame's first child.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        initStatusBar();
        initBanner();
        Logger.info(getLogTag(), "LifeCycle onCreate");
        if (themeAware) updateTheme();
    }


    protected void initStatusBar() {
        // On KitKat the status bar is made translucent; from Lollipop that flag is cleared again
        // and the content is laid out behind a fully transparent bar, with a black navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //去掉半透明状态栏
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }
    }

    protected abstract int getLayoutId();

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.info(getLogTag(), "LifeCycle onStop");
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        Logger.info(getLogTag(), "LifeCycle onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(getLogTag(), "LifeCycle onResume");
        // BANNER and PLAY leave the float window as it is; any other mode a subclass returns is
        // pushed to FloatWindowManager on every resume.
        if (getPlayerMode() != ViewMode.BANNER && getPlayerMode() != ViewMode.PLAY) {
            FloatWindowManager.getInstance().setDisplayMode(getPlayerMode());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(getLogTag(), "LifeCycle onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
        Logger.info(getLogTag(), "LifeCycle onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        Logger.info(getLogTag(), "LifeCycle onDestroy");
    }

    protected boolean isStarted() {
        return started;
    }

    public void checkShareDialog() {
        showShareDialogIfNeeded();
    }

    private void showShareDialogIfNeeded() {
        // Checks in order: the activity is started, the user has not opted out, and at least 24 h
        // (86,400,000 ms) have passed since the last showing. Example: last shown at t and now
        // t+23 h gives 82,800,000 ms, below the limit, so nothing is shown.
        if (!isStarted()) {
            return;
        }
        boolean neverShow = PrefsUtils.getBoolean("PREFS_KEY_SHARE_DIALOG_NEVER_SHOW", false);
        if (neverShow) {
            return;
        }
        long lastTime = PrefsUtils.getLong("PREFS_KEY_SHARE_DIALOG_LAST_TIME", 0L);
        if (System.currentTimeMillis() - lastTime < 24 * 60 * 60 * 1000) {
            return;
        }
        // The stored count is raised before showing, so the dialog gets its 1-based showing
        // number; count and time are saved after the call, and the default time of 0 lets the
        // first check pass.
        int showTimes = PrefsUtils.getInt("PREFS_KEY_SHARE_DIALOG_SHOW_TIMES", 0) + 1;
        DialogHelper.showShareDialog(this, showTimes);
        PrefsUtils.putInt("PREFS_KEY_SHARE_DIALOG_SHOW_TIMES", showTimes);
        PrefsUtils.putLong("PREFS_KEY_SHARE_DIALOG_LAST_TIME", System.currentTimeMillis());
        FirebaseTracker.track(SoundMusicApplication.getInstance(),"Like_share_ups","点击入口","弹窗总数");
        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(),"Like_share_ups","点击入口","弹窗总数");
    }

    public void setThemeDirty(boolean themeDirty) {
        this.themeDirty = themeDirty;
    }

    @Subscribe
    public void onEvent(String event) {
        // The window animation is set before recreate so the rebuild uses that style; if recreate
        // throws, the exception is dropped and the activity stays as it is.
        if ("REFRESH_LANGUAGE_EVENT".equals(event)) {
            try {
                Window window = getWindow();
                window.setWindowAnimations(R.style.RecreatePendingAnimation);
                recreate();
            } catch (Exception e) {
                // recreate failures are ignored
            }
        } else if ("THEME_CHANGED_EVENT".equals(event)) {
            if (themeAware) updateTheme();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageManager.wrapContext(newBase));
    }

    protected ViewMode getPlayerMode() {
        return ViewMode.BANNER;
    }

    protected void initBanner() {
        ViewMode playerMode = getPlayerMode();
        // The cast requires android.R.id.content to be a FrameLayout; the banner layout is
        // appended after the activity's own view, which stays child 0.
        FrameLayout rootView = (FrameLayout) getContentView();
        LayoutInflater.from(this).inflate(R.layout.banner_layout, rootView, true);
        if (playerMode == ViewMode.BANNER) {
            // Reuses a banner fragment already held by the fragment manager, otherwise creates
            // one; the bottom padding keeps the content clear of the banner's height.
            SoundPlayerBannerFragment fragment = findFragment(SoundPlayerBannerFragment.class);
            if (fragment == null) {
                fragment = SoundPlayerBannerFragment.newInstance();
            }
            rootView.getChildAt(0).setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.player_banner_height));
            // commitAllowingStateLoss avoids the exception a plain commit throws once state has
            // been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.banner, fragment).commitAllowingStateLoss();
        } else {
            // Other modes hide the banner container inflated above.
            rootView.findViewById(R.id.banner).setVisibility(View.GONE);
        }
    }


    public View getContentView() {
        return findViewById(android.R.id.content);
    }


    public void updateTheme() {
        upDataTheme(getContentView());
    }

    public void upDataTheme(View view) {
        // The callback applies only non-null drawables, so a failed load keeps the current
        // background.
        ThemeManager.getInstance().loadCurrentBanner(getApplicationContext(), new ThemeManager.DrawableCallback() {
            @Override
            public void onDrawableLoaded(Drawable drawable) {
                if (drawable != null) {
                    view.setBackground(drawable);
                }
            }
        }, 2);
    }


    public String getLogTag() {
        return getClass().getSimpleName();
    }

}
