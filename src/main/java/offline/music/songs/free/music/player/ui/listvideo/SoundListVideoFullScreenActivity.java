/*
 * Full-screen player for one list video, driven by the shared ListVideoPlayerManager. readIntent
 * picks the video and path from the intent, registers this activity as a listener, remembers the
 * manager's play mode and starts playback in this layout's container. onDestroy restores that mode
 * and unregisters. Player callbacks keep the seek bar, bottom progress bar, time labels, loading
 * view and cover in step. Touches toggle the top and bottom bars, which auto-hide after a delay.
 * The thin bottom progress bar shows only while they are hidden.
 */
package offline.music.songs.free.music.player.ui.listvideo;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.player.PlayerEvent;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.BaseActivity;
import offline.music.songs.free.music.player.binding.ListVideoPlayerBinding;
import offline.music.songs.free.music.player.enums.PlayMode;
import offline.music.songs.free.music.player.enums.PlayerState;
import offline.music.songs.free.music.player.enums.ViewMode;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.IDownloadableVideo;
import offline.music.songs.free.music.player.play.FloatWindowManager;
import offline.music.songs.free.music.player.ui.listvideo.autoplay.ListVideoPlayerManager;
import offline.music.songs.free.music.player.ui.listvideo.like.LikedVideoStore;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.utils.ColorUtils;
import offline.music.songs.free.music.player.utils.ShareUtils;
import offline.music.songs.free.music.player.utils.TimeFormatter;

public class SoundListVideoFullScreenActivity extends BaseActivity<ListVideoPlayerBinding> implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, ListVideoServiceCallback {

    /**
     * Holds the manager's play mode from before this screen started playback; onDestroy hands it
     * back.
     */
    private int playerCallbackId;
    /**
     * Set only by a back press, so onPause skips stopping the player when leaving that way.
     */
    private boolean stopped;
    private Animation fadeOutAnimation;
    private Animation fadeInAnimation;
    private boolean controlsVisible;

    private ListVideoPlayerBinding mBinding;
    private ListVideoPlayerManager player;
    /**
     * True while the user drags the seek bar, so player progress does not fight the drag.
     */
    private boolean userSeeking;
    /**
     * Holds the position in ms last written to the current-time label, used to limit label updates
     * to one-second steps.
     */
    private int playPosition;
    private boolean subscriptions;
    private IDownloadableVideo likedVideo;
    private boolean liked;
    /**
     * From KEY_LOCAL. It picks play mode 6 instead of 3, hides the like button, posts the
     * show/hide events and stops the player on destroy.
     */
    private boolean local;

    @Override
    protected ViewMode getPlayerMode() {
        return ViewMode.NONE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_video_full_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = binding;
        themeAware = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // readIntent must run before setupViews, because setupViews reads the like state from the
        // manager's current path, which exists only after play() has run.
        readIntent();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The hide event pairs with the show event posted in readIntent for local videos.
        if (local) {
            EventBusManager.getInstance().postEvent("EVENT_OTHER_HIDE");
            ListVideoPlayerManager.getInstance().stopAndReset();
        }
        // Restores the mode saved in readIntent, so the host screen keeps its own play mode.
        player.setPlayMode(playerCallbackId);
        player.removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FloatWindowManager.getInstance().hide();
    }

    private void readIntent() {
        Intent intent = getIntent();
        ListVideo video = null;
        if (intent != null) {
            subscriptions = intent.getBooleanExtra("KEY_SUBSCRIPTIONS", false);
            local = intent.getBooleanExtra("KEY_LOCAL", false);
            likedVideo = (IDownloadableVideo) intent.getParcelableExtra("KEY_LIKED_VIDEO");
            video = (ListVideo) intent.getParcelableExtra("KEY_VIDEO");
        }
        if (local) {
            EventBusManager.getInstance().postEvent("EVENT_OTHER_SHOW");
        }
        String path = null;
        // A liked video takes precedence over KEY_VIDEO. Progress is zeroed on whichever one is
        // chosen. If neither extra is present, path and video stay null and bindVideo later
        // returns early.
        if (likedVideo != null) {
            likedVideo.getListVideo().setProgress(0);
            path = likedVideo.getDownloadPath();
            video = likedVideo.getListVideo();
        } else if (video != null) {
            path = video.getDownloadPath();
            video.setProgress(0);
        }
        player = ListVideoPlayerManager.getInstance();
        // The listener is added before play() so that no callback from this playback is missed.
        player.addListener(this);
        // The current mode is read before play() replaces it through withPlayMode.
        playerCallbackId = player.getPlayMode();
        player.play(new ListVideoPlayerManager.PlayParams().withContainer(mBinding.playerContainer).withPath(path)
                .withVideo(video).withPlayMode(local ? 6 : 3));
        // Binds the manager's current video rather than the intent's, so the UI reflects what the
        // player actually holds.
        bindVideo(ListVideoPlayerManager.getInstance().getCurrentVideo());
    }

    private void setupViews() {
        ColorUtils.setFullScreen(this, true, true);
        ColorUtils.hideNavigationBar(this);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_out);

        // Each touch toggles the bars, and a shown bar auto-hides after 2000 ms. Returning false
        // leaves the touch unconsumed.
        mBinding.listVideoController.touchArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (controlsVisible) {
                    hideControls();
                } else {
                    showControls(2000);
                }
                return false;
            }
        });
        mBinding.listVideoController.ivPlay.setOnClickListener(this);
        mBinding.listVideoController.ivShare.setOnClickListener(this);
        mBinding.listVideoController.ivLike.setOnClickListener(this);
        mBinding.listVideoController.ivBack.setOnClickListener(this);
        mBinding.listVideoController.seekBar.setOnSeekBarChangeListener(this);
        // Liked state is keyed by the manager's current path, not by a video id.
        liked = LikedVideoStore.getInstance().isLiked(ListVideoPlayerManager.getInstance().getCurrentPath());
        mBinding.listVideoController.ivLike.setImageResource(liked ? R.mipmap.ic_list_video_fullscreen_liked
                : R.mipmap.ic_list_video_fullscreen_like);
        showControls(2000);
        mBinding.listVideoController.ivExit.setOnClickListener(this);
        // The like button is hidden for subscription and local videos; the click handler still
        // toggles if invoked.
        mBinding.listVideoController.ivLike.setVisibility((subscriptions || local) ? View.GONE : View.VISIBLE);
    }

    /**
     * An autoHideDelay of 0 keeps the bars up until the next touch.
     */
    private void showControls(int autoHideDelay) {
        if (!controlsVisible) {
            showControlViews();
            mBinding.listVideoController.bottomProgressBar.setVisibility(View.GONE);
            mBinding.listVideoController.bottomProgressBar.startAnimation(fadeOutAnimation);
            controlsVisible = true;
        }

        // Any pending hide is cancelled first, so each show restarts the timer instead of stacking
        // hides.
        mBinding.listVideoController.touchArea.removeCallbacks(hideControlsTask);
        if (autoHideDelay != 0) {
            mBinding.listVideoController.touchArea.postDelayed(hideControlsTask, autoHideDelay);
        }
    }

    /**
     * The system bars are hidden again here, because showControlViews brought the status bar back.
     */
    public void hideControls() {
        if (controlsVisible) {
            hideControlViews();
            ColorUtils.hideStatusBar(this);
            ColorUtils.hideNavigationBar(this);
            mBinding.listVideoController.bottomProgressBar.setVisibility(View.VISIBLE);
            mBinding.listVideoController.bottomProgressBar.startAnimation(fadeInAnimation);
            controlsVisible = false;
        }
    }

    /**
     * Posted on touchArea so that removeCallbacks in showControls can cancel it.
     */
    protected final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    private void showControlViews() {
        mBinding.listVideoController.ivPlay.setVisibility(View.VISIBLE);
        mBinding.listVideoController.bottomBar.setVisibility(View.VISIBLE);
        mBinding.listVideoController.bottomBar.startAnimation(fadeInAnimation);
        mBinding.listVideoController.topBar.setVisibility(View.VISIBLE);
        mBinding.listVideoController.topBar.startAnimation(fadeInAnimation);
        ColorUtils.showStatusBar(this);
    }

    private void hideControlViews() {
        mBinding.listVideoController.ivPlay.setVisibility(View.GONE);
        mBinding.listVideoController.topBar.setVisibility(View.GONE);
        mBinding.listVideoController.topBar.startAnimation(fadeOutAnimation);
        mBinding.listVideoController.bottomBar.setVisibility(View.GONE);
        mBinding.listVideoController.bottomBar.startAnimation(fadeOutAnimation);
    }

    private void loadCover(ListVideo video) {
        // Falls back to the small thumbnail when the large URL is null or empty.
        String thumb = video.getThumbnailLargeurl();
        if (TextUtils.isEmpty(thumb)) {
            thumb = video.getThumbnailurl();
        }
        // Clears any earlier request on the image view before loading the new cover.
        GlideHelper.with(this).clear(mBinding.thumbImage);
        GlideHelper.with(this).load(thumb).apply(new RequestOptions()
                .centerCrop().useAnimationPool(true)
                .format(DecodeFormat.PREFER_RGB_565)
                .error(R.mipmap.img_play_page_default_cover)
                .placeholder(R.color.background_color))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(mBinding.thumbImage);
    }

    /**
     * Resets the controller to the manager's current state. Duration and position are used only
     * while playing. Otherwise the max is set to 0, which tells onProgressChanged to fill it in
     * later.
     */
    private void bindVideo(ListVideo video) {
        if (null == video) {
            return;
        }
        // title.
        mBinding.listVideoController.tvTitle.setText(video.getTitle());
        playPosition = 0;
        mBinding.listVideoController.tvCurrentTime.setText(R.string.play_time_start);
        mBinding.listVideoController.seekBar.setMax(player.isPlaying() ? player.getDuration() : 0);
        mBinding.listVideoController.seekBar.setProgress(player.isPlaying() ? player.getCurrentPosition() : 0);
        mBinding.listVideoController.bottomProgressBar.setProgress(player.isPlaying() ? player.getCurrentPosition() : 0);
        mBinding.listVideoController.seekBar.setSecondaryProgress(0);
        mBinding.listVideoController.bottomProgressBar.setMax(player.isPlaying() ? player.getDuration() : 0);

        // The total time is known once playing or paused; in any other state the label shows the
        // start text.
        if (player.isPlaying() || player.isPaused()) {
            mBinding.listVideoController.tvTotalTime.setText(formatTime(player.getDuration()));
        } else {
            mBinding.listVideoController.tvTotalTime.setText(R.string.play_time_start);
        }
        if (player.isPreparing()) {
            mBinding.listVideoController.loadingView.setVisibility(View.VISIBLE);
        }

        // The play button's drawable level is the PlayerState ordinal, so its levels must follow
        // the enum's order.
        mBinding.listVideoController.ivPlay.setImageLevel(player.getPlayState().ordinal());
        // cover.
        loadCover(player.getCurrentVideo());

        boolean playing = player.isPlaying();
        // The cover stays visible until playback is running, hiding the empty surface.
        mBinding.thumbImage.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
    }

    private String formatTime(long millis) {
        return TimeFormatter.format("mm:ss", millis);
    }

    @Override
    public void notifyServiceChanged() {

    }

    @Override
    public void onStarted() {
        // Duration is reliable once started, so both bars get their max here along with the total
        // time.
        mBinding.listVideoController.seekBar.setMax(player.getDuration());
        mBinding.listVideoController.seekBar.setProgress(player.getCurrentPosition());
        mBinding.listVideoController.tvCurrentTime.setText(R.string.play_time_start);
        mBinding.listVideoController.tvTotalTime.setText(formatTime(player.getDuration()));
        mBinding.listVideoController.bottomProgressBar.setProgress(player.getCurrentPosition());
        mBinding.listVideoController.bottomProgressBar.setMax(player.getDuration());
        mBinding.listVideoController.loadingView.setVisibility(View.INVISIBLE);
        mBinding.listVideoController.ivPlay.setImageLevel(PlayerState.STATE_PLAYING.ordinal());
        mBinding.thumbImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPaused() {
        // The cover stays hidden on pause, unlike during buffering.
        mBinding.listVideoController.ivPlay.setImageLevel(PlayerState.STATE_PAUSE.ordinal());
        mBinding.listVideoController.loadingView.setVisibility(View.INVISIBLE);
        mBinding.thumbImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onProgressChanged(int progress) {
        // Player progress is ignored while the user drags, so the thumb stays under the finger.
        if (!userSeeking) {
            // A max of 0 is left by bindVideo when the player was not yet playing; the duration is
            // taken from the first progress tick.
            if (mBinding.listVideoController.seekBar.getMax() <= 0) {
                mBinding.listVideoController.seekBar.setMax(player.getDuration());
                mBinding.listVideoController.tvTotalTime.setText(formatTime(player.getDuration()));
                mBinding.listVideoController.bottomProgressBar.setMax(player.getDuration());
            }
            mBinding.listVideoController.seekBar.setProgress(progress);
            mBinding.listVideoController.bottomProgressBar.setProgress(progress);
        }
    }

    @Override
    public void onBufferingChanged(int percent) {
        // Percent maps to ms of the seek bar's max. For example, max 200000 and 30 % give a
        // secondary progress of 60000. Both bars use the seek bar's max. A 0 % report is ignored,
        // so the last buffered mark stays.
        if (percent > 0) {
            mBinding.listVideoController.seekBar.setSecondaryProgress(mBinding.listVideoController.seekBar.getMax() * percent / 100);
            mBinding.listVideoController.bottomProgressBar.setSecondaryProgress(mBinding.listVideoController.seekBar.getMax() * percent / 100);
        }
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onPlayFailed() {

    }

    public void onRelease() {

    }

    public void onSeekComplete() {

    }

    public void onMusicChanged(Music music) {

    }

    public void onPlayModeChanged(PlayMode playMode) {

    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // Marks a back exit so the following onPause leaves the player running.
        stopped = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any other pause, such as going home, stops and resets playback.
        if (!stopped) {
            ListVideoPlayerManager.getInstance().stopAndReset();
        }
    }

    @Override
    public void onInfo(PlayerEvent mediaPlayer, int what, int extra) {
        switch (what) {
            // While buffering, the loading view, the preparing icon and the cover are shown. When
            // buffering ends, they are restored from the player's state.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                mBinding.listVideoController.loadingView.setVisibility(View.VISIBLE);
                mBinding.listVideoController.ivPlay.setImageLevel(PlayerState.STATE_PREPARING.ordinal());
                mBinding.thumbImage.setVisibility(View.VISIBLE);
                break;
            }
            case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                mBinding.listVideoController.loadingView.setVisibility(View.INVISIBLE);
                mBinding.listVideoController.ivPlay.setImageLevel(player.getPlayState().ordinal());
                mBinding.thumbImage.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the exit and back buttons leave through onBackPressed.
            case R.id.list_video_fullscreen_exit:
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_play:
                ListVideoPlayerManager.getInstance().playOrResume();
                break;
            case R.id.iv_share:
                ShareUtils.shareText(this,
                        getString(R.string.share_list_video_content, "https://app.example/share"));
                FirebaseTracker.track(SoundMusicApplication.getInstance(), "Short_Video_Buttons", "点击入口", "分享");
                AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "Short_Video_Buttons", "点击入口", "分享");
                break;
            case R.id.iv_like:
                // The local flag, the icon and the store are updated together. The store is keyed
                // by the current path, as in setupViews.
                liked = !liked;
                mBinding.listVideoController.ivLike.setImageResource(liked ? R.mipmap.ic_list_video_fullscreen_liked
                        : R.mipmap.ic_list_video_fullscreen_like);
                if (liked) {
                    LikedVideoStore.getInstance().like(ListVideoPlayerManager.getInstance().getCurrentPath());
                } else {
                    LikedVideoStore.getInstance().unlike(ListVideoPlayerManager.getInstance().getCurrentPath());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for programmatic and user changes alike. The label changes only when the position
        // moves at least 1000 ms from the last shown value, so 0 to 999 keeps the label and 0 to
        // 1000 updates it.
        if (seekBar == mBinding.listVideoController.seekBar && Math.abs(progress - playPosition) >= 1000L) {
            mBinding.listVideoController.tvCurrentTime.setText(formatTime(progress));
            playPosition = progress;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == mBinding.listVideoController.seekBar) {
            userSeeking = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == mBinding.listVideoController.seekBar) {
            userSeeking = false;
            // Seeking is possible only with a loaded stream, playing or paused. Otherwise the
            // thumb snaps back to 0.
            if (player.isPlaying() || player.isPaused()) {
                int position = seekBar.getProgress();
                player.seekTo(position);
            } else {
                seekBar.setProgress(0);
            }
        }
    }
}
