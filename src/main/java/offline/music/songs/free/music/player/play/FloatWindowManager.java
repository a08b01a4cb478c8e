/*
 * Singleton that owns the FloatView, the WindowManager and the one LayoutParams object it shares
 * with that view, and decides whether and where the overlay window is shown. setPlayService must
 * run first because it builds the view; most methods return early without a service.
 * updateVisibility hides the window for an idle service, non-video music or NONE mode. Otherwise
 * it places the window through updateLayout and applyLayout when overlay permission and
 * canPlayWithoutAd both allow it. showRemoveView separately shows a NoisyFloatView banner together
 * with notification 3.
 */
package offline.music.songs.free.music.player.play;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.log.Logger;
import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.notification.NotificationHelper;
import offline.music.songs.free.music.player.base.notification.NotificationHelperFactory;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.ColorConfig;
import offline.music.songs.free.music.player.enums.ViewMode;
import offline.music.songs.free.music.player.event.BooleanFlag;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.notification.NoisyNotification;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.utils.ColorUtils;
import offline.music.songs.free.music.player.utils.DeviceUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.WindowUtils;
import offline.music.songs.free.music.player.widget.NoisyFloatView;

/**
 * 悬浮窗管理
 */
public class FloatWindowManager {
    /**
     * Created lazily in getInstance.
     */
    private static FloatWindowManager instance = null;
    private NoisyFloatView removeView;
    private FloatView floatView;
    private WindowManager windowManager;
    private LayoutParams layoutParams;
    private PlayService playService;
    /**
     * FloatView reads this mode when it is constructed, so the default also sets its initial
     * controls.
     */
    private ViewMode displayMode = ViewMode.FLOAT;

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        if (null == instance) {
            synchronized (FloatWindowManager.class) {
                if (null == instance) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new FloatView and LayoutParams against the given service.
     */
    public void setPlayService(PlayService playService) {
        this.playService = playService;
        createView();
    }

    /**
     * Ignores null, an unset service and an unchanged mode. NONE removes the window, and any other
     * mode re-runs the visibility checks. While playing or preparing, scheduleAutoStop is
     * requested after every change.
     */
    public void setDisplayMode(ViewMode displayMode) {
        if (displayMode == null) {
            return;
        }
        if (playService == null || this.displayMode == displayMode) {
            return;
        }
        this.displayMode = displayMode;
        if (displayMode == ViewMode.NONE) {
            hide();
        } else {
            updateVisibility();
        }

        if (playService.isPlaying() || playService.isPreparing()) {
            playService.scheduleAutoStop();
        }
    }

    /**
     * Creates the view if needed, then picks size and position from DisplayUtils' layout config
     * according to the mode.
     */
    private void updateLayout() {
        if (playService == null) {
            return;
        }
        if (floatView == null) {
            createView();
        }
        if (displayMode == ViewMode.BANNER) {
            ColorConfig colorConfig = DisplayUtils.getLayoutConfig();
            float x;
            // RTL uses the configured bannerX; otherwise the banner is right-aligned, e.g. screen
            // 1080 and bannerWidth 400 give x 680.
            if (DeviceUtils.isRtlLayout()) {
                x = colorConfig.bannerX;
            } else {
                x = DisplayUtils.getScreenWidth() - colorConfig.bannerWidth;
            }
            applyLayout(floatView, x, colorConfig.bannerY, colorConfig.bannerWidth, colorConfig.bannerHeight);
        } else if (displayMode == ViewMode.FLOAT || displayMode == ViewMode.FLOAT_NO_CONTROLLER) {
            ColorConfig colorConfig = DisplayUtils.getLayoutConfig();
            float width = colorConfig.floatWidth;
            float height = colorConfig.floatHeight;
            float currentX = floatView.getFloatX();
            float currentY = floatView.getFloatY();
            // Without a saved drop position the window sits at the right edge, and at half its own
            // height from the top.
            if (currentX == -1) {
                currentX = DisplayUtils.getScreenWidth() - width;
            }
            if (currentY == -1) {
                currentY = height / 2;
            }
            applyLayout(floatView, currentX, currentY, width, height);
        } else if (displayMode == ViewMode.PLAY) {
            ColorConfig colorConfig = DisplayUtils.getLayoutConfig();
            applyLayout(floatView, colorConfig.playX, colorConfig.playY,
                    colorConfig.playWidth, colorConfig.playHeight);
        }
    }

    /**
     * NOT_FOCUSABLE keeps key focus away from the overlay, and KEEP_SCREEN_ON holds the screen on
     * while it is shown. TOP|START makes x/y offsets from the top-left, matching FloatView's
     * clamping.
     */
    private void createView() {
        windowManager = ColorUtils.getWindowManager(playService);
        layoutParams = new LayoutParams();
        layoutParams.type = WindowUtils.getWindowType();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_KEEP_SCREEN_ON
                | LayoutParams.FLAG_HARDWARE_ACCELERATED;
        layoutParams.gravity = Gravity.TOP | Gravity.START;

        // The service serves as both the view's context and its PlayService.
        floatView = new FloatView(playService, playService);
        floatView.attachWindow(windowManager, layoutParams);
        addPlayView(floatView.getPlayView());
    }

    /**
     * Writes the size and position into the shared params, then updates an attached window or adds
     * a detached one. In FLOAT mode the window animation style is set and an attached view is
     * removed before the attach check.
     */
    private void applyLayout(View container, float x, float y, float width, float height) {
        if (floatView == null) {
            return;
        }
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        layoutParams.x = (int) x;
        layoutParams.y = (int) y;
        if (container != null) {
            container.setLayoutParams(layoutParams);
        }
        if (displayMode == ViewMode.FLOAT) {
            layoutParams.windowAnimations = R.style.FloatWindowAnim;
            if (isAttached()) {
                windowManager.removeView(floatView);
            }
        } else {
            layoutParams.windowAnimations = 0;
        }

        if (isAttached()) {
            windowManager.updateViewLayout(floatView, layoutParams);
        } else {
            // An IllegalStateException from addView is only logged; the thumbnail, play view and
            // event still follow.
            try {
                windowManager.addView(floatView, layoutParams);
            } catch (IllegalStateException ex) {
                Logger.debug(ex.toString());
            }
            floatView.showThumb();
            addPlayView(floatView.getPlayView());
            // BooleanFlag(true) is posted when the window is added and BooleanFlag(false) when
            // hide removes it.
            EventBusManager.getInstance().postEvent(new BooleanFlag(true));
        }
        // Keeps the view's controls, weights and spinner in line with the current mode on every
        // layout pass.
        floatView.setDisplayMode(displayMode);
    }

    public void updateVisibility() {
        if (playService == null) {
            return;
        }
        if (playService.isIdle()) {
            hide();
            return;
        }
        // A null music does not hide the window; only a known non-video type does.
        Music music = playService.getCurrentMusic();
        if (music != null) {
            if (music.getMusicType() != Music.MusicType.YOUTUBE && music.getMusicType() != Music.MusicType.LOCAL_MP4) {
                hide();
                return;
            }
        }
        if (displayMode == ViewMode.NONE) {
            hide();
            return;
        }
        boolean hasFloatPermission = offline.music.songs.free.music.player.utils.FloatWindowManager.getInstance().checkFloatPermission(playService);
        boolean canPlay = playService.canPlayWithoutAd();
        // With permission and no ad required, the window is laid out. While playing or preparing,
        // a missing permission opens the permission page, and an ad requirement hides the window
        // and pauses playback. In both cases playback is then force-stopped if the screen is on.
        // When not playing, a still-attached window is hidden if an ad is required.
        if (hasFloatPermission && canPlay) {
            updateLayout();
        } else if (playService.isPlaying() || playService.isPreparing()) {
            if (!hasFloatPermission) {
                offline.music.songs.free.music.player.utils.FloatWindowManager.getInstance().openPermissionPage(playService);
            } else {
                hideAndStop();
            }
            if (!DeviceUtils.isScreenOff(playService)) {
                playService.forceStop();
            }
        } else {
            if (!canPlay && isAttached()) {
                hide();
            }
        }
    }

    /**
     * Removes the window, then re-applies the mode so the view drops its drag targets and hides
     * its controls unless in FLOAT. Any exception is printed, not thrown.
     */
    public void hide() {
        try {
            if (!isAttached() || floatView == null) {
                return;
            }
            windowManager.removeView(floatView);
            floatView.setDisplayMode(displayMode);
            EventBusManager.getInstance().postEvent(new BooleanFlag(false));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing unless the service is playing or preparing.
     */
    public void hideAndStop() {
        if (playService == null) {
            return;
        }
        if (playService.isPlaying() || playService.isPreparing()) {
            hide();
            playService.pauseOrStop();
        }
    }

    public void addPlayView(ViewGroup playView) {
        if (playService != null) {
            playService.attachView(playView);
        }
    }


    /**
     * Shows at most one banner at a time. Without overlay permission, notification 3 is shown
     * instead of the window. Both listener paths remove the window and clear the field, so a later
     * call can show it again.
     */
    public void showRemoveView() {
        if (playService == null) {
            return;
        }
        if (removeView != null) {
            return;
        }
        if (!offline.music.songs.free.music.player.utils.FloatWindowManager.getInstance().checkFloatPermission(playService)) {
            NotificationHelperFactory.getInstance().create(new NoisyNotification(playService, true)).show(3);
            return;
        }
        if (windowManager == null) {
            windowManager = ColorUtils.getWindowManager(playService);
        }
        WindowManager.LayoutParams layoutParams = new LayoutParams();
        layoutParams.type = WindowUtils.getWindowType();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_HARDWARE_ACCELERATED;
        // FLAG_TRANSLUCENT_STATUS exists from API 19, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        final NotificationHelper helper = NotificationHelperFactory.getInstance().create(new NoisyNotification(playService, false));
        removeView = new NoisyFloatView(playService);
        removeView.setRemoveListener(new NoisyFloatView.RemoveListener() {
            @Override
            public void onCloseClick() {
                if (removeView != null) {
                    windowManager.removeView(removeView);
                    removeView = null;
                }
                Logger.verbose(NoisyFloatView.class.getSimpleName(), "onRemove");
            }

            // A tap on the banner also cancels notification 3 and opens the main activity in a new
            // task.
            @Override
            public void onItemClick() {
                if (removeView != null) {
                    windowManager.removeView(removeView);
                    removeView = null;
                }
                helper.cancel2(3);
                Intent intent = new Intent(playService, SoundMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                playService.startActivity(intent);
                FirebaseTracker.track(playService, "插入耳机", "点击入口", "插入耳机弹窗点击");
            }
        });
        helper.show(3);
        windowManager.addView(removeView, layoutParams);
        FirebaseTracker.track(playService, "插入耳机", "点击入口", "弹出次数");
    }

    public PlayService getPlayService() {
        return playService;
    }

    /**
     * A view added to a window has a non-null parent, so a null parent means the view is not in
     * any window.
     */
    public boolean isAttached() {
        return floatView != null && floatView.getParent() != null;
    }

    public ViewMode getDisplayMode() {
        return displayMode;
    }
}
