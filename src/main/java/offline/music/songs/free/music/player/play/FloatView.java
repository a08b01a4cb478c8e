/*
 * Runs a small overlay player that lives in its own system window and mirrors the PlayService
 * state through the listener callbacks: play button level, loading spinner, cover thumbnail and
 * its visibility. The display mode set by FloatWindowManager decides how touches behave. In BANNER
 * and PLAY a release opens the play screen. In the floating modes a drag moves the window by
 * writing x/y into the LayoutParams shared with the manager, and a fast drag adds two target
 * windows. Dropping on the top target opens the lock screen, and dropping on the bottom one stops
 * playback. attachWindow must be called before the first touch, because dragging reads
 * layoutParams and windowManager.
 */
package offline.music.songs.free.music.player.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.player.PlayerEvent;
import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dialog.QuitRecommendDialog;
import offline.music.songs.free.music.player.enums.PlayMode;
import offline.music.songs.free.music.player.enums.PlayerState;
import offline.music.songs.free.music.player.enums.ViewMode;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.service.PlayServiceListener;
import offline.music.songs.free.music.player.ui.locker.SoundScreenLockActivity;
import offline.music.songs.free.music.player.utils.ColorUtils;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.WindowUtils;

/**
 * Registers itself as a PlayService listener in the constructor, so every playback callback below
 * reaches this view from the moment it is built.
 */
@SuppressLint("ViewConstructor")
public class FloatView extends FrameLayout implements View.OnClickListener, PlayServiceListener {
    private final String tag = "FloatView";
    private PlayService playService;
    private ImageView playButton;
    private ViewGroup playView;
    private ImageView thumbView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager.LayoutParams actionLayoutParams;
    private Vibrator vibrator;
    private View controlContainer;
    /**
     * Set when the show animation starts and cleared only when a hide finishes, so showControls
     * ignores repeated touches while the controls are on screen or sliding out.
     */
    private boolean controlsShown;
    private int screenWidth;
    private int screenHeight;
    /**
     * Window position captured at ACTION_DOWN; each move adds the finger's raw offset to it.
     */
    private int touchStartX;
    private int touchStartY;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN; raw values are used because the view
     * itself moves while dragging.
     */
    private float touchDownRawX;
    private float touchDownRawY;
    private Music music;
    private ImageView closeAction;
    private ImageView lowPowerAction;
    /**
     * Limits the vibration to once per entry into a target's inner zone; it is reset on release or
     * when the window moves clearly away.
     */
    private boolean vibrated;
    /**
     * Time of the previous ACTION_DOWN, used to detect a double tap; 0 makes the next tap count as
     * a single one.
     */
    private long lastClickTime = 0;
    private ViewMode displayMode = ViewMode.NONE;
    private final View rootView;
    private ProgressBar progressBar;
    /**
     * -1 means the user has not dropped the window anywhere yet, and
     * FloatWindowManager.updateLayout then picks a default position.
     */
    private float floatX = -1, floatY = -1;
    /**
     * Tracked from the attach and detach callbacks so a drag only calls updateViewLayout while the
     * view is actually in a window.
     */
    private boolean attached = false;
    /**
     * True while the low power and close target windows are added to the WindowManager.
     */
    private boolean actionsShown = false;
    /**
     * Reused buffer for getLocationOnScreen in isOverlapping.
     */
    private int[] location = new int[2];
    private View lowPowerView;
    private VelocityTracker velocityTracker = VelocityTracker.obtain();

    /**
     * The context is the view's own context; PlayService supplies the state read during initViews,
     * so it must already report a valid play state.
     */
    public FloatView(Context context, PlayService playService) {
        super(context);
        this.playService = playService;
        this.playService.addPlayListener(this);
        // Inflated without attaching so initViews can add it at index 0 with explicit MATCH_PARENT
        // params.
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_player_layout, this, false);
        initViews();
        updateScreenSize();
    }

    private void initViews() {
        playView = rootView.findViewById(R.id.play_view);
        playButton = rootView.findViewById(R.id.play_button);
        thumbView = rootView.findViewById(R.id.thumb);
        playButton.setOnClickListener(this);
        rootView.findViewById(R.id.next_button).setOnClickListener(this);
        rootView.findViewById(R.id.close_button).setOnClickListener(this);
        lowPowerView = rootView.findViewById(R.id.iv_low_power);
        lowPowerView.setOnClickListener(this);
        controlContainer = rootView.findViewById(R.id.control_container);
        progressBar = rootView.findViewById(R.id.progress);

        // Runs before rootView is added but after the views are looked up, since onMusicChanged
        // and setDisplayMode touch playButton, progressBar, thumbView and controlContainer; the
        // mode comes from the manager's singleton.
        onMusicChanged(playService.getCurrentMusic());
        setDisplayMode(FloatWindowManager.getInstance().getDisplayMode());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(rootView, 0, params);
    }


    /**
     * Only FLOAT shows the controls; every other mode hides them at once and drops any drag
     * targets. BANNER and PLAY collapse the control area to weight 0, while the other modes give
     * it weight 2.5. The spinner shows only outside PLAY while the service is preparing.
     */
    public void setDisplayMode(ViewMode displayMode) {
        this.displayMode = displayMode;
        if (displayMode == ViewMode.FLOAT) {
            showControls();
        } else {
            hideControls(false);
            removeActionViews();
        }
        // The cast requires controlContainer's parent to be a LinearLayout.
        LinearLayout.LayoutParams actionsLayoutParams = (LinearLayout.LayoutParams) controlContainer.getLayoutParams();
        if (displayMode == ViewMode.BANNER || displayMode == ViewMode.PLAY) {
            actionsLayoutParams.weight = 0;
        } else {
            actionsLayoutParams.weight = 2.5f;
        }

        if (displayMode == ViewMode.PLAY || playService == null || !playService.isPreparing()) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * layoutParams is the same object FloatWindowManager sizes and positions, so x/y written while
     * dragging are what the manager sees afterwards.
     */
    public void attachWindow(WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
    }

    /**
     * Only ever makes the cover visible; hiding it is left to the playback callbacks.
     */
    public void showThumb() {
        if (playService != null && !playService.isPlaying()) {
            thumbView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Read once from the constructor; the drag clamping below uses these bounds.
     */
    private void updateScreenSize() {
        screenWidth = DisplayUtils.getScreenWidth();
        screenHeight = DisplayUtils.getScreenHeight();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Banner and in-player modes do not drag: only a release is acted on, with a click sound
        // and the play screen.
        if (displayMode == ViewMode.BANNER || displayMode == ViewMode.PLAY) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                playSoundEffect(SoundEffectConstants.CLICK);
                openPlayActivity();
            }
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker.addMovement(event);
                vibrated = false;
                touchStartX = layoutParams.x;
                touchStartY = layoutParams.y;
                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY();
                // Double tap: a previous down at 1000 ms and this one at 1200 ms give 200 < 300,
                // so the play screen opens and the timer resets to 0. A third quick tap therefore
                // starts a new pair. The first touch ever compares against 0 and so only shows the
                // controls.
                long preClickTime = lastClickTime;
                lastClickTime = System.currentTimeMillis();
                if ((lastClickTime - preClickTime) < 300) {
                    lastClickTime = 0;
                    openPlayActivity();
                } else {
                    showControls();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // New window position is start plus finger offset: start x 500 and a finger moved
                // 120 px left give x 380.
                float xDistance = event.getRawX() - touchDownRawX;
                float yDistance = event.getRawY() - touchDownRawY;
                int x = (int) (touchStartX + xDistance);
                int y = (int) (touchStartY + yDistance);
                // Velocity is in pixels per 100 ms; more than 10 on either axis adds the two
                // target windows, and this check runs only until they are shown.
                if (!actionsShown) {
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(100);
                    float vX = velocityTracker.getXVelocity();
                    float vY = velocityTracker.getYVelocity();
                    if (Math.abs(vX) > 10 || Math.abs(vY) > 10) {
                        addActionViews();
                    }
                }
                // Clamps the window to [0, screenWidth - width] and [0, screenHeight - height] so
                // it stays fully on screen; gravity is TOP|START, so x/y are offsets from the
                // top-left.
                if (x < 0) {
                    x = 0;
                }
                if (x > (screenWidth - getWidth())) {
                    x = (screenWidth - getWidth());
                }
                if (y < 0) {
                    y = 0;
                }
                if (y > (screenHeight - getHeight())) {
                    y = (screenHeight - getHeight());
                }
                if (layoutParams.x != x || layoutParams.y != y) {
                    layoutParams.x = x;
                    layoutParams.y = y;
                    if (attached) {
                        windowManager.updateViewLayout(this, layoutParams);
                    }
                    // Within half of a target's smaller side the device vibrates once with off/on
                    // 100 ms steps, and -1 stops it from repeating. Between half and the full side
                    // the vibrated state is kept, so small jitter near the edge does not vibrate
                    // again. Farther out it resets.
                    if (isOverlapping(lowPowerAction, 0.5f) || isOverlapping(closeAction, 0.5f)) {
                        if (!vibrated) {
                            if (vibrator == null) {
                                vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                            }
                            if (vibrator != null) {
                                vibrator.vibrate(new long[]{100, 100, 100, 100}, -1);
                            }
                            vibrated = true;
                        }
                    } else if (isOverlapping(lowPowerAction, 1.f) || isOverlapping(closeAction, 1.f)) {
                    } else {
                        vibrated = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                vibrated = false;
                // removeActionViews returns true unless the drop hit a target, so a plain release
                // or a miss saves the position for the manager to reuse.
                if (removeActionViews()) {
                    floatX = layoutParams.x;
                    floatY = layoutParams.y;
                }
                break;
            // Other actions go to FrameLayout's default handling.
            default:
                return super.onTouchEvent(event);
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The tracking calls run even when playService is null.
            case R.id.play_button:
                if (playService != null) {
                    playService.play();
                }
                FirebaseTracker.track(getContext(), "悬浮窗", "点击入口", "暂停播放");
                break;
            case R.id.next_button:
                if (playService != null) {
                    playService.next();
                }
                FirebaseTracker.track(getContext(), "悬浮窗", "点击入口", "下一曲");
                break;
            case R.id.iv_low_power:
                openLockScreen();
                FirebaseTracker.track(getContext(), "悬浮窗省电按钮", "点击入口", "点击悬浮窗省电按钮的次数");
                break;
            // Stops playback and, for the first two closes only, shows a tip: stored counts 0 and
            // 1 become 1 and 2, and at 2 the branch is skipped for good.
            case R.id.close_button:
                //关闭悬浮窗
                closePlayer();
                FirebaseTracker.track(getContext(), "悬浮窗", "点击入口", "关闭按钮");
                int clickCloseFloatCount = PrefsUtils.getInt("CLICK_CLOSE_FLOAT_COUNT", 0);
                if (clickCloseFloatCount < 2) {
                    clickCloseFloatCount = clickCloseFloatCount + 1;
                    PrefsUtils.putInt("CLICK_CLOSE_FLOAT_COUNT", clickCloseFloatCount);
                    Toast.makeText(getContext(), R.string.float_close_float_window_tips, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void closePlayer() {
        if (playService != null) {
            playService.forceStop();
        }
    }

    private void openLockScreen() {
        SoundScreenLockActivity.startLockScreen(getContext(), true);
    }

    /**
     * Does nothing while QuitRecommendDialog is showing or when the view is already inside the
     * play screen.
     */
    private void openPlayActivity() {
        if (QuitRecommendDialog.isShowing) {
            return;
        }
        if (displayMode != ViewMode.PLAY) {
            Intent intent = new Intent(getContext(), SoundPlayActivity.class);
            // NEW_TASK is needed because the context here is not an activity; CLEAR_TOP brings an
            // existing play screen forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // If the PendingIntent is cancelled, the same intent is started directly as a
            // fallback.
            PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intent, 0);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * The animated path slides the controls 30 dp up over 300 ms, then makes them invisible and
     * resets the translation so the next show starts from a known state. controlsShown is cleared
     * only at the end of the slide.
     */
    private void hideControls(boolean animated) {
        if (controlContainer != null) {
            if (animated) {
                controlContainer
                        .animate()
                        .translationY(-DisplayUtils.dpToPx(30.f))
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                controlContainer.setVisibility(View.INVISIBLE);
                                controlContainer.setTranslationY(0);
                                controlsShown = false;
                            }
                        })
                        .start();
            } else {
                controlContainer.setVisibility(View.INVISIBLE);
                controlContainer.setTranslationY(0);
                controlsShown = false;
            }
        }
    }

    /**
     * No controls exist in BANNER, PLAY or FLOAT_NO_CONTROLLER. Otherwise the controls start 30 dp
     * above, slide down over 300 ms, and 3 s after that slide out again. A touch at t = 0 thus
     * shows them until about t = 3.6 s.
     */
    private void showControls() {
        if (displayMode == ViewMode.BANNER
                || displayMode == ViewMode.PLAY
                || displayMode == ViewMode.FLOAT_NO_CONTROLLER) {
            return;
        }
        if (controlsShown) {
            return;
        }
        controlsShown = true;
        controlContainer.setTranslationY(-DisplayUtils.dpToPx(30.f));
        controlContainer.setVisibility(View.VISIBLE);
        controlContainer
                .animate()
                .translationY(0)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideControls(true);
                            }
                        }, 3000);

                    }
                })
                .start();
    }


    /**
     * A null music leaves the view untouched. The button level is the PlayerState ordinal, so the
     * button drawable's levels must follow that enum's order.
     */
    @Override
    public void onMusicChanged(Music currentMusic) {
        if (currentMusic == null) {
            return;
        }
        playButton.setImageLevel(playService.getPlayState().ordinal());
        if (playService.isPreparing() && displayMode != ViewMode.PLAY) {
            progressBar.setVisibility(View.VISIBLE);
        }
        //加载封面
        loadCover(currentMusic);
        //判断是否显示视频
        if (currentMusic.getMusicType() != Music.MusicType.YOUTUBE && currentMusic.getMusicType() != Music.MusicType.LOCAL_MP4) {
            thumbView.setVisibility(View.VISIBLE);
        } else {
            boolean bool = playService.isPlaying();
            thumbView.setVisibility(bool ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Reloads only when the new music is not equal to the cached one; the pending Glide request is
     * cleared first. The placeholder is black and the default cover is used on error.
     */
    private void loadCover(Music music) {
        if (this.music == null || !this.music.equals(music)) {
            this.music = music;
            GlideHelper.with(this).clear(thumbView);
            GlideHelper.with(this)
                    .load(CoverUtils.getCoverImage(music))
                    .apply(new RequestOptions()
                            .centerCrop()
                            .error(R.mipmap.img_play_page_default_cover)
                            .placeholder(android.R.color.black)
                    )
                    .into(thumbView);
        }
    }

    /**
     * Expects getCurrentMusic to be non-null once playback has started.
     */
    @Override
    public void onPlayStarted() {
        playButton.setImageLevel(PlayerState.STATE_PLAYING.ordinal());
        progressBar.setVisibility(View.INVISIBLE);
        Music music = playService.getCurrentMusic();
        boolean showVideo = music.getMusicType() == Music.MusicType.YOUTUBE || music.getMusicType() == Music.MusicType.LOCAL_MP4;
        thumbView.setVisibility(showVideo ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPlayPaused() {
        playButton.setImageLevel(PlayerState.STATE_PAUSE.ordinal());
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updatePlayState(PlayMode playMode) {
    }

    @Override
    public void onBufferUpdate(int percent) {
    }

    @Override
    public void clearKeepScreenOn() {

    }

    @Override
    public void onPlaylistUpdated() {

    }

    /**
     * Acts on the numeric type and ignores state: 701 shows the spinner (outside PLAY) and the
     * cover, 702 hides both, and any other type is ignored.
     */
    @Override
    public void onPlayerEvent(PlayerEvent state, int type, int extra) {
        switch (type) {
            case 701:
                if (displayMode != ViewMode.PLAY) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                //loading
                thumbView.setVisibility(View.VISIBLE);
                break;
            case 702:
                progressBar.setVisibility(View.INVISIBLE);
                thumbView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onProgressUpdate(int progress) {
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onPlayerFinished() {

    }

    @Override
    public void onPlayListLoaded() {
    }

    /**
     * Returns -1 until the first release that did not land on a target.
     */
    public float getFloatX() {
        return floatX;
    }

    public float getFloatY() {
        return floatY;
    }

    public ViewGroup getPlayView() {
        return playView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    /**
     * Idempotent while the targets are shown. The params and images are built once and reused. Low
     * power is added at the top centre and close at the bottom centre, each with its own enter
     * animation. These windows are not focusable.
     */
    private void addActionViews() {
        if (actionsShown) {
            return;
        }
        if (actionLayoutParams == null) {
            actionLayoutParams = new WindowManager.LayoutParams();
            actionLayoutParams.type = WindowUtils.getWindowType();
            actionLayoutParams.format = PixelFormat.RGBA_8888;
            actionLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            actionLayoutParams.width = LayoutParams.WRAP_CONTENT;
            actionLayoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        if (lowPowerAction == null) {
            lowPowerAction = new ImageView(getContext());
            lowPowerAction.setImageResource(R.mipmap.ic_float_action_low_power);
        }
        if (closeAction == null) {
            closeAction = new ImageView(getContext());
            closeAction.setImageResource(R.mipmap.ic_float_action_close);
        }
        actionLayoutParams.windowAnimations = R.style.FloatEnterTop;
        actionLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        windowManager.addView(lowPowerAction, actionLayoutParams);
        actionLayoutParams.windowAnimations = R.style.FloatEnterBottom;
        actionLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        windowManager.addView(closeAction, actionLayoutParams);
        actionsShown = true;
    }

    /**
     * Returns false only when the drop landed on a target and that target's action ran: lock
     * screen first, then close. Returns true when no targets were shown or nothing was hit.
     */
    private boolean removeActionViews() {
        if (actionsShown) {
            windowManager.removeView(lowPowerAction);
            windowManager.removeView(closeAction);
            actionsShown = false;
            if (isOverlapping(lowPowerAction, 0.5f)) {
                openLockScreen();
                FirebaseTracker.track(getContext(), "手势悬浮窗", "点击入口", "手势悬浮窗省电模式");
                return false;
            } else if (isOverlapping(closeAction, 0.5f)) {
                //关闭悬浮窗
                closePlayer();
                FirebaseTracker.track(getContext(), "手势悬浮窗", "点击入口", "手势悬浮窗关闭");
                return false;
            }
        }
        return true;
    }

    /**
     * Compares centres: the floating window's from layoutParams plus half its size, the target's
     * from its screen location. It is a hit when both axis distances are under min(width, height)
     * × area. A 100×80 target with area 0.5 needs both distances under 40 px. Returns false for a
     * null view or when either screen coordinate is 0.
     */
    private boolean isOverlapping(View view, float area) {
        if (view == null) {
            return false;
        }
        view.getLocationOnScreen(location);
        if (location[0] == 0 || location[1] == 0) {
            return false;
        }
        int floatX = layoutParams.x + getWidth() / 2;
        int floatY = layoutParams.y + getHeight() / 2;
        int width = view.getWidth();
        int height = view.getHeight();
        int actionX = location[0] + width / 2;
        int actionY = location[1] + height / 2;
        int cricleSize = Math.min(width, height);
        float yDistance = Math.abs(floatY - actionY);
        float xDistance = Math.abs(floatX - actionX);
        return (yDistance < cricleSize * area) && (xDistance < cricleSize * area);
    }


}
