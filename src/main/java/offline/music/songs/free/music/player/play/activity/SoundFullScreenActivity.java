/*
 * Runs the full-screen player screen: it keeps the display on, hides the system bars, attaches the
 * shared play view to its container while resumed and switches it to float mode on pause. A tap
 * toggles an overlay of controls that a delayed task hides again after 2000 ms, and lock mode cuts
 * the overlay down to the lock icon and blocks Back. Track data comes from playService, first in
 * onPlayServiceReady and then through the player callbacks, which fill in the title, cover, play
 * icon, both progress bars and the time labels. The seeking and lastProgress fields keep user
 * drags and label refreshes from clashing with playback updates.
 */
package offline.music.songs.free.music.player.play.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.player.PlayerEvent;

import java.util.ArrayList;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.BasePlayerActivity;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.binding.FullscreenBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.enums.PlayerState;
import offline.music.songs.free.music.player.enums.ViewMode;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.play.FloatWindowManager;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.ColorUtils;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.ShareUtils;
import offline.music.songs.free.music.player.utils.TimeFormatter;

import org.greenrobot.eventbus.Subscribe;

public class SoundFullScreenActivity extends BasePlayerActivity<FullscreenBinding> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Posted on touchLayer by showControls, which removes any earlier copy first, so only the
     * latest show schedules the hide; when it runs, it hides the overlay through onLockReleased.
     */
    protected final Runnable hideControlsTask = new Runnable() {//隐藏控件
        @Override
        public void run() {
            onLockReleased();
        }
    };
    /**
     * True while the user drags sbProgress; onProgressUpdate then skips playback updates so the
     * thumb stays under the finger.
     */
    private boolean seeking;
    /**
     * While true, Back only shows a tip, and the overlay shows and hides just the lock icon,
     * leaving the controls and the thin bottom bar as they are.
     */
    private boolean locked;
    /**
     * Whether the overlay is showing; showControls and onLockReleased act only when it has the
     * opposite value, so repeated calls do no extra work.
     */
    private boolean controlsVisible;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * The progress value at which tvCurrentTime was last refreshed; it is reset to 0 for each new
     * track.
     */
    private int lastProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_full_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep screen on
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (NoSuchMethodError ignore) {
        }
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on every resume, not only at creation, because onPause switches the play view back
        // to float mode.
        FloatWindowManager.getInstance().addPlayView(binding.fullscreenContainer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen puts the shared player into its float display mode.
        FloatWindowManager.getInstance().setDisplayMode(ViewMode.FLOAT);
    }

    @Override
    public void onBackPressedSupport() {
        if (locked) {
            Toast.makeText(getApplicationContext(), R.string.lock_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected ViewMode getPlayerMode() {
        return ViewMode.NONE;
    }

    @Override
    public void onPlayerFinished() {
        //NO-OP
    }

    @Subscribe
    public void onEvent(EventSubscriber eventSubscriber) {
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            // Only the favourite event is handled, and the icon is re-read from the database so it
            // matches changes made elsewhere; nothing happens before playService is bound.
            if (TextUtils.equals(eventSubscriber.getEventName(), "MUSIC_FAVORITE_EVENT")) {
                binding.fullscreenController.ivFavorites.setSelected(DatabaseManager.getInstance().containsMusic(music));
            }
        }
    }

    /**
     * play next song
     */
    private void playNext() {
        if (playService != null)
            playService.next();
    }

    /**
     * play previous song
     */
    private void playPrevious() {
        if (playService != null)
            playService.previous();
    }

    /**
     * toggle play state
     */
    private void togglePlay() {
        if (playService != null)
            playService.play();
    }

    /**
     * toggle the favorite state of the music
     */
    private void toggleFavorite() {
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            if (music == null) {
                Toast.makeText(getApplicationContext(), R.string.play_list_is_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            MusicUtils.toggleFavorite(music);
            // Flips the icon's own state instead of querying the database again; onEvent resyncs
            // it from the database if the favourite event arrives.
            binding.fullscreenController.ivFavorites.setSelected(!binding.fullscreenController.ivFavorites.isSelected());
        }
    }

    private void setupViews() {
        // The navigation bar is hidden here once, and onLockReleased hides the status and
        // navigation bars again each time the unlocked overlay goes away.
        ColorUtils.setFullScreen(this, true, true);
        ColorUtils.hideNavigationBar(this);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_in);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_out);
        // A tap while the overlay is up hides it at once; otherwise the overlay is shown and hides
        // itself after 2000 ms. Returning false leaves the event unconsumed by this listener.
        binding.fullscreenController.touchLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {//隐藏控件/显示控件
                if (controlsVisible) {//在显示控件的情况下调用
                    onLockReleased();
                } else {
                    showControls(2000);
                }
                return false;
            }
        });
        binding.fullscreenController.ivPlay.setOnClickListener(this);
        binding.fullscreenController.ivPrev.setOnClickListener(this);
        binding.fullscreenController.ivNext.setOnClickListener(this);
        binding.fullscreenController.ivFavorites.setOnClickListener(this);
        binding.fullscreenController.ivLock.setOnClickListener(this);
        binding.fullscreenController.ivMenu.setOnClickListener(this);
        binding.fullscreenController.ivBack.setOnClickListener(this);
        binding.fullscreenController.sbProgress.setOnSeekBarChangeListener(this);
        // The screen opens with the overlay visible, so it hides itself 2000 ms later unless
        // touched.
        showControls(2000);
    }

    private void showControls(int timeout) {//隐藏时间：2000
        // The lock icon always appears, but the other controls appear only when unlocked, and then
        // the thin bottom progress bar is hidden because sbProgress shows the same position.
        if (!controlsVisible) {//只在隐藏控件时被第一次调用
            binding.fullscreenController.ivLock.setVisibility(View.VISIBLE);
            if (!locked) showControlViews();
            if (!locked) {
                binding.fullscreenController.bottomProgress.setVisibility(View.GONE);//水平进度条
                binding.fullscreenController.bottomProgress.startAnimation(hideAnimation);
            }
            controlsVisible = true;//显示控件
        }
        // Runs even when the overlay is already visible, so each call restarts the countdown:
        // shown at 0 and called again at 1500 with 2000, the overlay now hides at 3500 instead of
        // 2000. A timeout of 0 cancels the hide entirely.
        binding.fullscreenController.touchLayer.removeCallbacks(hideControlsTask);
        if (timeout != 0) {
            binding.fullscreenController.touchLayer.postDelayed(hideControlsTask, timeout);
        }
    }

    public void onLockReleased() {//2000ms后走这个方法，controlsVisible进行当前状态的判断
        // The counterpart of showControls: the lock icon is always hidden, while the controls,
        // status bar and navigation bar are hidden and the bottom bar brought back only when
        // unlocked. Does nothing if the overlay is already hidden.
        if (controlsVisible) {//隐藏控件
            binding.fullscreenController.ivLock.setVisibility(View.GONE);
            if (!locked) {
                hideControlViews();
                ColorUtils.hideStatusBar(this);
                ColorUtils.hideNavigationBar(this);
            }
            if (!locked) {
                binding.fullscreenController.bottomProgress.setVisibility(View.VISIBLE);
                binding.fullscreenController.bottomProgress.startAnimation(showAnimation);
            }
            controlsVisible = false;
        }
    }

    private void showControlViews() {
        binding.fullscreenController.bottomLayout.setVisibility(View.VISIBLE);
        binding.fullscreenController.bottomLayout.startAnimation(showAnimation);
        binding.fullscreenController.topLayout.setVisibility(View.VISIBLE);
        binding.fullscreenController.topLayout.startAnimation(showAnimation);
        binding.fullscreenController.centerLayout.startAnimation(showAnimation);
        binding.fullscreenController.centerLayout.setVisibility(View.VISIBLE);
        binding.fullscreenController.ivFavorites.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPlayServiceReady() {
        // bindMusic returns early when there is no current track and leaves the views as they are.
        bindMusic(playService.getCurrentMusic());
    }

    private void hideControlViews() {
        binding.fullscreenController.topLayout.setVisibility(View.GONE);
        binding.fullscreenController.topLayout.startAnimation(hideAnimation);
        binding.fullscreenController.bottomLayout.setVisibility(View.GONE);
        binding.fullscreenController.bottomLayout.startAnimation(hideAnimation);
        binding.fullscreenController.centerLayout.setVisibility(View.INVISIBLE);
        binding.fullscreenController.centerLayout.startAnimation(hideAnimation);
        binding.fullscreenController.ivFavorites.setVisibility(View.INVISIBLE);
    }

    private void toggleLock() {
        if (locked) {
            locked = false;
            // Cleared first because the lock icon must be showing for it to have been tapped;
            // without this, showControls would take its already-visible path and never bring the
            // other controls back.
            controlsVisible = false;
            showControls(2000);
            binding.fullscreenController.ivLock.setSelected(false);
            Toast.makeText(getApplicationContext(), R.string.unlocked, Toast.LENGTH_SHORT).show();
        } else {
            // Hides the full overlay while locked is still false, so the controls and bars go away
            // and the bottom bar returns; once locked is set, later taps show only the lock icon.
            onLockReleased();
            locked = true;
            binding.fullscreenController.ivLock.setSelected(true);
            Toast.makeText(getApplicationContext(), R.string.locked, Toast.LENGTH_SHORT).show();
        }
    }

    private void loadCover(Music music) {
        // Clearing first cancels any load still running into thumbImage, so a slower request for
        // the previous track cannot replace this cover.
        GlideHelper.with(this).clear(binding.thumbImage);
        // RGB_565 uses half the memory per pixel of ARGB_8888; a failed load shows the default
        // cover, and the background colour fills the view while loading.
        GlideHelper.with(this)
                .load(CoverUtils.getCoverImage(music))
                .apply(new RequestOptions().centerCrop().useAnimationPool(true).format(DecodeFormat.PREFER_RGB_565).
                        error(R.mipmap.img_play_page_default_cover)
                        .placeholder(R.color.background_color))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.thumbImage);
    }

    private void bindMusic(Music music) {
        if (playService == null || music == null) return;

        binding.fullscreenController.tvTitle.setText(music.getShowTitle());
        // Reset so that the first progress change of at least 1000 from 0 refreshes the time label
        // for the new track.
        lastProgress = 0;
        binding.fullscreenController.tvCurrentTime.setText(R.string.play_time_start);
        // When neither playing nor paused, the max is 0. onProgressUpdate fills in the duration
        // later once it sees a max of 0 or less.
        binding.fullscreenController.sbProgress.setMax(playService.isPlaying() || playService.isPausing() ? playService.getDuration() : 0);
        binding.fullscreenController.sbProgress.setProgress(playService.isPlaying() || playService.isPausing() ? playService.getPlayPosition() : 0);
        binding.fullscreenController.bottomProgress.setProgress(playService.isPlaying() || playService.isPausing() ? playService.getPlayPosition() : 0);
        binding.fullscreenController.sbProgress.setSecondaryProgress(0);
        binding.fullscreenController.bottomProgress.setMax(playService.isPlaying() || playService.isPausing() ? playService.getDuration() : 0);
        if (playService.isPlaying() || playService.isPausing()) {
            binding.fullscreenController.tvTotalTime.setText(formatTime(playService.getDuration()));
        } else {
            binding.fullscreenController.tvTotalTime.setText(R.string.play_time_start);
        }
        // This only shows the loading view; onPlayStarted, onPlayPaused and the buffering-end
        // event hide it.
        if (playService.isPreparing()) {
            binding.fullscreenController.loadingView.setVisibility(View.VISIBLE);
        }
        // The play button's drawable level is the PlayerState ordinal, so the enum's order decides
        // which image appears.
        binding.fullscreenController.ivPlay.setImageLevel(playService.getPlayState().ordinal());
        binding.fullscreenController.ivFavorites.setSelected(DatabaseManager.getInstance().containsMusic(music));
        loadCover(music);
        // A YOUTUBE track hides the cover only while playing; when paused or stopped, and for any
        // other type, the cover stays visible.
        if (music.getMusicType() == Music.MusicType.YOUTUBE) {
            boolean playing = playService.isPlaying();
            binding.thumbImage.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
        } else {
            binding.thumbImage.setVisibility(View.VISIBLE);
        }
    }

    private void showMusicMenu(final Music music) {
        if (music == null) {
            Toast.makeText(getApplicationContext(), R.string.play_list_is_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        BottomMenuDialog dialog = new BottomMenuDialog();
        // Both actions check playService's current track again when tapped, not the music
        // argument. Share only needs a track to exist and sends fixed text, while the playlist
        // action passes that track on.
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.string.share, R.mipmap.ic_dialog_share) {
            @Override
            public void run() {
                FirebaseTracker.track(getApplicationContext(), "全屏页按钮", "点击入口", "分享");
                if (playService != null) {
                    if (playService.getCurrentMusic() == null) {
                        Toast.makeText(getApplicationContext(), R.string.play_list_is_empty, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    ShareUtils.shareText(SoundFullScreenActivity.this,
                            getString(R.string.share_list_video_content, "https://share.example/app"));
                }
            }
        });

        menuItems.add(new MenuItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
            @Override
            public void run() {
                FirebaseTracker.track(getApplicationContext(), "全屏页按钮", "点击入口", "添加到歌单");
                if (playService == null) return;

                Music music = playService.getCurrentMusic();
                if (music == null) return;

                AppNavigator.openAddToPlaylist(SoundFullScreenActivity.this, music);
            }
        });
        dialog.setControlPlayer(false);
        dialog.show(getString(R.string.bottom_sheet_song_title, music.getTitle()), menuItems, getSupportFragmentManager());
    }


    @Override
    public void onMusicChanged(Music music) {
        bindMusic(music);
    }

    @Override
    public void onPlayStarted() {
        // Unlike bindMusic, this uses the real duration at once, sets the icon to playing, hides
        // the loading view, and hides the cover for a YOUTUBE track.
        binding.fullscreenController.sbProgress.setMax(playService.getDuration());
        binding.fullscreenController.sbProgress.setProgress(playService.getPlayPosition());
        binding.fullscreenController.tvCurrentTime.setText(R.string.play_time_start);
        binding.fullscreenController.tvTotalTime.setText(formatTime(playService.getDuration()));
        binding.fullscreenController.bottomProgress.setProgress(playService.getPlayPosition());
        binding.fullscreenController.bottomProgress.setMax(playService.getDuration());
        binding.fullscreenController.loadingView.setVisibility(View.INVISIBLE);
        binding.fullscreenController.ivPlay.setImageLevel(PlayerState.STATE_PLAYING.ordinal());

        boolean isYoutubeMusic = playService.getCurrentMusic().getMusicType() == Music.MusicType.YOUTUBE;//判断音乐来源是否为youtube
        binding.thumbImage.setVisibility(isYoutubeMusic ? View.INVISIBLE : View.VISIBLE);//在全屏模式下显示图片，即专辑的缩略图
    }

    @Override
    public void onPlayPaused() {
        binding.fullscreenController.ivPlay.setImageLevel(PlayerState.STATE_PAUSE.ordinal());
        binding.fullscreenController.loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgressUpdate(int progress) {
        if (!seeking) {
            // A max of 0 or less means bindMusic ran before a duration was known, so the first
            // update fills in the max and total time on both bars.
            if (binding.fullscreenController.sbProgress.getMax() <= 0) {
                binding.fullscreenController.sbProgress.setMax(playService.getDuration());
                binding.fullscreenController.tvTotalTime.setText(formatTime(playService.getDuration()));
                binding.fullscreenController.bottomProgress.setMax(playService.getDuration());
            }
            binding.fullscreenController.sbProgress.setProgress(progress);
            binding.fullscreenController.bottomProgress.setProgress(progress);
        }
    }

    @Override
    public void onBufferUpdate(int percent) {
        // Turns the percentage into an absolute value on sbProgress's scale for both bars: with a
        // max of 240000 and 25 percent, secondary progress becomes 60000. A report of 0 leaves the
        // previous value in place.
        if (percent > 0) {
            binding.fullscreenController.sbProgress.setSecondaryProgress(binding.fullscreenController.sbProgress.getMax() * percent / 100);
            binding.fullscreenController.bottomProgress.setSecondaryProgress(binding.fullscreenController.sbProgress.getMax() * percent / 100);
        }
    }

    @Override
    public void clearKeepScreenOn() {
        // Clears the track details this screen shows before closing it.
        binding.fullscreenController.ivFavorites.setSelected(false);
        binding.fullscreenController.tvTitle.setText("");
        binding.fullscreenController.sbProgress.setProgress(0);
        binding.fullscreenController.sbProgress.setSecondaryProgress(0);
        finish();
    }

    @Override
    public void onPlayerEvent(PlayerEvent event, int what, int extra) {
        // Only the MediaPlayer buffering codes in what are handled; during buffering the button
        // shows the preparing image, and afterwards it follows the service's actual state.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                binding.fullscreenController.loadingView.setVisibility(View.VISIBLE);
                binding.fullscreenController.ivPlay.setImageLevel(PlayerState.STATE_PREPARING.ordinal());
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                binding.fullscreenController.loadingView.setVisibility(View.INVISIBLE);
                binding.fullscreenController.ivPlay.setImageLevel(playService.getPlayState().ordinal());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_favorites:
                toggleFavorite();
                FirebaseTracker.track(getApplicationContext(), "全屏页按钮", "点击入口", "收藏");
                break;
            case R.id.iv_prev:
                playPrevious();
                FirebaseTracker.track(getApplicationContext(), "全屏页按钮", "点击入口", "上一曲");
                break;
            case R.id.iv_play:
                togglePlay();
                break;
            case R.id.iv_next:
                playNext();
                FirebaseTracker.track(getApplicationContext(), "全屏页按钮", "点击入口", "下一曲");
                break;
            case R.id.iv_lock:
                toggleLock();
                FirebaseTracker.track(getApplicationContext(), "全屏页按钮", "点击入口", "锁定");
                break;
            case R.id.iv_menu:
                // No menu opens when there is no current track.
                Music music = playService.getCurrentMusic();
                if (music == null) return;

                showMusicMenu(music);
                break;
            default:
                break;
        }
    }

    // 进度变化至少 1000 时才刷新当前时间文本
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar != binding.fullscreenController.sbProgress) return;

        // This also fires for programmatic setProgress, so playback updates drive the label too.
        // It uses the absolute gap, so backward jumps count: from a mark of 5000, 5800 leaves the
        // label unchanged, while 6000 or 4000 updates it and becomes the new mark.
        if (Math.abs(progress - lastProgress) >= 1000) {
            binding.fullscreenController.tvCurrentTime.setText(formatTime(progress));
            lastProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Setting this stops onProgressUpdate from moving the bars until the drag ends.
        if (seekBar == binding.fullscreenController.sbProgress)
            seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (playService == null) return;

        if (seekBar == binding.fullscreenController.sbProgress) {
            seeking = false;
            // Seeking happens only with a track playing or paused; otherwise the thumb snaps back
            // to 0.
            if (playService.isPlaying() || playService.isPausing()) {
                int progress = seekBar.getProgress();
                playService.seekTo(progress);
            } else {
                seekBar.setProgress(0);
            }
        }
    }

    private String formatTime(long time) {
        // Formats with the mm:ss pattern, minutes and seconds.
        return TimeFormatter.format("mm:ss", time);
    }
}
