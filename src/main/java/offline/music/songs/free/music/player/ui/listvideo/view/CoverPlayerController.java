/*
 * Draws and drives the playback overlay for a list video: the seek bar, thin bottom progress bar,
 * time labels, play and volume icons, a mobile-data warning, and a cover image laid over the
 * video. Player callbacks such as onStarted, onProgressChanged, onBufferingChanged and onInfo, and
 * the Observer update, push state from the player into these views. User taps and seek-bar drags
 * go back out through the ListVideoPlayerManager singleton. A single main-thread Handler carries
 * the delayed steps: hiding the controls, fading the volume icon, and toggling playback.
 * setCoverLayout must run before bindVideo or setCoverVisible, because the cover views come only
 * from it.
 */
package offline.music.songs.free.music.player.ui.listvideo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.player.PlayerEvent;

import java.util.Observable;
import java.util.Observer;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.enums.PlayMode;
import offline.music.songs.free.music.player.enums.PlayerState;
import offline.music.songs.free.music.player.ui.listvideo.ListVideoServiceCallback;
import offline.music.songs.free.music.player.ui.listvideo.SoundListVideoFullScreenActivity;
import offline.music.songs.free.music.player.ui.listvideo.autoplay.ListVideoPlayerManager;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.ui.listvideo.state.ShowYoutubeDialogEvent;
import offline.music.songs.free.music.player.ui.locker.anim.AdModel;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.TimeFormatter;

import org.greenrobot.eventbus.EventBus;

/**
 * Every player query and command goes through ListVideoPlayerManager.getInstance(), so this view
 * keeps only UI state: flags, the last progress values it wrote, and two lazily built animator
 * sets.
 */
public class CoverPlayerController extends BaseListVideoView implements SeekBar.OnSeekBarChangeListener, Observer,
        ListVideoServiceCallback {

    /**
     * Handler message codes; each is removed before it is re-sent, so at most one of each kind is
     * pending.
     */
    private static final int MESSAGE_HIDE_CONTROLS = 0x10001;
    private static final int MESSAGE_UPDATE_STATUS = 0x10002;
    private static final int MESSAGE_HIDE_VOLUME = 0x10003;

    private ViewGroup wifiTipsLayout;
    private Button wifiOkButton;
    private Button wifiCancelButton;
    private View clickView;
    private ViewGroup bottomContainer;
    private ImageView youtubeClickIcon;
    private ImageView volumeIcon;
    private ImageView playIcon;
    private ProgressBar bottomProgress;
    private SeekBar seekBar;
    private TextView currentTime;
    private TextView totalTime;

    private ViewGroup fastForwardLayout;
    private TextView fastForwardCurrentTime;
    private TextView fastForwardTotalTime;
    private ImageView fastForwardIcon;

    private FrameLayout coverContainer;
    private ImageView albumImage;

    /**
     * Set in bindVideo when the bound video reports progress above 0; onStarted consumes it once,
     * and it decides whether the cover is hidden at start and after buffering ends.
     */
    private boolean hasAudio;
    private boolean isFastForward;
    private boolean isSeeking;
    private boolean controlsShown;
    /**
     * While true, showControls switches off the manager's auto-play, and scheduleVolumeHide may
     * queue the volume fade; the first showControls sets it back to false.
     */
    private boolean autoHideEnabled = true;
    /**
     * Guards showWifiTips and hideWifiTips, so repeated calls neither re-toggle playback nor
     * re-send tracking events.
     */
    private boolean wifiTipsShown;
    /**
     * Last progress written to the time labels, used to limit text updates to steps of at least
     * 1000.
     */
    private int lastProgress;
    /**
     * Previous drag position, compared against the new one to pick the fast-forward or rewind
     * icon.
     */
    private int lastSeekProgress;
    /**
     * Distance the bottom container slides down when hidden; it is set once to 50dp in pixels in
     * the constructor.
     */
    private int translationDistance;

    /**
     * Both sets are built on first use and then reused, so their target values are fixed at that
     * first build.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that builds this
     * view; delayed UI work then runs on that thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_HIDE_CONTROLS) {
                hideControls();
            } else if (msg.what == MESSAGE_UPDATE_STATUS) {
                // Arrives 100ms after showWifiTips and toggles playback through the manager.
                ListVideoPlayerManager.getInstance().togglePlay();
            } else if (msg.what == MESSAGE_HIDE_VOLUME) {
                // Fades only the icon's alpha; its visibility stays as it was, so it can still
                // take taps.
                volumeIcon.animate().setDuration(100).alpha(0).start();
            }
        }
    };


    public CoverPlayerController(Context context) {
        super(context);
        // The base class supplies view, which is assumed to be inflated from createView before
        // these lookups run.
        seekBar = (SeekBar) view.findViewById(R.id.cover_player_controller_seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        bottomProgress = (ProgressBar) view.findViewById(R.id.bottom_progress);
        currentTime = (TextView) view.findViewById(R.id.cover_player_current_time);
        totalTime = (TextView) view.findViewById(R.id.cover_player_total_time);
        playIcon = (ImageView) view.findViewById(R.id.cover_player_play_icon);
        youtubeClickIcon = (ImageView) view.findViewById(R.id.cover_player_youtube_click_icon);
        fastForwardLayout = (ViewGroup) view.findViewById(R.id.cover_player_fast_forward_layout);
        fastForwardCurrentTime = (TextView) view.findViewById(R.id.cover_player_fast_forward_current_time);
        fastForwardTotalTime = (TextView) view.findViewById(R.id.cover_player_fast_forward_total_time);
        bottomContainer = (ViewGroup) view.findViewById(R.id.cover_player_controller_bottom_container);
        fastForwardIcon = (ImageView) view.findViewById(R.id.cover_player_fast_forward_img);

        wifiTipsLayout = (ViewGroup) view.findViewById(R.id.cover_player_wifi_tips_layout);
        wifiOkButton = (Button) view.findViewById(R.id.cover_player_wifi_ok_btn);
        wifiCancelButton = (Button) view.findViewById(R.id.cover_player_wifi_cancel_btn);
        clickView = view.findViewById(R.id.cover_player_click_view);
        volumeIcon = (ImageView) view.findViewById(R.id.cover_player_volume_img);
        // 50dp converted to pixels; the same value is the start of the show slide and the end of
        // the hide slide.
        translationDistance = DisplayUtils.dpToPx(50f);


        youtubeClickIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShowYoutubeDialogEvent());

            }
        });
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the 3-second hide timer, so the controls stay up for a full interval
                // after the tap.
                scheduleHideControls();
                ListVideoPlayerManager.getInstance().playOrResume();
            }
        });

        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while either animator runs, so a quick double tap cannot start
                // show and hide at once.
                if (isAnimating()) {
                    return;
                }
                if (controlsShown) {
                    hideControls();
                } else {
                    showControls();
                }

            }
        });
        wifiOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the video as preloaded, so later isPreloaded checks in onStarted and
                // update stop showing the warning.
                ListVideoPlayerManager.getInstance().markPreloaded();
                hideWifiTips();
                ListVideoPlayerManager.getInstance().playOrResume();
                FirebaseTracker.track(SoundMusicApplication.getInstance(), "Short_Video_Nowifi_Tips", "点击入口", "确定");
                AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "Short_Video_Nowifi_Tips", "点击入口", "确定");

            }
        });
        wifiCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWifiTips();
                FirebaseTracker.track(SoundMusicApplication.getInstance(), "Short_Video_Nowifi_Tips", "点击入口", "取消");
                AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "Short_Video_Nowifi_Tips", "点击入口", "取消");

            }
        });
        findView(R.id.cover_player_fullscreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the pause broadcast and sets the full-screen flag on the manager before
                // starting the full-screen activity.
                ListVideoPlayerManager.getInstance().sendPauseBroadcast();
                ListVideoPlayerManager.getInstance().setFullScreen(true);
                Intent intent = new Intent(context, SoundListVideoFullScreenActivity.class);
                // Needed because context may not be an Activity; Android requires a new task when
                // an activity is started from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The boolean extra is true only when the manager's play mode equals 4.
                intent.putExtra("KEY_SUBSCRIPTIONS", ListVideoPlayerManager.getInstance().getPlayMode() == 4);
                context.startActivity(intent);
                FirebaseTracker.track(SoundMusicApplication.getInstance(), "Short_Video_Buttons", "点击入口", "全屏");
                AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "Short_Video_Buttons", "点击入口", "全屏");

            }
        });
        volumeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When auto-play is on, the tap turns it off and queues the volume-icon fade; when
                // it is off, the tap turns it back on with no fade queued. The icon is redrawn for
                // the new state either way.
                if (ListVideoPlayerManager.getInstance().isAutoPlay()) {
                    ListVideoPlayerManager.getInstance().disableAutoPlay();
                    scheduleVolumeHide();
                    FirebaseTracker.track(SoundMusicApplication.getInstance(), "Short_Video_Buttons", "点击入口", "取消静音");
                    AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "Short_Video_Buttons", "点击入口", "取消静音");
                } else {
                    ListVideoPlayerManager.getInstance().enableAutoPlay();
                    FirebaseTracker.track(SoundMusicApplication.getInstance(), "Short_Video_Buttons", "点击入口", "静音");
                    AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "Short_Video_Buttons", "点击入口", "静音");
                }
                updateVolumeIcon();
            }
        });

    }

    /**
     * Must be called before bindVideo, setCoverVisible or any player callback that touches the
     * cover, since coverContainer and albumImage are null until then.
     */
    public void setCoverLayout(FrameLayout coverContainer) {
        this.coverContainer = coverContainer;
        albumImage = (ImageView) coverContainer.findViewById(R.id.cover_player_album);
    }


    /**
     * Makes the icon fully visible with the volume image, then queues its fade. The fade is queued
     * only while autoHideEnabled is true.
     */
    public void resetVolume() {
        volumeIcon.clearAnimation();
        volumeIcon.setAlpha(1f);
        volumeIcon.setImageResource(R.mipmap.ic_list_video_volume);
        scheduleVolumeHide();
    }

    public void setVolumeVisible(boolean visible) {
        volumeIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * With auto-hide off this does nothing, so the icon stays at its current alpha.
     */
    private void scheduleVolumeHide() {
        if (autoHideEnabled) {
            uiHandler.removeMessages(MESSAGE_HIDE_VOLUME);
            uiHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_VOLUME, 3000);
        }
    }


    @Override
    public View createView(Context context) {
        return View.inflate(context, R.layout.list_video_controller_cover, null);
    }


    @Override
    protected void onAttached() {
        // Each attach starts from a hidden, synced state, whatever state the view was in before it
        // was detached.
        resetControls();
    }

    /**
     * Puts the controls straight into their hidden look, with no animation: icons at alpha 0 and
     * the bottom container moved down by translationDistance. The bars are synced to the player,
     * and every time label shows the start placeholder. The first onProgressChanged notices that
     * placeholder and fills in the real duration.
     */
    private void resetControls() {
        // Running animators are cancelled first; otherwise one could finish after this reset and
        // overwrite these alpha and translation values.
        AdModel.cancel(hideAnimator);
        AdModel.cancel(showAnimator);

        seekBar.setMax(ListVideoPlayerManager.getInstance().getDuration());
        seekBar.setProgress(ListVideoPlayerManager.getInstance().getCurrentPosition());
        seekBar.setSecondaryProgress(0);
        bottomProgress.setMax(ListVideoPlayerManager.getInstance().getDuration());
        bottomProgress.setProgress(ListVideoPlayerManager.getInstance().getCurrentPosition());
        bottomProgress.setSecondaryProgress(0);
        currentTime.setText(R.string.play_time_start);
        fastForwardCurrentTime.setText(R.string.play_time_start);
        totalTime.setText(R.string.play_time_start);
        fastForwardTotalTime.setText(R.string.play_time_start);
        youtubeClickIcon.setAlpha(0);
        playIcon.setAlpha(0);
        bottomContainer.setTranslationY(translationDistance);
        volumeIcon.setAlpha(0f);
        controlsShown = false;
        hideWifiTips();
    }

    /**
     * Does nothing unless the warning is up, so resetControls and onStartTrackingTouch can call it
     * unconditionally.
     */
    private void hideWifiTips() {
        if (wifiTipsShown) {
            wifiTipsShown = false;
            wifiTipsLayout.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            youtubeClickIcon.setVisibility(View.VISIBLE);
            clickView.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the cover and the interactive controls, and shows the warning in their place.
     * scheduleStatusUpdate toggles playback 100ms later. Tracking runs only on the first call,
     * while the warning is not yet shown.
     */
    public void showWifiTips() {
        if (!wifiTipsShown) {
            wifiTipsShown = true;
            scheduleStatusUpdate();
            setCoverVisible(false);
            wifiTipsLayout.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
            youtubeClickIcon.setVisibility(View.GONE);
            clickView.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            FirebaseTracker.track(SoundMusicApplication.getInstance(), "Short_Video_Nowifi_Tips", "点击入口", "提示");
            AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "Short_Video_Nowifi_Tips", "点击入口", "提示");
        }
    }

    @Override
    protected void onDetached() {
        // Both bars go back to zero. Every pending message is dropped, so no delayed hide, fade or
        // playback toggle fires after detach.
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        bottomProgress.setProgress(0);
        bottomProgress.setSecondaryProgress(0);
        uiHandler.removeCallbacksAndMessages(null);
        AdModel.cancel(hideAnimator);
        AdModel.cancel(showAnimator);
    }

    /**
     * A running show animation is cancelled and restarted, not stacked. Controls fade in, and the
     * bottom container slides up, while the thin bottom progress bar fades out. The hide animation
     * does the reverse.
     */
    private void showControls() {
        if (showAnimator != null && showAnimator.isRunning()) {
            AdModel.cancel(showAnimator);
        }
        if (showAnimator == null) {
            showAnimator = new AnimatorSet();
            ObjectAnimator youtubeClickIconAnim = AdModel.alpha(youtubeClickIcon,
                    150, 0, 0f, 1f, null);

            ObjectAnimator playIconAnim = AdModel.alpha(playIcon,
                    150, 0, 0f, 1f, null);

            ObjectAnimator bottomContainerAnim = AdModel.alpha(
                    bottomContainer, 100, 0, 0f, 1f, null);
            ObjectAnimator bottomContainerTranslationAnim = AdModel.translationY(
                    bottomContainer, 150, 0, translationDistance, 0f, null);
            ObjectAnimator bottomProgressAnim = AdModel.alpha(bottomProgress,
                    100, 0, 1f, 0, null);
            ObjectAnimator volumeIconAnim = AdModel.alpha(
                    volumeIcon, 100, 0, 0f, 1f, null);
            showAnimator.playTogether(youtubeClickIconAnim, playIconAnim,
                    bottomContainerTranslationAnim, bottomContainerAnim,
                    bottomProgressAnim, volumeIconAnim);
        }
        seekBar.setVisibility(View.VISIBLE);
        controlsShown = true;
        // The 3-second hide is scheduled before the animation starts, so the controls go away on
        // their own unless another interaction resets the timer.
        scheduleHideControls();
        showAnimator.start();
        PlayerState cState = ListVideoPlayerManager.getInstance().getPlayState();
        // A selected play icon means preparing or playing, so it shows the state that a tap would
        // change.
        playIcon.setSelected(cState == PlayerState.STATE_PREPARING || cState == PlayerState.STATE_PLAYING);
        // The first time the controls appear with auto-hide on, auto-play is switched off.
        // autoHideEnabled is then cleared, so later shows and volume fades skip this.
        if (autoHideEnabled) {
            ListVideoPlayerManager.getInstance().disableAutoPlay();
        }
        updateVolumeIcon();
        autoHideEnabled = false;
    }

    private void updateVolumeIcon() {
        volumeIcon.setImageResource(ListVideoPlayerManager.getInstance().isAutoPlay() ? R.mipmap.ic_list_video_silent : R.mipmap.ic_list_video_volume);
    }

    /**
     * Cancels any pending hide message, so a queued MESSAGE_HIDE_CONTROLS cannot start a second
     * hide after a manual one.
     */
    private void hideControls() {
        if (hideAnimator != null && hideAnimator.isRunning()) {
            AdModel.cancel(hideAnimator);
        }
        cancelHideControls();
        if (hideAnimator == null) {
            hideAnimator = new AnimatorSet();
            ObjectAnimator youtubeClickIconAnim = AdModel.alpha(youtubeClickIcon, 150, 0,
                    1f, 0f, null);
            ObjectAnimator playIconAnim = AdModel.alpha(playIcon, 150, 0,
                    1f, 0f, null);

            ObjectAnimator bottomContainerAnim = AdModel.translationY(bottomContainer, 150, 0, 0f,
                    translationDistance, null);
            ObjectAnimator bottomContainerAlphaAnim = AdModel.alpha(bottomContainer, 100, 0, 1f,
                    0f, null);
            ObjectAnimator bottomProgressAnim = AdModel.alpha(bottomProgress, 100, 0, 0f, 1f,
                    null);
            ObjectAnimator volumeIconAnim = AdModel.alpha(volumeIcon, 100, 0, 1f, 0f, null);
            hideAnimator.playTogether(youtubeClickIconAnim, playIconAnim,
                    bottomContainerAnim, bottomContainerAlphaAnim,
                    bottomProgressAnim, volumeIconAnim);
            // The seek bar is set to GONE only once the fade ends, so it stays visible while it
            // fades; showControls makes it visible again.
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    seekBar.setVisibility(View.GONE);
                }
            });
        }
        // Set before the animation runs, so a tap after the animation ends sees the new state.
        controlsShown = false;
        hideAnimator.start();
    }

    public void setAutoHide(boolean autoHide) {
        autoHideEnabled = autoHide;
    }


    private boolean isAnimating() {
        return showAnimator != null && showAnimator.isRunning() || hideAnimator != null && hideAnimator.isRunning();
    }

    /**
     * The separate volume fade is dropped as well, since the hide animation fades the volume icon
     * along with the other controls.
     */
    private void scheduleHideControls() {
        uiHandler.removeMessages(MESSAGE_HIDE_VOLUME);
        uiHandler.removeMessages(MESSAGE_HIDE_CONTROLS);
        uiHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_CONTROLS, 3000);
    }

    private void cancelHideControls() {
        uiHandler.removeMessages(MESSAGE_HIDE_CONTROLS);
    }

    private void scheduleStatusUpdate() {
        uiHandler.removeMessages(MESSAGE_UPDATE_STATUS);
        uiHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE_STATUS, 100);
    }

    /**
     * Expects setCoverLayout to have been called first, because coverContainer is null until then.
     */
    public void setCoverVisible(boolean visible) {
        coverContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Null input leaves the view unchanged. Otherwise the cover is hidden, and every pending
     * handler message is dropped. The thumbnail then loads into the cover image.
     */
    public void bindVideo(ListVideo video) {
        if (video == null) {
            return;
        }
        setCoverVisible(false);
        hasAudio = video.getProgress() > 0;
        uiHandler.removeCallbacksAndMessages(null);
        // In list mode with auto-play on, the volume icon is shown at full alpha with the image
        // for that state. No fade is queued here.
        if (ListVideoPlayerManager.getInstance().isListMode() && ListVideoPlayerManager.getInstance().isAutoPlay()) {
            updateVolumeIcon();
            volumeIcon.clearAnimation();
            volumeIcon.setAlpha(1f);
        }
        String imageUrl = video.getThumbnailLargeurl();
        // TextUtils.isEmpty also treats null as empty, so a missing large URL falls back to the
        // regular thumbnail URL.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = video.getThumbnailurl();
        }
        // Decoding as RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, but the image
        // loses its alpha channel.
        GlideHelper.with(SoundMusicApplication.getInstance())
                .load(imageUrl)
                .apply(new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565))
                .into(albumImage);
    }

    @Override
    public void notifyServiceChanged() {
        playIcon.setSelected(false);
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onPlayFailed() {

    }

    @Override
    public void onStarted() {
        // A video bound with no progress hides its cover at start. Otherwise the cover stays, and
        // hasAudio is cleared, so the next start or buffering end hides it.
        if (!hasAudio) {
            setCoverVisible(false);
        } else {
            hasAudio = false;
        }
        seekBar.setSecondaryProgress(0);
        bottomProgress.setSecondaryProgress(0);
        playIcon.setSelected(true);
        // The warning needs three things at once: not yet preloaded, no Wi-Fi, and a network that
        // is still available. Even then it is skipped for the manager's com-video mode and for
        // local sources.
        if (!ListVideoPlayerManager.getInstance().isPreloaded() && !NetworkUtils.isWifiConnected(SoundMusicApplication.getInstance()) && NetworkUtils.isNetworkAvailable(SoundMusicApplication.getInstance())) {
            if (!ListVideoPlayerManager.getInstance().isComVideoMode() && !ListVideoPlayerManager.getInstance().isLocalSource()) {
                showWifiTips();
            }
        }
    }

    public void onMusicChanged(Music music) {

    }

    public void onStateChanged(PlayMode playMode) {

    }

    @Override
    public void onStopped() {
        playIcon.setSelected(false);
        setCoverVisible(false);
    }

    @Override
    public void onProgressChanged(int progress) {
        // Skipped while the user drags, so player ticks don't pull the thumb away from the drag.
        if (!isSeeking) {
            // The maximum is refreshed when it is still unset or the total label still shows the
            // placeholder from resetControls. This fills in the duration on the first tick after
            // attach.
            if (seekBar.getMax() <= 0 ||
                    SoundMusicApplication.getInstance().getString(R.string.play_time_start).equals(totalTime.getText())) {
                bottomProgress.setMax(ListVideoPlayerManager.getInstance().getDuration());
                seekBar.setMax(ListVideoPlayerManager.getInstance().getDuration());
                totalTime.setText(formatTime(ListVideoPlayerManager.getInstance().getDuration()));
                fastForwardTotalTime.setText(formatTime(ListVideoPlayerManager.getInstance().getDuration()));
            }
            seekBar.setProgress(progress);
            bottomProgress.setProgress(progress);
        }
    }

    @Override
    public void onBufferingChanged(int percent) {
        // Percent is scaled to the bar's range: with a max of 200000 and 25 percent, the secondary
        // progress becomes 200000 * 25 / 100 = 50000. A report of 0 is ignored, so the earlier
        // buffer mark stays.
        if (percent > 0) {
            seekBar.setSecondaryProgress(seekBar.getMax() * percent / 100);
            bottomProgress.setSecondaryProgress(bottomProgress.getMax() * percent / 100);
        }
    }

    /**
     * Works like resetControls' bar sync, but sets the total-time labels from the duration at
     * once, and leaves visibility and animation state alone.
     */
    public void onResume() {
        seekBar.setMax(ListVideoPlayerManager.getInstance().getDuration());
        seekBar.setProgress(ListVideoPlayerManager.getInstance().getCurrentPosition());
        seekBar.setSecondaryProgress(0);
        bottomProgress.setMax(ListVideoPlayerManager.getInstance().getDuration());
        bottomProgress.setProgress(ListVideoPlayerManager.getInstance().getCurrentPosition());
        bottomProgress.setSecondaryProgress(0);
        currentTime.setText(R.string.play_time_start);
        fastForwardCurrentTime.setText(R.string.play_time_start);
        totalTime.setText(formatTime(ListVideoPlayerManager.getInstance().getDuration()));
        fastForwardTotalTime.setText(formatTime(ListVideoPlayerManager.getInstance().getDuration()));
    }

    private String formatTime(long milliseconds) {
        return TimeFormatter.format("mm:ss", milliseconds);
    }

    public void onVideoLoadStart() {

    }

    public void onVideoLoadEnd() {

    }

    public void onVideoReady() {

    }

    @Override
    public void onInfo(PlayerEvent playerEvent, int what, int extra) {
        // 701: buffering started, 702: buffering ended
        switch (what) {
            // Buffering start shows the cover over the video.
            case 701:
                playIcon.setSelected(true);
                setCoverVisible(true);
                break;
            case 702:
                playIcon.setSelected(true);
                // When buffering ends, the cover is hidden unless hasAudio is still set.
                if (!hasAudio) {
                    setCoverVisible(false);
                }
                break;
        }
    }

    @Override
    public void onReady() {
        playIcon.setSelected(false);
        setCoverVisible(false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Labels change only when progress has moved at least 1000 from the last value written.
        // With lastProgress at 5000, a value of 5600 is skipped and 6000 updates the labels, in
        // either direction.
        if (Math.abs(progress - lastProgress) >= 1000) {
            currentTime.setText(formatTime(progress));
            fastForwardCurrentTime.setText(formatTime(progress));
            lastProgress = progress;
        }
        // During a drag, the fast-forward panel takes the play icon's place. The icon points
        // forward when the new value is above the previous drag value, and backward when it is
        // equal or lower.
        if (isSeeking) {
            fastForwardLayout.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
            isFastForward = progress > lastSeekProgress;
            fastForwardIcon.setImageResource(isFastForward ? R.mipmap.ic_cover_player_fast_forward
                    : R.mipmap.ic_cover_player_rewind);
            lastSeekProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Set first, so progress ticks stop moving the thumb before anything else runs.
        isSeeking = true;
        hideWifiTips();
        cancelHideControls();
        if (!isAnimating() && !controlsShown) {
            showControls();
            // showControls schedules a 3-second hide, so this second cancel keeps the controls up
            // for the whole drag.
            cancelHideControls();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeeking = false;
        fastForwardLayout.setVisibility(View.GONE);
        playIcon.setVisibility(View.VISIBLE);
        // When the player is neither playing nor paused, the seek bar jumps back to 0 and no seek
        // is sent. Otherwise the drop point is sent to the player.
        if (!ListVideoPlayerManager.getInstance().isPlaying() && !ListVideoPlayerManager.getInstance().isPaused()) {
            seekBar.setProgress(0);
        } else {
            int progress = seekBar.getProgress();
            ListVideoPlayerManager.getInstance().seekTo(progress);
        }
        // Once the drag ends, the controls hide again after 3 seconds.
        scheduleHideControls();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Uses the same preload, Wi-Fi and network test as onStarted. Here playback must be
        // preparing or playing, and the source must be remote and outside com-video mode, before
        // the warning appears.
        if (!ListVideoPlayerManager.getInstance().isPreloaded() && !NetworkUtils.isWifiConnected(SoundMusicApplication.getInstance()) && NetworkUtils.isNetworkAvailable(SoundMusicApplication.getInstance())) {
            if ((ListVideoPlayerManager.getInstance().isPreparing() || ListVideoPlayerManager.getInstance().isPlaying())
                    && !ListVideoPlayerManager.getInstance().isLocalSource()
                    && !ListVideoPlayerManager.getInstance().isComVideoMode()) {
                showWifiTips();
            }
        }
    }
}
