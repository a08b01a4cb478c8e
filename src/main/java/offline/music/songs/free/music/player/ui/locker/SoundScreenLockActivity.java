/*
 * Shows a full-screen player above the device lock screen, built as a two-page pager: one page
 * holds the title, cover, seek bar and play controls, and the other is a slide view. Scrolling
 * most of the way onto the slide view closes the activity. The static startLockScreen launches the
 * screen only while isLockShowing is false, and the lifecycle methods set and clear that flag.
 * When the inherited play service is ready, the activity registers as its play and lock-state
 * listener, and each playback callback redraws the controls. In low power mode the window stays on
 * and fades between 0.1 and 0.9, dimming three seconds after each brighten; a double tap brightens
 * it again.
 */
package offline.music.songs.free.music.player.ui.locker;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.log.Logger;
import com.raldeza.music.player.PlayerEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.BasePlayerActivity;
import offline.music.songs.free.music.player.binding.ScreenLockMainViewBinding;
import offline.music.songs.free.music.player.binding.ScreenLockViewPagerBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.Music.MusicType;
import offline.music.songs.free.music.player.enums.PlayerState;
import offline.music.songs.free.music.player.enums.ViewMode;
import offline.music.songs.free.music.player.play.FloatWindowManager;
import offline.music.songs.free.music.player.service.PlayServiceListener;
import offline.music.songs.free.music.player.ui.locker.adapter.LockPagerAdapter;
import offline.music.songs.free.music.player.ui.locker.util.CameraLauncher;
import offline.music.songs.free.music.player.ui.locker.receiver.MediaObserver;
import offline.music.songs.free.music.player.ui.locker.receiver.ScreenStateObservable;
import offline.music.songs.free.music.player.ui.locker.service.LockScreenController;
import offline.music.songs.free.music.player.ui.locker.service.ScreenLockOnService;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.ColorUtils;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DeviceUtils;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.TimeFormatter;

/**
 * Several roles meet in one instance: button clicks, the pager's double-tap detection, seek bar
 * drags, the screen and media observables, lock-state events from the service and callbacks from
 * the lock screen controller.
 */
public class SoundScreenLockActivity extends BasePlayerActivity<ScreenLockViewPagerBinding> implements
        View.OnClickListener,
        View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener,
        Observer,
        ScreenLockOnService.LockStateListener,
        LockScreenController.LockScreenCallback {
    /**
     * Shared by all instances. startLockScreen and onStart set it; onStop and closeView2 clear it.
     * While it is true, startLockScreen does nothing, so a second lock screen is not launched on
     * top of the first.
     */
    public static boolean isLockShowing = false;
    protected ScreenLockMainViewBinding mainViewBinding;
    /**
     * Written by the page-change listener: 1 while the pager is dragging or settling, 0 otherwise.
     */
    protected int pageScrollState;
    protected final int initialPage = 1;
    protected boolean isPageDragging;
    private LockScreenController lockManager;
    /**
     * Time of the last ACTION_DOWN in milliseconds, used by onTouch to detect a double tap.
     */
    private long lastTouchTime;
    /**
     * True while the user drags the seek bar, so onProgressUpdate does not move the thumb under
     * the finger.
     */
    private boolean isSeeking;
    /**
     * Progress value whose time label was written last. onProgressChanged rewrites the label only
     * after a change of at least 1000, and bindMusicInfo resets it to 0 for each new track.
     */
    private int lastProgress;
    /**
     * Set when playback was running and play() was called before opening YouTube. onActivityResult
     * reads it for request 1009 and then clears it.
     */
    private boolean pausedForYoutube;
    /**
     * Read once from the launch intent. It controls keep-screen-on, the low-power layout, the fade
     * animations and the broadcast sent in onDestroy.
     */
    private boolean lowPowerMode;
    private final String tag = "SoundScreenLockActivity";
    private Window window;
    /**
     * Holds the animator most recently started by dimWindow or brightenWindow. Each call creates a
     * new one.
     */
    private ValueAnimator brightnessAnimator;
    private boolean isLocked = false;
    private boolean isReversedLayout;
    private LayoutInflater inflater;
    private LockPagerAdapter pagerAdapter;

    /**
     * Built lazily by buildRequestOptions and reused for every later cover load.
     */
    private RequestOptions requestOptions;
    /**
     * Track whose cover was loaded last. loadCover compares against it with equals and skips
     * reloading the same track.
     */
    private Music currentMusic;
    /**
     * Starts false, so the brightenWindow call in onResume runs. Each fade method runs only from
     * the opposite state and then flips this flag.
     */
    private boolean isFadeActive = false;//当前是否处于变亮状态

    /**
     * Chooses a launch context: the activity behind the given context, else the application's top
     * activity, else the bare context with task flags. Both branches put the low power flag under
     * the key that readIntentExtras reads.
     */
    public static void startLockScreen(Context context, boolean lowPowerModeKey) {
        if (!isLockShowing) {
            Activity currentActivity = ColorUtils.findActivity(context);
            if (currentActivity == null) {
                // Falls back to the top activity tracked by the application when the context does
                // not lead to an activity.
                currentActivity = SoundMusicApplication.getInstance().getTopActivity();
            }

            Intent startIntent;
            PendingIntent pendingIntent;
            if (currentActivity == null) {
                startIntent = new Intent(context, SoundScreenLockActivity.class);
                // Android requires NEW_TASK to start an activity from a context that is not an
                // activity; CLEAR_TASK also clears that task first.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startIntent.putExtra("low_power_mode_key", lowPowerModeKey);
                //创建 延迟intent 参数  Context  请求码  跳转intent 请求   typle
                pendingIntent = PendingIntent.getActivity(context, 0, startIntent, 0);
            } else {
                startIntent = new Intent(currentActivity, SoundScreenLockActivity.class);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startIntent.putExtra("low_power_mode_key", lowPowerModeKey);
                pendingIntent = PendingIntent.getActivity(currentActivity, 0, startIntent, 0);
            }

            /**
             * 发送启动意图
             */

            try {
                //启动activity
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                // If the pending intent was cancelled, the same intent is started directly.
                context.startActivity(startIntent);
            }
            // Set right away rather than waiting for onStart, so repeated calls made before the
            // activity appears do not launch it again.
            isLockShowing = true;

        }
    }

    /**
     * Returns early on null. The root touch listener is read from the mainViewBinding field, not
     * from the parameter, so this must run after initViews assigns mainViewBinding.
     */
    private void bindListeners(ScreenLockMainViewBinding binding) {
        if (binding == null) {
            return;
        }

        binding.lockerPageController.playButton.setOnClickListener(this);
        binding.lockerPageController.previousButton.setOnClickListener(this);
        binding.lockerPageController.nextButton.setOnClickListener(this);

        binding.lockerPageController.progressSeekBar.setOnSeekBarChangeListener(this);

        binding.lockerPageController.playButton.setActivated(true);
        // The listener returns false, so touches on the root pass on to child views and the pager.
        mainViewBinding.rootLayout.setOnTouchListener(new LockTouchListener());

    }

    /**
     * Reached from update for ScreenStateObservable notices and from updateLockStatus. It
     * refreshes the controller's date when a controller exists.
     */
    public void onScreenOn() {
        if (lockManager != null) {
            lockManager.updateDate();//更新时间
        }
    }

    /**
     * Reached from update for MediaObserver notices and from updateLockStatus. It refreshes the
     * controller's battery display.
     */
    public void onScreenOff() {
        if (lockManager != null) {
            lockManager.updateBattery();
        }
    }


    public void onMaskTapped() {
        hideKeyboard();
    }


    /**
     * Uses the pager root's window token with flags 0, so the keyboard is hidden whatever way it
     * was opened.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.binding.getRoot().getWindowToken(), 0);
    }

    /**
     * Consumes no event; its only effect is to leave touch handling to the views below.
     */
    private class LockTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }

    /**
     * Runs only in low power mode and only while the window is bright. hideRunnable calls it 3000
     * ms after the latest brighten.
     */
    private void dimWindow() {
        if (!lowPowerMode) {
            return;
        }
        if (!isFadeActive) {
            return;
        }
        isFadeActive = false;
        // Animates from 0.9 to 0.1 over 500 ms. With the default symmetric interpolator, the value
        // at 250 ms is 0.5.
        brightnessAnimator = ValueAnimator.ofFloat(0.9f, 0.1f);
        brightnessAnimator.setDuration(500L);
        brightnessAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alphaValue = (float) animation.getAnimatedValue();
                WindowManager.LayoutParams brightnessParams = window.getAttributes();
                // From Android N the whole window's alpha fades and dimAmount stays at 0.1. Below
                // N, the window's screenBrightness is animated instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    brightnessParams.alpha = alphaValue;
                    brightnessParams.dimAmount = 0.1F;
                    window.setAttributes(brightnessParams);
                } else {
                    brightnessParams.screenBrightness = alphaValue;
                    window.setAttributes(brightnessParams);
                }
            }
        });
        brightnessAnimator.start();
    }

    /**
     * The mirror of dimWindow. It is called from onResume and on a double tap, and only runs while
     * the window is dim.
     */
    private void brightenWindow() {
        if (!lowPowerMode) {
            return;
        }
        if (isFadeActive) {
            return;
        }
        // Removing before posting keeps only one pending dim, so the window dims 3000 ms after the
        // latest brighten, not after an earlier one.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3000L);
        isFadeActive = true;
        brightnessAnimator = ValueAnimator.ofFloat(0.1f, 0.9f);
        brightnessAnimator.setDuration(500L);
        brightnessAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alphaValue = (float) animation.getAnimatedValue();
                WindowManager.LayoutParams brightnessParams = window.getAttributes();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    brightnessParams.alpha = alphaValue;
                    // A dimAmount of 1 is applied on the bright side, against 0.1 when dimming.
                    brightnessParams.dimAmount = 1F;
                    window.setAttributes(brightnessParams);
                } else {
                    brightnessParams.screenBrightness = alphaValue;
                    window.setAttributes(brightnessParams);
                }
            }
        });
        brightnessAnimator.start();
    }

    /**
     * Created with the activity on the main thread. It posts hideRunnable, and onDestroy removes
     * that runnable.
     */
    Handler handler = new Handler();

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            dimWindow();
        }
    };

    /**
     * The order of steps matters. readIntentExtras must run before lowPowerMode is tested,
     * registerObservers creates the inflater that initViews uses, and initViews creates the
     * controller that updateLockStatus refreshes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isReversedLayout = DeviceUtils.isRtlLayout();
        readIntentExtras();
        window = getWindow();
        // 显示在锁屏界面之上、解除锁屏并全屏显示
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (lowPowerMode) {
            // 保持屏幕常亮
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // 隐藏navigationBar
        hideSystemUi();
        // Also creates the LayoutInflater, so it must stay before initViews.
        registerObservers();
        initViews();
        updateLockStatus();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume brightens the window and restarts the three-second dim timer. The cover
        // play view is then given to the float window manager.
        brightenWindow();
        FloatWindowManager.getInstance().addPlayView(mainViewBinding.playView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set again here because onStop clears it each time the activity leaves the foreground.
        isLockShowing = true;
    }

    /**
     * 开始启动前页面上  浮动界面
     */
    private ViewMode playerMode = ViewMode.FLOAT;

    @Override
    protected void onPause() {
        super.onPause();
        FloatWindowManager.getInstance().setDisplayMode(playerMode);
        playerMode = ViewMode.FLOAT;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Clearing it lets startLockScreen launch the screen again after it stops being visible.
        isLockShowing = false;
    }

    /**
     * Undoes what onCreate and onPlayServiceReady registered, records UNLOCK_FINISHED as true and
     * cancels any pending dim.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScreenStateObservable.getInstance(getApplicationContext()).deleteObserver(this);
        MediaObserver.getInstance(getApplicationContext()).deleteObserver(this);
        if (lockManager != null) {
            lockManager.setCallback(null);
            lockManager = null;
        }
        if (playService != null) {
            playService.removePlayListener(this);
            // The cast to LockStateListener picks that overload of setStateListener for the null
            // argument.
            playService.setStateListener((ScreenLockOnService.LockStateListener) null);
        }
        //设置锁屏关闭
        PrefsUtils.putBoolean("UNLOCK_FINISHED", true);
        handler.removeCallbacks(hideRunnable);
        if (lowPowerMode) {
            // 通知关闭低电量模式
            final Intent lowPowerIntent = new Intent("os.intent.action.LOW_POWER_CLOSED");
            // Sent only when the screen was opened in low power mode.
            sendBroadcast(lowPowerIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1009 is handled. pausedForYoutube is cleared whether or not playback
        // resumes.
        if (requestCode == 1009) {
            // 从YouTube返回后恢复之前暂停的播放
            if (pausedForYoutube && playService != null && !playService.isPlaying()) {
                playService.play();
            }
            pausedForYoutube = false;
        }
    }

    @Override
    public void onLockActivated() {
        // Closes the screen when the service is pausing or idle, and keeps it open while playing
        // or preparing.
        if (playService != null && (playService.isPausing() || playService.isIdle())) {
            finish();
        }
    }

    @Override
    public void onLockReleased() {

    }

    @Override
    public void onPlayListLoaded() {

    }

    @Override
    public void clearKeepScreenOn() {

    }

    /**
     * 关闭当前界面
     */
    public void closeView2() {
        if (lockManager != null) {
            lockManager.setCallback(null);
            lockManager = null;
        }
        isLockShowing = false;

        if (playService != null) {
            playService.setLockShown(false);
        }

        finish();
        Logger.verbose("mUnlockInnerAds", "closeView()");
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        Logger.verbose("mUnlockInnerAds", "onBackPressed()");
    }

    @Override
    public void onLayoutBound() {
        // The page layout is (re)bound: it shows the current music once the service is there.
        if (playService != null) {
            // getCurrentMusic may return null; bindMusicInfo still calls loadCover, which ignores
            // null, and then returns.
            bindMusicInfo(playService.getCurrentMusic());
        }
    }

    @Override
    public void onAdVisibilityChanged(boolean visible) {
        // Paging, and with it swipe-to-close, is enabled only while the ad is visible.
        binding.viewPager.setPagingEnabled(visible);
    }

    @Override
    public void onCameraClicked() {
        // Launches the camera first, then closes the lock screen so the camera is not left behind
        // it.
        CameraLauncher.launch(getApplicationContext(), 1);
        closeView2();
    }

    /**
     * Dispatches on the observable's type and ignores data. Screen-state notices refresh the date,
     * media notices refresh the battery, and any other source is ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof ScreenStateObservable) {
            onScreenOn();
        } else if (observable instanceof MediaObserver) {
            onScreenOff();
        }
    }

    /**
     * lowPowerMode stays false when there is no intent or the extra is missing.
     */
    private void readIntentExtras() {
        Intent startIntent = getIntent();
        if (startIntent != null) {
            lowPowerMode = startIntent.getBooleanExtra("low_power_mode_key", false);
        }
    }

    /**
     * Registers for playback and lock-state callbacks and draws the current track once. onDestroy
     * removes both listeners.
     */
    @Override
    protected void onPlayServiceReady() {
        playService.addPlayListener(this);
        playService.setStateListener((ScreenLockOnService.LockStateListener) this);
        bindMusicInfo(playService.getCurrentMusic());
    }

    /**
     * Detects a double tap as two ACTION_DOWN events less than 300 ms apart. Returning false lets
     * the pager still scroll.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final long lastTime = lastTouchTime;
            lastTouchTime = System.currentTimeMillis();
            //处理双击事件
            if (lastTouchTime - lastTime < 300) {
                lastTouchTime = 0;

                // 双击唤醒屏幕
                brightenWindow();

            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id for the play, previous and next buttons, the YouTube button and
        // the mask.
        switch (v.getId()) {
            case R.id.iv_play:
                //点击播放
                togglePlay();
                break;
            case R.id.iv_prev:
                //点击上一曲
                playPrevious();
                break;
            case R.id.iv_next:
                //点击下一曲
                playNext();
                break;
            case R.id.open_youtube:
                // Shows no dialog when the activity is not alive.
                if (!DialogHelper.isActivityAlive(this)) {
                    return;
                }

                new AlertDialog.Builder(this)
                        .setTitle(R.string.play_goto_youtube)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Acts only on YOUTUBE tracks. If the track is playing or
                                // preparing, play() is called and pausedForYoutube is set so that
                                // onActivityResult can resume it. playerMode is set to NONE so
                                // that the next onPause applies NONE instead of FLOAT.
                                if (playService != null) {
                                    Music music = playService.getCurrentMusic();
                                    if (music.getMusicType() == MusicType.YOUTUBE) {
                                        if (playService.isPlaying() || playService.isPreparing()) {
                                            playService.play();
                                            pausedForYoutube = true;
                                        }
                                        playerMode = ViewMode.NONE;
                                        AppNavigator.openYoutubeVideo(SoundScreenLockActivity.this, music.getPath());
                                        FirebaseTracker.track(getApplicationContext(), "锁屏YouTube跳转", "点击入口", "锁屏YouTube跳转");
                                    }
                                }

                            }
                        }).show();
                break;
            case R.id.rl_mask:
                onMaskTapped();
                break;
        }
    }

    /**
     * From KitKat on, immersive sticky mode hides the navigation and status bars; a swipe shows
     * them only briefly before they hide again.
     */
    protected void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void registerObservers() {

        inflater = LayoutInflater.from(this);
        ScreenStateObservable.getInstance(getApplicationContext()).addObserver(this);
        MediaObserver.getInstance(getApplicationContext()).addObserver(this);

    }

    /**
     * Builds the views in a fixed order. The controller is created and given its callback, the two
     * pages are inflated, and the low-power or app-name views are toggled. Then the app label and
     * wallpaper are set, the pager is filled, and the main page is bound to the controller.
     */
    private void initViews() {
        lockManager = LockScreenController.create(getApplicationContext());
        lockManager.setCallback(this);

        // Both pages are inflated without a parent; the pager adapter places them.
        View slideView = inflater.inflate(R.layout.screenlock_slide_item, null);
        mainViewBinding = ScreenLockMainViewBinding.inflate(inflater, null);

        if (lowPowerMode) {
            mainViewBinding.appNameText.setVisibility(View.GONE);
            mainViewBinding.lowPowerLayout.setVisibility(View.VISIBLE);
        } else {
            mainViewBinding.appNameText.setVisibility(View.VISIBLE);
            mainViewBinding.lowPowerLayout.setVisibility(View.GONE);
        }
        mainViewBinding.openYoutubeBtn.setOnClickListener(this);


        bindListeners(mainViewBinding);



        // 绑定 application 信息
        PackageManager pm = getPackageManager();
        ApplicationInfo applicationInfo = getApplicationInfo();
        CharSequence applicationLabel = applicationInfo.loadLabel(pm);
        if (applicationLabel != null) {
            mainViewBinding.appNameText.setText(applicationLabel.toString());
        }

        // If the wallpaper cannot be read, the exception is printed and the background stays at
        // its layout default.
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            // 获得当前壁纸
            final Drawable background = wallpaperManager.getDrawable();
            binding.getRoot().setBackground(background);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list starts as slide then main. It is reversed for left-to-right layouts, so the
        // main page is first there and the slide page sits to its right. For right-to-left layouts
        // it stays as is, with the slide page first.
        final List<View> views = new ArrayList<>();
        views.add(slideView);
        views.add(mainViewBinding.getRoot());

        if (!isReversedLayout) {
            Collections.reverse(views);
        }

        pagerAdapter = new LockPagerAdapter();
        pagerAdapter.setViews(views);
        binding.viewPager.setAdapter(pagerAdapter);

        // Always opens on the main page: index 1 in right-to-left layouts and index 0 otherwise.
        if (isReversedLayout) {
            binding.viewPager.setCurrentItem(1);
        } else {
            binding.viewPager.setCurrentItem(0);
        }
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPx) {
                // In left-to-right layouts, position 0 is the main page, so an offset above 0.7
                // means it has moved 70% toward the slide page. In right-to-left layouts, position
                // 0 is the slide page, so an offset below 0.3 means it is more than 70% revealed.
                // Either case closes the screen.
                if ((position == 0 && isReversedLayout) ? offset < 0.3 : offset > 0.7) {

                    closeView2();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging and settling both count as moving; only the idle state resets the
                // fields.
                if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
                    pageScrollState = 1;
                    isPageDragging = true;
                } else {
                    pageScrollState = 0;
                    isPageDragging = false;
                }

            }
        });

        lockManager.bindLayout(mainViewBinding.rootLayout);

        // The pager's touches go to onTouch, which detects the double tap that brightens the
        // window.
        binding.viewPager.setOnTouchListener(this);

    }

    /**
     * Refreshes both the date and the battery once at start-up, before any observable notice
     * arrives.
     */
    public void updateLockStatus() {
        onScreenOn();
        onScreenOff();
    }

    /**
     * Reacts only to the main seek bar, for both user drags and calls to setProgress, since
     * fromUser is not checked. Example: with a last value of 5000, progress 5600 is skipped and
     * 6100 rewrites the label and becomes the new last value.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar != mainViewBinding.lockerPageController.progressSeekBar) {
            return;
        }
        if (Math.abs(progress - lastProgress) < 1000L) {
            return;
        }

        mainViewBinding.lockerPageController.currentTimeText.setText(TimeFormatter.format("mm:ss", progress));
        lastProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == mainViewBinding.lockerPageController.progressSeekBar) {
            isSeeking = true;
        }
    }

    /**
     * Seeks only when the service is playing or pausing; otherwise the bar snaps back to 0.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (playService == null) {
            return;
        }
        if (seekBar == mainViewBinding.lockerPageController.progressSeekBar) {
            isSeeking = false;
            if (playService.isPlaying() || playService.isPausing()) {
                final int progress = seekBar.getProgress();
                playService.seekTo(progress);
            } else {
                seekBar.setProgress(0);
            }
        }
    }

    /**
     * play() is used for the play button whatever the current state.
     */
    private void togglePlay() {
        if (playService != null) {
            playService.play();
        }
    }

    private void playNext() {
        if (playService != null) {
            playService.next();
        }
    }

    private void playPrevious() {
        if (playService != null) {
            playService.previous();
        }
    }

    @Override
    public void onMusicChanged(Music music) {
        bindMusicInfo(music);

    }

    /**
     * Loads the cover before the null check, since loadCover handles null itself. It then resets
     * the time label and lastProgress and takes max, progress and the play button state from the
     * service.
     */
    private void bindMusicInfo(Music music) {
        loadCover(music);
        if (playService == null || music == null) {
            return;
        }
        mainViewBinding.lockerPageController.titleText.setText(music.getShowTitle());
        lastProgress = 0;
        mainViewBinding.lockerPageController.currentTimeText.setText(R.string.play_time_start);
        mainViewBinding.lockerPageController.progressSeekBar.setMax(playService.getDuration());
        mainViewBinding.lockerPageController.progressSeekBar.setProgress(playService.getPlayPosition());
        mainViewBinding.lockerPageController.progressSeekBar.setSecondaryProgress(0);
        mainViewBinding.lockerPageController.totalTimeText.setText(TimeFormatter.format("mm:ss", playService.getDuration()));

        // The spinner is only shown here. onPlayStarted, onPlayPaused and the buffering-end event
        // hide it.
        if (playService.isPreparing()) {
            mainViewBinding.lockerPageController.progressBar.setVisibility(View.VISIBLE);
        }
        // The image level equals the PlayerState ordinal, so the button drawable's levels must
        // follow the enum's order.
        mainViewBinding.lockerPageController.playButton.setImageLevel(playService.getPlayState().ordinal());

        // For video tracks the cover is hidden while playing. The YouTube button appears only for
        // YOUTUBE and not for LOCAL_MP4; for audio tracks it is always hidden.
        final boolean isDisplayTop = music.getMusicType() == MusicType.YOUTUBE || music.getMusicType() == MusicType.LOCAL_MP4;
        if (isDisplayTop) {
            final boolean isDisplayCover = playService.isPlaying();
            mainViewBinding.coverImg.setVisibility(isDisplayCover ? View.INVISIBLE : View.VISIBLE);
            //为youtube跳转按钮 设置可见性
            mainViewBinding.openYoutubeBtn.setVisibility(music.getMusicType() == MusicType.LOCAL_MP4 ? View.INVISIBLE : View.VISIBLE);
        } else {

            mainViewBinding.coverImg.setVisibility(View.VISIBLE);
            mainViewBinding.openYoutubeBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reloads max and position from the service, because the duration may not have been known when
     * the track was bound.
     */
    @Override
    public void onPlayStarted() {
        mainViewBinding.lockerPageController.progressSeekBar.setMax(playService.getDuration());
        mainViewBinding.lockerPageController.progressSeekBar.setProgress(playService.getPlayPosition());
        mainViewBinding.lockerPageController.currentTimeText.setText(R.string.play_time_start);
        mainViewBinding.lockerPageController.totalTimeText.setText(TimeFormatter.format("mm:ss", playService.getDuration()));


        mainViewBinding.lockerPageController.playButton.setImageLevel(PlayerState.STATE_PLAYING.ordinal());
        mainViewBinding.lockerPageController.progressBar.setVisibility(View.INVISIBLE);

        final Music music = playService.getCurrentMusic();
        final boolean isDisplayTop
                = music.getMusicType() == MusicType.YOUTUBE || music.getMusicType() == MusicType.LOCAL_MP4;
        mainViewBinding.coverImg.setVisibility(isDisplayTop ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPlayPaused() {
        mainViewBinding.lockerPageController.playButton.setImageLevel(PlayerState.STATE_PAUSE.ordinal());
        mainViewBinding.lockerPageController.progressBar.setVisibility(View.GONE);
        mainViewBinding.lockerPageController.playButton.setVisibility(View.VISIBLE);
    }

    /**
     * Skipped while the user is seeking. If the max is still 0 or less, the duration is read again
     * and the total time label is updated.
     */
    @Override
    public void onProgressUpdate(int progress) {
        if (isSeeking) {
            return;
        }
        if (mainViewBinding.lockerPageController.progressSeekBar.getMax() <= 0) {
            mainViewBinding.lockerPageController.progressSeekBar.setMax(playService.getDuration());
            mainViewBinding.lockerPageController.totalTimeText.setText(TimeFormatter.format("mm:ss", playService.getDuration()));

        }
        mainViewBinding.lockerPageController.progressSeekBar.setProgress(progress);
    }

    @Override
    public void onBufferUpdate(int percent) {
        // 处理缓存状态
        if (percent > 0) {
            // Converts a percentage to bar units. Example: a max of 240000 and 25% gives 60000. A
            // percent of 0 is ignored, and the product stays within int range while max is below
            // about 21.4 million.
            final int progress = mainViewBinding.lockerPageController.progressSeekBar.getMax() * percent / 100;
            mainViewBinding.lockerPageController.progressSeekBar.setSecondaryProgress(progress);
        }
    }

    @Override
    public void onPlayerFinished() {
        // Clears the title and both bar progresses but leaves the time labels untouched.
        mainViewBinding.lockerPageController.titleText.setText("");
        mainViewBinding.lockerPageController.progressSeekBar.setProgress(0);
        mainViewBinding.lockerPageController.progressSeekBar.setSecondaryProgress(0);
    }

    @Override
    public void onPlayerEvent(PlayerEvent playerEvent, int what, int extra) {
        // Only the buffering start and end codes are handled; playerEvent and extra are ignored.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                mainViewBinding.lockerPageController.progressBar.setVisibility(View.VISIBLE);
                mainViewBinding.lockerPageController.playButton.setImageLevel(PlayerState.STATE_PREPARING.ordinal());
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                mainViewBinding.lockerPageController.progressBar.setVisibility(View.INVISIBLE);
                mainViewBinding.lockerPageController.playButton.setImageLevel(playService.getPlayState().ordinal());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_lock_layout;
    }


    @Override
    protected ViewMode getPlayerMode() {
        // Reports NONE to the base class.
        return ViewMode.NONE;
    }


    /**
     * Reloads only when the track differs from currentMusic. Video covers are 80% of the screen
     * width at 16:9; for example, a width of 1080 gives 864 by 486. Audio covers are a square of
     * play_cover_size.
     */
    private void loadCover(Music music) {
        if (music == null) {
            return;
        }
        //两首歌不同时才重新加载
        if (currentMusic == null || !currentMusic.equals(music)) {
            currentMusic = music;
            //是否为视频类型
            final boolean isLocalVideo = music.getMusicType() == MusicType.YOUTUBE || music.getMusicType() == MusicType.LOCAL_MP4;
            RequestOptions requestOptions;

            mainViewBinding.playView.setVisibility(View.VISIBLE);
            if (isLocalVideo) {
                //获取封面宽度
                int width = (int) (DisplayUtils.getScreenWidth() * 0.8);
                requestOptions = buildRequestOptions(true, width, width * 9 / 16);
                mainViewBinding.coverImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                int diameter = (int) getResources().getDimension(R.dimen.play_cover_size);
                requestOptions = buildRequestOptions(false, diameter, diameter);
                mainViewBinding.coverImg.setScaleType(ImageView.ScaleType.CENTER);
            }

            // Clears any earlier request on the image view before starting the new load.
            GlideHelper.with(this).clear(mainViewBinding.coverImg);

            GlideHelper.with(this)
                    .load(CoverUtils.getCoverImage(music))
                    .apply(requestOptions)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(mainViewBinding.coverImg);
        }
    }


    /**
     * The options are created on the first call only, so that call's islocalVideo flag fixes the
     * error and placeholder images for every later call. Later calls change only the override
     * size.
     */
    private RequestOptions buildRequestOptions(boolean islocalVideo, int width, int height) {
        if (requestOptions == null) {
            requestOptions = new RequestOptions()
                    .centerCrop()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .error(islocalVideo ? R.mipmap.img_video_place_holder : R.mipmap.img_play_page_default_cover)
                    .placeholder(islocalVideo ? R.color.background_color : R.mipmap.img_play_page_default_cover);
        }
        return requestOptions.override(width, height);
    }

}
