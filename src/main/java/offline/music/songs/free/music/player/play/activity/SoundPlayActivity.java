/*
 * Drives the full-screen player page: it binds to a play service through its base class, mirrors
 * the service's state in the seek bar, buttons and cover, and forwards user actions back to that
 * service. Work that arrives before the service is bound is parked in pendingMusic and
 * pendingPlayList, and onPlayServiceReady replays it together with the launch intent. Launch
 * intents with a data Uri go through a read-storage permission step that ends in loadSharedMusic,
 * and intents with the PLAY_MUSIC_ACTION action carry a push message that handleLaunchIntent turns
 * into a play list. playbackSource and lockerNotifyFlag are set by clicks and intents and read
 * later in onPause and onResume, so they link one page visit to the next.
 */
package offline.music.songs.free.music.player.play.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ads.AdManager;
import offline.music.songs.free.music.player.ads.base.AdUnit;
import offline.music.songs.free.music.player.ads.manager.AdController;
import offline.music.songs.free.music.player.ads.manager.AdPresenter;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.BasePlayerActivity;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.binding.ActivitySoundPlayBinding;
import offline.music.songs.free.music.player.enums.PlayMode;
import offline.music.songs.free.music.player.enums.PlayerState;
import offline.music.songs.free.music.player.enums.ViewMode;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.Music.MusicType;
import offline.music.songs.free.music.player.dao.entity.MusicDao;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTableDao;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.ColorConfig;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.event.BooleanFlag;
import offline.music.songs.free.music.player.firebase.push.PushMessage;
import offline.music.songs.free.music.player.firebase.push.SoundPushMessage;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.play.FloatWindowManager;
import offline.music.songs.free.music.player.play.fragment.SoundPlayingBottomFragment;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.service.PlayServiceListener;
import offline.music.songs.free.music.player.ui.equalizer.SoundEqualizerActivity;
import offline.music.songs.free.music.player.ui.locker.SoundScreenLockActivity;
import offline.music.songs.free.music.player.ui.timer.SoundTimerFragment;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.BitmapUtils;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DeviceUtils;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.ShareUtils;
import offline.music.songs.free.music.player.utils.TimeFormatter;
import offline.music.songs.free.music.player.utils.transform.BlurTransformation;
import offline.music.songs.free.music.player.widget.slide.SwipeCallback;
import offline.music.songs.free.music.player.widget.slide.SwipeGestureListener;

import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.player.PlayerEvent;

import org.greenrobot.eventbus.Subscribe;

public class SoundPlayActivity extends BasePlayerActivity<ActivitySoundPlayBinding> implements
        SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, PlayServiceListener {
    /**
     * True from touch-down to touch-up on the main seek bar; onProgressUpdate leaves the thumb
     * alone while it is set, so service ticks do not pull it away from the user's finger.
     */
    private boolean isSeeking;
    /**
     * Progress value last written into the current-time text; onProgressChanged only rewrites the
     * text once the bar has moved at least 1000 units from here, and bindMusic resets it to 0 for
     * each new track.
     */
    private int lastProgress;
    /**
     * Music resolved by loadSharedMusic while playService was still null; onPlayServiceReady plays
     * it and clears the field.
     */
    private Music pendingMusic;
    private List<Music> pendingPlayList;

    /**
     * Decided once per page creation by scheduleInterstitialAd; when true, the interstitial
     * requested in onCreate is displayed on back press.
     */
    private boolean showBackAd;

    /**
     * Set when the open-in-YouTube confirmation calls play() on a playing or preparing service;
     * onActivityResult for request code 1009 calls play() again only if the service is not
     * playing, then clears the flag.
     */
    private boolean resumeAfterPermission;
    /**
     * Display mode that onPause hands to FloatWindowManager when the page is not finishing, after
     * which it goes back to FLOAT; click handlers set PLAY before opening pages that should keep
     * the player mode, and NONE before leaving for YouTube.
     */
    private ViewMode playbackSource = ViewMode.FLOAT;

    /**
     * Both DAOs are fetched in initDaos and used only by deleteMusic.
     */
    private MusicDao musicDao;
    private PlayMusicTableDao playMusicTableDao;

    /**
     * Most recent background cross-fade, going from the previous background to the new blurred
     * cover.
     */
    private TransitionDrawable coverTransition;
    /**
     * Fed from onTouchEvent; of the four swipe callbacks only swipe-down does anything.
     */
    private GestureDetector gestureDetector;
    /**
     * Pending blurred-background request; loadCover cancels it before submitting the next one.
     */
    private FutureTarget<Drawable> coverRequest;
    /**
     * Built on the first loadCover call and reused for every later background request.
     */
    private RequestOptions coverOptions;

    /**
     * Base options for the foreground cover, built once in buildCoverOptions, which then sets
     * size, error and placeholder on it for each call.
     */
    private RequestOptions fallbackCoverOptions;
    /**
     * Locker notification action, -1 meaning none; written by readLockerNotify and consumed by
     * handleLockerNotify, which resets it to -1 after acting.
     */
    private int lockerNotifyFlag = -1;

    // 1: restore the cover after the video container is cleared, 4096: run the locker notification action
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // The Handler was created without an explicit Looper, so it runs on the looper of the
            // thread that built the activity, the main thread, and can touch views directly.
            switch (msg.what) {
                case 1:
                    binding.videoContainer.removeAllViews();
                    binding.ivCover.setVisibility(View.VISIBLE);
                    binding.videoContainer.setVisibility(View.GONE);
                    break;
                // Posted by onResume with a 200 ms delay.
                case 4096:
                    handleLockerNotify();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * SINGLE_TOP makes an instance already on top receive onNewIntent instead of stacking a second
     * player page.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SoundPlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Thin wrapper that starts the intent from buildLaunchIntent.
     */
    public static void launchWithBundle(Context context, Bundle bundle) {
        context.startActivity(buildLaunchIntent(context, bundle));
    }

    /**
     * handleLaunchIntent only acts on the PLAY_MUSIC_ACTION action and reads a PushMessage from
     * the bundle under that same key. NEW_TASK is needed because the context passed in may not be
     * an Activity, and starting an activity from such a context requires a task flag.
     */
    public static Intent buildLaunchIntent(Context context, Bundle bundle) {
        Intent activityReceive = new Intent(context, SoundPlayActivity.class);
        activityReceive.setAction("PLAY_MUSIC_ACTION");
        activityReceive.putExtras(bundle);
        activityReceive.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return activityReceive;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        themeAware = false;

        // initDaos also reads the locker flag from the launch intent, so the flag is set before
        // onResume schedules handleLockerNotify.
        initDaos();
        initViews();
        // The page starts with the cover visible and the video container hidden; bindMusic later
        // changes this for video tracks.
        binding.ivCover.setVisibility(View.VISIBLE);
        binding.videoContainer.setVisibility(View.GONE);

        // The interstitial is requested here, at creation, so it can be ready by the time the user
        // goes back.
        scheduleInterstitialAd();
        showBannerAd();

        // An intent carrying a data Uri opens a file from outside; the runnable asks for
        // read-storage permission for this intent, and the result of runWithPermission is kept as
        // the activity flag, which the permission dialogs and loadSharedMusic later reset to
        // false.
        if (getIntent() != null && getIntent().getData() != null) {
            PermissionUtils.setActivityFlag(this, PermissionUtils.runWithPermission(this,
                    new Runnable() {
                        @Override
                        public void run() {
                            PermissionHelper.requestReadStorageForIntent(SoundPlayActivity.this,
                                    getIntent());
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE));
        }

        // Every creation is counted, and notification-specific events are added when the intent
        // carries them.
        trackEntry(getIntent());
        playShortcutList();
        // Unregistered in onDestroy; only the DOWN_ENABLE key causes a refresh.
        PrefsUtils.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sound_play;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the service was in float mode, resumeFromFloat hides the float window and returns
        // true, and nothing else runs. Otherwise the float window gets PLAY mode and the locker
        // action is posted; if the service is still null at that point, handleLockerNotify returns
        // without clearing the flag.
        if (!resumeFromFloat()) {
            FloatWindowManager.getInstance().setDisplayMode(ViewMode.PLAY);
            uiHandler.sendEmptyMessageDelayed(4096, 200L);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A finishing page hands over nothing; otherwise the chosen hand-off mode is applied once
        // and then reset so the next pause defaults to FLOAT.
        if (!isFinishing()) {
            FloatWindowManager.getInstance().setDisplayMode(playbackSource);
            playbackSource = ViewMode.FLOAT;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is applied right after super.finish so the page slides out toward the
        // bottom.
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_out_to_bottom);

        // With one activity or fewer left (normally this page itself), the main page is started so
        // the user is not dropped out of the app.
        if (SoundMusicApplication.getInstance().getActivityCount() <= 1) {
            startActivity(new Intent(this, SoundMainActivity.class));
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onBackPressedSupport() {
        // The base handling runs first, then the interstitial requested in onCreate is displayed
        // if the creation-time draw chose it.
        super.onBackPressedSupport();
        if (showBackAd) {
            AdController.getInstance().display(R.array.play_back_intervatial_ad_ids);
            FirebaseTracker.track(getApplicationContext(), "Play\u8fd4\u56de",
                    "\u70b9\u51fb\u5165\u53e3", "\u5c55\u793a");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the service from calling back into this page's views after
        // destruction.
        if (playService != null) {
            playService.removePlayListener(this);
        }

        AdPresenter.getInstance().close(R.array.play_banner_ad_ids);
        if (uiHandler != null) {
            // Drops any pending 4096 message so handleLockerNotify cannot run on a destroyed page.
            uiHandler.removeCallbacksAndMessages(null);
        }
        PrefsUtils.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1009 is handled; resumeAfterPermission is cleared even when
        // playService is null.
        if (requestCode == 1009) {
            if (resumeAfterPermission && playService != null) {
                if (!playService.isPlaying()) {
                    playService.play();
                }
            }
            resumeAfterPermission = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls, such as in requestStoragePermissionForPlay and
        // onPlayServiceReady, see this new intent instead of the one that created the page.
        setIntent(intent);

        if (intent != null && intent.getData() != null) {
            PermissionUtils.setActivityFlag(this, PermissionUtils.runWithPermission(this,
                    new Runnable() {
                        @Override
                        public void run() {
                            PermissionHelper.requestReadStorageForIntent(SoundPlayActivity.this,
                                    intent);
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE));
        }
        trackEntry(intent);
        // A new locker action is stored here and run by the onResume that follows onNewIntent.
        readLockerNotify(intent);
        // Before the service is bound, onPlayServiceReady handles the new intent, now getIntent().
        if (playService != null) {
            handleLaunchIntent(intent);
        }
    }

    @Override
    public void onClick(View v) {
        Music music;
        // Each case maps one view id registered in initViews to an action on the service or to
        // another page.
        switch (v.getId()) {
            case R.id.iv_menu:
                if (playService != null) {
                    music = playService.getCurrentMusic();
                    showMoreMenu(music);
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_mode:
                if (playService != null) {
                    playService.switchPlayMode();
                }
                FirebaseTracker.track(getApplicationContext(), "\u64ad\u653e\u5668\u9875",
                        "\u70b9\u51fb\u5165\u53e3", "\u64ad\u653e\u6a21\u5f0f\u5207\u6362");
                break;
            case R.id.iv_prev:
                playPrevious();
                break;
            case R.id.iv_play:
                // The event goes out before togglePause.
                EventBusManager.getInstance().postEvent("EVENT_CLOSE_YOUTUBE_TIPS");
                togglePause();
                break;
            case R.id.iv_next:
                playNext();
                break;
            case R.id.iv_playing:

                FirebaseTracker.track(getApplicationContext(), "\u64ad\u653e\u5668\u9875",
                        "\u70b9\u51fb\u5165\u53e3", "\u64ad\u653e\u5217\u8868");
                // show() can throw IllegalStateException once the activity state has been saved,
                // so the exception is caught and printed instead of crashing the page.
                try {
                    SoundPlayingBottomFragment fragment = SoundPlayingBottomFragment.newInstance();
                    fragment.setControlPlayer(false);
                    fragment.show(getSupportFragmentManager(), "");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.open_youtube:
                // The dialog is only built while the activity is alive, since showing a dialog on
                // a finishing activity fails.
                if (!DialogHelper.isActivityAlive(this)) {
                    return;
                }
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.play_goto_youtube)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (playService != null) {
                                    Music music = playService.getCurrentMusic();
                                    // Only YouTube tracks are handed to the external player,
                                    // opened by the track's path; playbackSource is set to NONE
                                    // first so onPause hands that mode to the float window.
                                    if (music.getMusicType() == MusicType.YOUTUBE) {
                                        if (playService.isPlaying() || playService.isPreparing()) {
                                            playService.play();
                                            resumeAfterPermission = true;
                                        }
                                        playbackSource = ViewMode.NONE;
                                        AppNavigator.openYoutubeVideo(SoundPlayActivity.this,
                                                music.getPath());
                                    }
                                }
                            }
                        }).create();

                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    // Dialog width is 80 percent of the screen, for example 864 px on a 1080 px
                    // wide screen, pushed down by 150 dp.
                    lp.width = (int) (DisplayUtils.getScreenWidth() * 0.8);
                    lp.y = DisplayUtils.dpToPx(150.0f);
                    dialog.getWindow().setAttributes(lp);
                }
                dialog.show();
                break;
            case R.id.iv_low_power:
                Drawable drawable = binding.ivLowPower.getDrawable();
                // bindMusic sets level 1 for non-video tracks, so those open the equalizer; video
                // tracks (level 0) and a missing drawable take the lock-screen branch.
                if (drawable != null && drawable.getLevel() == 1) {
                    // Without RECORD_AUDIO and while something is playing or preparing, playback
                    // is paused and the video views are reset to the cover before the equalizer
                    // opens.
                    if (!PermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)
                            && (playService.isPlaying() || playService.isPreparing())) {
                        playService.pause();
                        FloatWindowManager.getInstance().hide();
                        binding.ivCover.setVisibility(View.VISIBLE);
                        binding.ivOpenYoutube.setVisibility(View.INVISIBLE);
                    }
                    AppNavigator.openBannerFragment(this, SoundEqualizerActivity.class, null);
                    FirebaseTracker.track(getApplicationContext(),
                            "\u64ad\u653e\u5668\u9875", "\u70b9\u51fb\u5165\u53e3",
                            "\u5747\u8861\u5668\u6b21\u6570");
                } else {
                    // Opens the lock screen with true as its second argument; playbackSource is
                    // PLAY so the pause that follows keeps the float window in PLAY mode.
                    SoundScreenLockActivity.startLockScreen(this, true);
                    FirebaseTracker.track(getApplicationContext(), "\u64ad\u653e\u5668\u9875",
                            "\u70b9\u51fb\u5165\u53e3", "\u7701\u7535\u6309\u94ae\u6b21\u6570");
                    playbackSource = ViewMode.PLAY;
                    if (playService != null && playService.getCurrentMusic() != null) {
                        // The extra analytics and attribution events are sent only when the
                        // current track is a SoundCloud or local MP3 track.
                        if (playService.getCurrentMusic().getMusicType() == MusicType.SOUND_CLOUD ||
                                playService.getCurrentMusic().getMusicType() == MusicType.LOCAL_MP3) {
                            FirebaseTracker.track(SoundMusicApplication.getInstance(),
                                    "\u97f3\u9891\u64ad\u653e\u5668\u7701\u7535\u6a21\u5f0f",
                                    "string",
                                    "\u97f3\u9891\u64ad\u653e\u5668\u7701\u7535\u6a21\u5f0f");

                            AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(),
                                    "\u97f3\u9891\u64ad\u653e\u5668\u7701\u7535\u6a21\u5f0f",
                                    "string",
                                    "\u97f3\u9891\u64ad\u653e\u5668\u7701\u7535\u6a21\u5f0f");
                        }
                    }
                }
                break;
            case R.id.iv_share:
                ShareUtils.shareText(this, getString(R.string.share_content,
                        "https://share.example/player"));
                break;
            case R.id.iv_favorites:
                // Flips the favorite state; see toggleFavorite.
                toggleFavorite();
                FirebaseTracker.track(getApplicationContext(), "\u64ad\u653e\u5668\u9875",
                        "\u70b9\u51fb\u5165\u53e3", "\u6536\u85cf\u6309\u94ae\u6b21\u6570");
                break;
            case R.id.iv_download:
                if (playService != null) {
                    // Same pause-and-reset as the equalizer path, here when write permission is
                    // missing; the runnable asks for write-storage permission, and a granted
                    // request leads to onStorageWriteGranted.
                    if ((!PermissionUtils.hasPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            && (playService.isPlaying() || playService.isPreparing())) {
                        playService.pause();
                        FloatWindowManager.getInstance().hide();
                        binding.ivCover.setVisibility(View.VISIBLE);
                        binding.ivOpenYoutube.setVisibility(View.INVISIBLE);
                    }
                    PermissionUtils.setActivityFlag(this, PermissionUtils.runWithPermission(this,
                            new Runnable() {
                                @Override
                                public void run() {
                                    PermissionHelper.requestWriteStorage(SoundPlayActivity.this);
                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                }
                break;
            case R.id.iv_fullscreen:
                // Opens the full-screen page, followed by an analytics event.
                startActivity(new Intent(this, SoundFullScreenActivity.class));

                FirebaseTracker.track(getApplicationContext(), "\u64ad\u653e\u5668\u9875",
                        "\u70b9\u51fb\u5165\u53e3", "\u5168\u5c4f\u6a21\u5f0f");
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the main seek bar counts, and fromUser is ignored, so both drags and service
        // updates refresh the text. Example: with lastProgress 0, progress 999 leaves the text
        // unchanged, 1200 writes formatTime(1200) and stores 1200, and a jump back to 150 updates
        // again because the difference is taken as an absolute value.
        if (seekBar == binding.playControl.seekBar
                && (Math.abs(progress - lastProgress) >= 1000L)) {
            binding.playControl.currentTimeText.setText(formatTime(progress));
            lastProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == binding.playControl.seekBar) {
            isSeeking = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // With no service, the drag is dropped and isSeeking stays as it was.
        if (playService == null) {
            return;
        }
        if (seekBar == binding.playControl.seekBar) {
            isSeeking = false;
            // A seek is only sent while playing or paused; in any other state the thumb snaps back
            // to 0.
            if (!playService.isPlaying() && !playService.isPausing()) {
                seekBar.setProgress(0);
                return;
            }
            int progress = seekBar.getProgress();
            playService.seekTo(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not consumed by child views reach the swipe detector, whose result is returned
        // as the handled flag.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onPlayServiceReady() {
        // The listener is added first so no callback is missed, then the current track and mode
        // are drawn before any queued playback starts.
        playService.addPlayListener(this);
        bindMusic(playService.getCurrentMusic());
        showPlayStateIcon(playService.getPlayMode());

        // Music shared to the app before binding is played now.
        if (pendingMusic != null) {
            playService.playMusic(pendingMusic);
            pendingMusic = null;
        }
        // The shortcut's list, loaded by playShortcutList before the service was available.
        if (pendingPlayList != null) {
            playService.setPlayList(pendingPlayList);
            pendingPlayList = null;
        }

        // The launch intent is handled here because handleLaunchIntent is skipped by onNewIntent
        // while playService is null.
        handleLaunchIntent(getIntent());
        // Also covers the case where onResume ran before the service was bound and could not leave
        // float mode then.
        resumeFromFloat();
    }

    @Override
    protected ViewMode getPlayerMode() {
        // Tells the base class which view mode this page represents.
        return ViewMode.PLAY;
    }

    @Override
    public void onMusicChanged(Music music) {
        // Each track change redraws the whole page through bindMusic.
        bindMusic(music);
    }

    @Override
    public void onPlayStarted() {
        // Max and progress are reset from the service when playback starts, because the duration
        // is known only after preparation.
        binding.playControl.seekBar.setMax(playService.getDuration());
        binding.playControl.seekBar.setProgress(playService.getPlayPosition());
        binding.playControl.currentTimeText.setText(R.string.play_time_start);
        binding.playControl.totalTimeText.setText(formatTime(playService.getDuration()));
        binding.playControl.progressBar.setVisibility(View.INVISIBLE);
        binding.playControl.ivPlay.setImageLevel(PlayerState.STATE_PLAYING.ordinal());
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            if (music != null) {
                // Only video tracks keep the screen on; onPlayPaused and clearKeepScreenOn remove
                // the flag again.
                if (music.getMusicType() == MusicType.YOUTUBE
                        || music.getMusicType() == MusicType.LOCAL_MP4) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        }
    }

    private void initDaos() {
        DaoSession mSession = DatabaseManager.getInstance().getSession();
        // Both DAOs come from the shared database session.
        playMusicTableDao = mSession.getPlayMusicTableDao();
        musicDao = mSession.getMusicDao();

        // Reads the locker flag from the launch intent; onNewIntent reads it again for later
        // intents.
        readLockerNotify(getIntent());
    }

    private void readLockerNotify(Intent intent) {
        // A present intent without the extra resets the flag to -1; a null intent leaves it
        // unchanged.
        if (intent != null) {
            lockerNotifyFlag = intent.getIntExtra("KEY_LOCKER_NOTIFY", -1);
        }
    }

    @Override
    public void onPlayPaused() {
        // The play button shows its pause level, and the buffering spinner is hidden.
        binding.playControl.ivPlay.setImageLevel(PlayerState.STATE_PAUSE.ordinal());
        binding.playControl.ivPlay.setVisibility(View.VISIBLE);
        binding.playControl.progressBar.setVisibility(View.GONE);
        // The cover is brought back on pause except for SoundCloud tracks.
        if (!isCurrentSoundCloud()) {
            binding.ivCover.setVisibility(View.VISIBLE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The pause ad uses the like or non-like ad id array, chosen by
        // AppSettings.isDownloadEnabled().
        AdManager.getInstance().showRateAd(getApplicationContext(), "play_pause_ad_percent",
                AppSettings.isDownloadEnabled() ? R.array.play_pause_intervatial_like_ad_ids
                        : R.array.play_pause_intervatial_nonlike_ad_ids);
    }

    @Override
    public void onProgressUpdate(int current) {
        if (!isSeeking) {
            // A max of 0 or less means the duration was not known when the track was bound, so it
            // is read again here along with the total-time text.
            if (binding.playControl.seekBar.getMax() <= 0) {
                binding.playControl.seekBar.setMax(playService.getDuration());
                binding.playControl.totalTimeText.setText(formatTime(playService.getDuration()));
            }
            binding.playControl.seekBar.setProgress(current);
        }
    }

    @Override
    public void onBufferUpdate(int percents) {
        // Buffer percent is scaled to seek-bar units: with max 200000 and 25 percent, secondary
        // progress becomes 50000. A value of 0 is ignored, so it does not clear earlier buffering.
        if (percents > 0) {
            binding.playControl.seekBar.setSecondaryProgress(
                    binding.playControl.seekBar.getMax() * percents / 100);
        }
    }

    @Override
    public void updatePlayState(PlayMode playMode) {
        // Repaints the mode icon after the service changes play mode.
        showPlayStateIcon(playMode);
    }

    @Override
    public void onPlayerFinished() {
        // Clears the page's track data and cover, then finishes; finish may start the main page if
        // this was the last activity.
        binding.ivFavorites.setSelected(false);
        binding.tvArtist.setText("");
        binding.tvTitle.setText("");
        binding.playControl.seekBar.setProgress(0);
        binding.playControl.seekBar.setSecondaryProgress(0);
        showDefaultCover();
        finish();
    }

    @Override
    public void onPlayerEvent(PlayerEvent event, int state, int message) {
        // The state argument is compared with MediaPlayer buffering info codes; every other code
        // is ignored.
        switch (state) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                binding.playControl.progressBar.setVisibility(View.VISIBLE);
                binding.playControl.ivPlay.setImageLevel(PlayerState.STATE_PREPARING.ordinal());
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                binding.playControl.progressBar.setVisibility(View.INVISIBLE);

                // On buffering end the icon goes back to whatever state the service reports, not
                // always to playing.
                binding.playControl.ivPlay.setImageLevel(playService.getPlayState().ordinal());
                break;
            default:
                break;
        }
    }

    @Override
    public void clearKeepScreenOn() {
        // Called by the service to drop the keep-screen-on flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Returns false when there is no service or no current track.
     */
    public boolean isCurrentSoundCloud() {
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            if (music != null) {
                return music.getMusicType() == MusicType.SOUND_CLOUD;
            }
        }
        return false;
    }

    @Subscribe
    public void onEvent(EventSubscriber event) {
        // Every event of this type refreshes the download icon when downloads can be shown; the
        // favorite icon is re-read from the database only for MUSIC_FAVORITE_EVENT.
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            if (music != null) {
                if (canShowDownload(music)) {
                    binding.ivDownload.setSelected(music.isDownloaded());
                }
            }
            if (TextUtils.equals(event.getEventName(), "MUSIC_FAVORITE_EVENT")) {
                binding.ivFavorites.setSelected(DatabaseManager.getInstance().containsMusic(music));
            }
        }
    }

    @Subscribe
    public void onEvent(BooleanFlag event) {
        // Only a true value matters: it reveals the cover if something hid it; false is ignored.
        if (event.value && binding.ivCover.getVisibility() != View.VISIBLE) {
            binding.ivCover.setVisibility(View.VISIBLE);
        }
    }

    public void onStorageWriteGranted() {
        // Clears the permission flag set when the request started.
        PermissionUtils.setActivityFlag(this, false);

        // Storing PLAY_PAGE_DOWNLOAD_USED makes bindMusic hide the download guide for every later
        // track.
        PrefsUtils.putBoolean("PLAY_PAGE_DOWNLOAD_USED", true);
        binding.downloadGuide.hideGuide();
        if (playService != null) {
            MusicLikeManager.getInstance().startDownloadWithQuality(this, playService.getCurrentMusic(), true);
        }

        FirebaseTracker.track(getApplicationContext(), "\u64ad\u653e\u5668\u9875",
                "\u70b9\u51fb\u5165\u53e3", "\u70b9\u51fb\u559c\u6b22\u6309\u94ae\u7684\u6b21\u6570");

        int times = DeviceUtils.getDownloadCount(getApplicationContext());

        // Only the first few downloads are reported, named by formatting the count into
        // R.string.download_player; for example a count of 3 is reported and 4 is not.
        if (times <= 3) {
            HashMap<String, Object> eventValue = new HashMap<>();
            eventValue.put("\u70b9\u51fb\u5165\u53e3",
                    getString(R.string.download_player, times));
            AppsFlyerLib.getInstance()
                    .trackEvent(getApplicationContext(),
                            getString(R.string.download_player, times), eventValue);
        }
    }

    public void requestStoragePermissionForDownload() {
        // Cancel clears the permission flag; confirm asks for write-storage permission again
        // through runWithPermission.
        DialogHelper
                .showConfirmDialog(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionUtils.setActivityFlag(SoundPlayActivity.this, false);
                            }
                        }, new DialogHelper.Callback() {

                            @Override
                            public void onResult(Object result) {
                                PermissionUtils.setActivityFlag(SoundPlayActivity.this,
                                        PermissionUtils.runWithPermission(SoundPlayActivity.this,
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        PermissionHelper.requestWriteStorage(
                                                                SoundPlayActivity.this);
                                                    }
                                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                            }
                        }, R.string.permission_dialog_storage_content
                );
    }

    public void requestStoragePermissionForDelete() {
        // Unlike the download variant, confirming sends the user to the app settings instead of
        // asking again.
        DialogHelper
                .showConfirmDialog(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionUtils.setActivityFlag(SoundPlayActivity.this, false);
                            }
                        }, new DialogHelper.Callback() {

                            @Override
                            public void onResult(Object result) {
                                PermissionUtils.setActivityFlag(SoundPlayActivity.this, false);
                                AppNavigator.openAppSettings();
                            }
                        }, R.string.permission_dialog_storage_content
                );
    }

    public void loadSharedMusic(final Intent intent) {
        // The permission flag is cleared as soon as this runs, even when the intent has nothing to
        // load.
        PermissionUtils.setActivityFlag(this, false);
        if (intent == null) {
            return;
        }
        final Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Music>() {

            @Override
            public void call(Subscriber<? super Music> subscriber) {

                // The media store is queried on the IO scheduler for a row whose _data column
                // equals the Uri's path, and the row is turned into a Music through the database
                // session.
                Cursor cursor = MusicUtils.queryAudioMedia(getApplicationContext(),
                        "_data = ?",
                        new String[]{uri.getPath()});
                subscriber.onNext(MusicUtils
                        .createMusicFromCursor(DatabaseManager.getInstance().getSession(),
                                cursor));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<Music>() {
                @Override
                public void onNext(Music result) {
                    super.onNext(result);
                    // A null result is ignored; without a bound service the track waits in
                    // pendingMusic for onPlayServiceReady.
                    if (result != null) {
                        if (playService != null) {
                            playService.playMusic(result);
                        } else {
                            pendingMusic = result;
                        }
                    }
                }
            });
    }

    public void requestStoragePermissionForPlay() {
        // Confirm re-runs the read-storage request for whatever getIntent() returns at that
        // moment, which is the latest intent after onNewIntent.
        DialogHelper
                .showConfirmDialog(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionUtils.setActivityFlag(SoundPlayActivity.this, false);
                            }
                        }, new DialogHelper.Callback() {

                            @Override
                            public void onResult(Object result) {
                                PermissionUtils.setActivityFlag(SoundPlayActivity.this,
                                        PermissionUtils.runWithPermission(SoundPlayActivity.this,
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        PermissionHelper
                                                                .requestReadStorageForIntent(
                                                                        SoundPlayActivity.this,
                                                                        getIntent());
                                                    }
                                                }, Manifest.permission.READ_EXTERNAL_STORAGE));
                            }
                        }, R.string.permission_dialog_storage_content);
    }

    public void requestStoragePermissionForPlayIntent() {
        // Confirm clears the flag and opens the app settings instead of asking again.
        DialogHelper
                .showConfirmDialog(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionUtils.setActivityFlag(SoundPlayActivity.this, false);
                            }
                        }, new DialogHelper.Callback() {

                            @Override
                            public void onResult(Object result) {
                                PermissionUtils.setActivityFlag(SoundPlayActivity.this, false);
                                AppNavigator.openAppSettings();
                            }
                        }, R.string.permission_dialog_storage_content
                );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results go to PermissionHelper, which routes them to the matching callback on this
        // page.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences arg0, String key) {
        // Only this key matters; the current track is re-bound so everything bindMusic derives,
        // including the download button and guide, is redrawn.
        if ("DOWN_ENABLE".equals(key)) {
            if (playService != null && playService.getCurrentMusic() != null) {
                bindMusic(playService.getCurrentMusic());
            }
        }
    }

    private void showPlayStateIcon(PlayMode playMode) {
        // The mode icon's image level is the enum ordinal, so the drawable's levels must stay in
        // PlayMode order.
        binding.playControl.ivMode.setImageLevel(playMode.ordinal());
    }

    private void initViews() {
        binding.ivBack.setOnClickListener(this);
        binding.ivMenu.setOnClickListener(this);
        binding.ivFullscreen.setOnClickListener(this);
        binding.playControl.ivMode.setOnClickListener(this);
        binding.playControl.ivPlay.setOnClickListener(this);
        binding.playControl.ivPrev.setOnClickListener(this);
        binding.playControl.ivNext.setOnClickListener(this);
        binding.playControl.ivPlaying.setOnClickListener(this);
        binding.ivLowPower.setOnClickListener(this);
        binding.ivFavorites.setOnClickListener(this);
        binding.ivDownload.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);
        binding.ivOpenYoutube.setOnClickListener(this);
        binding.playControl.seekBar.setOnSeekBarChangeListener(this);
        // The play button starts in its activated state.
        binding.playControl.ivPlay.setActivated(true);

        StringBuilder playDeveloped = new StringBuilder();
        // Builds the SoundCloud credit line; bindMusic shows it only for SoundCloud tracks.
        playDeveloped.append("—— ").append(getString(R.string.play_developed_with)).append(" SoundCloud ——");
        binding.tvPoweredBy.setText(playDeveloped);

        // The four guidelines frame the cover area, and their percentages come from
        // DisplayUtils.getLayoutConfig().
        final ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) binding.guidelineTop.getLayoutParams();
        final ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) binding.guidelineBottom.getLayoutParams();
        final ConstraintLayout.LayoutParams lp3 = (ConstraintLayout.LayoutParams) binding.guidelineLeft.getLayoutParams();
        final ConstraintLayout.LayoutParams lp4 = (ConstraintLayout.LayoutParams) binding.guidelineRight.getLayoutParams();
        ColorConfig config = DisplayUtils.getLayoutConfig();
        lp1.guidePercent = config.top;
        lp2.guidePercent = config.bottom;

        // the horizontal guides are mirrored for right-to-left layouts
        if (!DeviceUtils.isRtlLayout()) {
            lp3.guidePercent = config.left;
            lp4.guidePercent = config.right;
        } else {
            lp3.guidePercent = config.right;
            lp4.guidePercent = config.left;
        }

        // The listener reports swipes to the callback set next; the detector gets its events from
        // onTouchEvent.
        SwipeGestureListener listener = new SwipeGestureListener();
        gestureDetector = new GestureDetector(this, listener);
        listener.setCallback(new SwipeCallback() {
            @Override
            public void onSwipeDown() {
                // Swiping down goes back, the same as the back button.
                onBackPressed();
                FirebaseTracker.track(getApplicationContext(), "\u64ad\u653ebanner",
                        "\u70b9\u51fb\u5165\u53e3", "\u4e0b\u6ed1");
            }

            @Override
            public void onSwipeUp() {
            }

            @Override
            public void onSwipeRight() {
            }

            @Override
            public void onSwipeLeft() {
            }
        });
    }

    private void bindMusic(final Music music) {
        // Without a service or a track only the default cover is drawn; titles, seek bar and
        // buttons keep their previous values.
        if (playService == null || music == null) {
            showDefaultCover();
            return;
        }

        // The download area appears only when downloads are enabled and the track is not a local
        // MP3; local MP4 tracks count as already downloaded for the icon.
        if (canShowDownload(music)) {
            binding.downloadGuide.setVisibility(View.VISIBLE);
            binding.ivDownload.setSelected(music.isDownloaded()
                    || music.getMusicType() == MusicType.LOCAL_MP4);

            // The guide is shown only until the track is downloaded or the user has used download
            // once on this page.
            if (music.isDownloaded() || PrefsUtils.getBoolean("PLAY_PAGE_DOWNLOAD_USED", false)) {
                binding.downloadGuide.hideGuide();
            } else {
                binding.downloadGuide.showGuide();
            }
        } else {
            binding.downloadGuide.setVisibility(View.GONE);
            binding.downloadGuide.hideGuide();
        }

        binding.tvTitle.setText(music.getShowTitle());

        // The artist name arrives asynchronously and is written when the observable emits.
        music.getArtistNameRx().subscribe(new BaseObserver<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                binding.tvArtist.setText(s);
            }
        });

        // Resetting lastProgress lets the first progress of the new track update the time text.
        lastProgress = 0;
        binding.playControl.currentTimeText.setText(R.string.play_time_start);
        binding.playControl.seekBar.setMax(playService.getDuration());
        binding.playControl.seekBar.setProgress(playService.getPlayPosition());
        binding.playControl.seekBar.setSecondaryProgress(0);

        // Total time is shown only while playing or paused; in any other state, such as preparing,
        // the start-time string is shown instead.
        if (playService.isPlaying() || playService.isPausing()) {
            binding.playControl.totalTimeText.setText(formatTime(playService.getDuration()));
        } else {
            binding.playControl.totalTimeText.setText(R.string.play_time_start);
        }

        if (playService.isPreparing()) {
            binding.playControl.progressBar.setVisibility(View.VISIBLE);
        }
        // The play button's image level is the ordinal of the service's PlayerState.
        binding.playControl.ivPlay.setImageLevel(playService.getPlayState().ordinal());
        // Favorite state comes from whether the database contains this track.
        binding.ivFavorites.setSelected(DatabaseManager.getInstance().containsMusic(music));

        MusicType type = music.getMusicType();
        loadCover(music);

        // For video tracks the low-power icon gets level 0, which onClick treats as lock screen,
        // and the fullscreen button is shown. The cover is hidden while the float window is
        // attached, the open-in-YouTube button shows only for YouTube, and the screen stays on
        // while playing or preparing.
        if (type == MusicType.YOUTUBE || type == MusicType.LOCAL_MP4) {
            binding.ivLowPower.setImageLevel(0);
            binding.ivFullscreen.setVisibility(View.VISIBLE);
            FloatWindowManager.getInstance().updateVisibility();
            if (FloatWindowManager.getInstance().isAttached()) {
                binding.ivCover.setVisibility(View.INVISIBLE);
            }
            binding.ivOpenYoutube.setVisibility(type == MusicType.LOCAL_MP4 ? View.INVISIBLE : View.VISIBLE);
            if (playService.isPlaying() || playService.isPreparing()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else {
            // Level 1 sends the low-power button to the equalizer; the float window is hidden and
            // the static cover is shown.
            binding.ivLowPower.setImageLevel(1);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            binding.ivFullscreen.setVisibility(View.INVISIBLE);
            FloatWindowManager.getInstance().hide();
            binding.ivCover.setVisibility(View.VISIBLE);
            binding.ivOpenYoutube.setVisibility(View.INVISIBLE);
        }

        binding.tvPoweredBy.setVisibility(type == MusicType.SOUND_CLOUD ? View.VISIBLE : View.INVISIBLE);
    }

    private void togglePause() {
        FirebaseTracker.track(getApplicationContext(), "\u64ad\u653e\u5668\u9875",
                "\u70b9\u51fb\u5165\u53e3", "\u6682\u505c");
        if (playService != null) {
            // The float window is moved to PLAY mode before calling play(), in case another page
            // had left it in a different mode.
            if (FloatWindowManager.getInstance().getDisplayMode() != ViewMode.PLAY) {
                FloatWindowManager.getInstance().setDisplayMode(ViewMode.PLAY);
            }
            playService.play();
        }
    }

    private void playNext() {
        if (playService != null) {
            // The analytics event depends on the open-in-YouTube button's visibility as read after
            // next() returns.
            playService.next();
            if (binding.ivOpenYoutube.getVisibility() != View.VISIBLE) {
                FirebaseTracker.track(getApplicationContext(),
                        "\u97f3\u9891\u64ad\u653e\u754c\u9762\u5207\u6b4c",
                        "\u70b9\u51fb\u5165\u53e3", "\u4e0b\u4e00\u9996");
            }
        }
    }

    private void playPrevious() {
        if (playService != null) {
            // Same rule as playNext, reading the visibility after previous() returns.
            playService.previous();
            if (binding.ivOpenYoutube.getVisibility() != View.VISIBLE) {
                FirebaseTracker.track(getApplicationContext(),
                        "\u97f3\u9891\u64ad\u653e\u754c\u9762\u5207\u6b4c",
                        "\u70b9\u51fb\u5165\u53e3", "\u4e0a\u4e00\u9996");
            }
        }
    }

    private void loadCover(final Music music) {
        if (music != null) {
            // One cover model feeds both the foreground image and the blurred background.
            Object cover = CoverUtils.getCoverImage(music);

            boolean isVideo = (music.getMusicType() == MusicType.YOUTUBE
                    || music.getMusicType() == MusicType.LOCAL_MP4);

            if (isVideo) {
                // Video covers are 80 percent of the screen width at 16:9; for example 1080 px
                // gives 864 by 486, cropped to fill.
                int width = (int) (DisplayUtils.getScreenWidth() * 0.8);
                int height = width * 9 / 16;
                RequestOptions options = buildCoverOptions(true, width, height);
                binding.ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideHelper.with(this).load(cover).apply(options).into(binding.ivCover);
            } else {
                // Audio covers are a square of R.dimen.play_cover_size, scaled to fit inside the
                // view.
                int size = (int) getResources().getDimension(R.dimen.play_cover_size);
                RequestOptions options = buildCoverOptions(false, size, size);
                binding.ivCover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                GlideHelper.with(this).load(cover).apply(options).into(binding.ivCover);
            }

            // blurred, low-resolution copy of the cover used as the page background
            if (coverOptions == null) {
                coverOptions = new RequestOptions()
                        .override(DisplayUtils.dpToPx(90.0f), DisplayUtils.dpToPx(160.0f))
                        .centerCrop()
                        .priority(Priority.LOW)
                        .useAnimationPool(true)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .transform(new BlurTransformation(getApplicationContext(), 50, 2, 0.3f))
                        .placeholder(R.drawable.play_default_bg)
                        .error(R.drawable.play_default_bg);
            }
            // Cancelling the previous background load before the next one starts stops it from
            // using a stale cover.
            if (coverRequest != null) {
                coverRequest.cancel(true);
            }

            coverRequest = GlideHelper.with(this)
                    .load(cover)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                                                    Target<Drawable> target,
                                                    boolean isFirstResource) {
                            // On failure the root falls back to a solid dark color; returning
                            // false leaves Glide's own failure handling in place.
                            binding.getRoot().setBackgroundColor(
                                    getResources().getColor(R.color.colorPrimaryDark));
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            Drawable from = binding.getRoot().getBackground();
                            // The last cross-fade's end image is the start of this one, so the
                            // fades do not nest and hold every earlier cover.
                            if (from instanceof TransitionDrawable) {
                                from = ((TransitionDrawable) from).getDrawable(1);
                            }

                            // A recycled bitmap cannot be drawn, so it is dropped and the dark
                            // color is used as the start of the fade.
                            if (BitmapUtils.isDrawableRecycled(from)) {
                                from = null;
                            }
                            if (from == null) {
                                from = getResources().getDrawable(R.color.colorPrimaryDark);
                            }
                            // The new blurred cover fades in over the old background in 1000 ms;
                            // returning false lets the request finish normally.
                            coverTransition = new TransitionDrawable(new Drawable[]{from,
                                    resource});
                            binding.getRoot().setBackground(coverTransition);
                            coverTransition.startTransition(1000);
                            return false;
                        }
                    })
                    .apply(coverOptions)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .submit();
        }
    }

    private RequestOptions buildCoverOptions(boolean isVideo, int width, int height) {
        // The base options use center crop and RGB_565 decoding; the per-call size, error and
        // placeholder are set on this same object each time.
        if (fallbackCoverOptions == null) {
            fallbackCoverOptions = new RequestOptions()
                    .centerCrop()
                    .format(DecodeFormat.PREFER_RGB_565);
        }
        // Video covers use a black placeholder and the video image on error; audio covers use the
        // default play-page cover for both.
        return fallbackCoverOptions
                .override(width, height)
                .error(isVideo ? R.mipmap.img_video_place_holder :
                        R.mipmap.img_play_page_default_cover)
                .placeholder(isVideo ? android.R.color.black :
                        R.mipmap.img_play_page_default_cover);
    }

    private void showDefaultCover() {
        // Uses the video placeholder as the image, the placeholder and the error image alike,
        // through the application context.
        GlideHelper.with(getApplicationContext())
                .load(Integer.valueOf(R.mipmap.img_video_place_holder))
                .apply(new RequestOptions()
                        .error(R.mipmap.img_video_place_holder)
                        .placeholder(R.mipmap.img_video_place_holder))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.ivCover);
    }

    private String formatTime(long time) {
        // Seek-bar values, in the service's duration units, shown as minutes and seconds.
        return TimeFormatter.format("mm:ss", time);
    }

    // 0: play/pause, 2: previous, 1: next, as sent by the locker notification
    private void handleLockerNotify() {
        // While the keyguard is up or the screen is off, and also when the service is not bound
        // yet, the method returns before clearing the flag, so a later resume tries again.
        if (DeviceUtils.isKeyguardLocked(getApplicationContext())
                || DeviceUtils.isScreenOff(getApplicationContext())) {
            return;
        } else {
            if (playService != null) {
                if (lockerNotifyFlag == 0) {
                    playService.play();

                } else if (lockerNotifyFlag == 2) {
                    playService.previous();

                } else if (lockerNotifyFlag == 1) {
                    playService.next();
                }
            } else {
                return;
            }
            // Cleared after any dispatch attempt, including values that match none of the three
            // actions.
            lockerNotifyFlag = -1;
        }
    }

    private void showMoreMenu(final Music music) {
        // A null track means there is nothing to act on, so a toast is shown instead of the menu.
        if (music == null) {
            Toast.makeText(getApplicationContext(),
                    R.string.play_list_is_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        final BottomMenuDialog menuDialog = new BottomMenuDialog();
        ArrayList<MenuItem> menus = new ArrayList<>();

        // Add-to-playlist and timer items are always present; delete is added only for local MP3
        // tracks and ringtone only for tracks MusicUtils reports as playable locally.
        menus.add(new MenuItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {

            @Override
            public void run() {
                // PLAY keeps the float window in player mode while the playlist page is in front.
                playbackSource = ViewMode.PLAY;
                AppNavigator.openAddToPlaylist(SoundPlayActivity.this, music);
                FirebaseTracker.track(getApplicationContext(),
                        "\u64ad\u653e\u5668\u9875\u201c\u66f4\u591a\u201d",
                        "\u70b9\u51fb\u5165\u53e3", "\u6dfb\u52a0\u5230\u6b4c\u5355");
                FirebaseTracker.track(getApplicationContext(),
                        "\u6b4c\u66f2\u540e(\u66f4\u591a)",
                        "\u70b9\u51fb\u5165\u53e3", "\u6dfb\u52a0\u5230\u6b4c\u5355");
            }
        });
        if (music.getMusicType() == MusicType.LOCAL_MP3) {

            menus.add(new MenuItem(R.string.delete,
                    R.mipmap.ic_dialog_delete) {

                @Override
                public void run() {

                    if (!DialogHelper.isActivityAlive(SoundPlayActivity.this)) {
                        return;
                    }

                    AlertDialog dialog = new AlertDialog.Builder(SoundPlayActivity.this)
                            .setTitle(R.string.play_music_delete_title)
                            .setMessage(R.string.play_music_delete_content)
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    }).setPositiveButton(R.string.delete,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Deletion runs only after explicit confirmation in
                                            // this dialog.
                                            deleteMusic(music);

                                        }
                                    }).create();
                    Window dialogWindow = dialog.getWindow();
                    if (dialogWindow != null) {
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        // The delete dialog is pushed 150 dp down from its default position.
                        lp.y = DisplayUtils.dpToPx(150.0f);
                        dialogWindow.setAttributes(lp);
                    }
                    dialog.show();

                }

            });
        }
        menus.add(new MenuItem(R.string.timer_title, R.mipmap.ic_dialog_timer) {

            @Override
            public void run() {
                // Same hand-off as add-to-playlist, for the timer page.
                playbackSource = ViewMode.PLAY;
                AppNavigator.openBannerFragment(SoundPlayActivity.this, SoundTimerFragment.class,
                        null);
                FirebaseTracker.track(getApplicationContext(),
                        "\u64ad\u653e\u5668\u9875\u201c\u66f4\u591a\u201d",
                        "\u70b9\u51fb\u5165\u53e3", "\u5b9a\u65f6\u5668");
            }
        });

        if (MusicUtils.isPlayableLocally(music)) {
            menus.add(new MenuItem(R.string.ringtone, R.mipmap.ic_dialog_ringtone) {

                @Override
                public void run() {
                    MusicUtils.setAsRingtone(SoundPlayActivity.this, music);
                    FirebaseTracker.track(getApplicationContext(),
                            "\u6b4c\u66f2\u540e(\u66f4\u591a)",
                            "\u70b9\u51fb\u5165\u53e3", "\u94c3\u58f0");
                }
            });
        }
        // The menu is shown with setControlPlayer(false) and titled with the track name.
        menuDialog.setControlPlayer(false);
        menuDialog.show(
                getString(R.string.bottom_sheet_song_title, music.getShowTitle()), menus,
                getSupportFragmentManager());
    }

    private void deleteMusic(final Music music) {
        if (music == null) {
            return;
        }
        // When the deleted track is the current one, it is removed from the service first.
        if (music.equals(playService.getCurrentMusic())) {
            playService.removeMusic(music);
        }

        Observable.just(music)
                .map(new Func1<Music, Void>() {
                    @Override
                    public Void call(Music music) {
                        // The track row and all play-list rows with its music id are removed on
                        // the IO scheduler, the latter through deleteInTx.
                        musicDao.delete(music);
                        List<PlayMusicTable> playMusicTables =
                                playMusicTableDao.queryBuilder().where(
                                        PlayMusicTableDao.Properties.MusicId
                                                .eq(music.getMusicId())).list();

                        playMusicTableDao.deleteInTx(playMusicTables);
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Void>() {

                    @Override
                    public void onNext(Void result) {
                        super.onNext(result);
                    }
                });

        // The file is deleted on the calling thread right away, without waiting for the database
        // work; a missing file is skipped, a successful delete triggers a media scan, and a failed
        // one shows a toast.
        File file = new File(music.getPath());
        if (file.exists()) {
            if (file.delete()) {
                MusicUtils.notifyMediaScan(
                        getApplicationContext(),
                        file);
            } else {
                Toast.makeText(
                        getApplicationContext(),
                        R.string.delete_failed,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean canShowDownload(Music music) {
        // Downloads are offered when enabled in settings and the track is anything but a local
        // MP3; a null track gives false.
        return AppSettings.isDownloadEnabled() && music != null
                && music.getMusicType() != MusicType.LOCAL_MP3;
    }

    private void toggleFavorite() {
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            if (music == null) {
                Toast.makeText(getApplicationContext(),
                        R.string.play_list_is_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            // The icon is flipped locally instead of re-read; a MUSIC_FAVORITE_EVENT handled by
            // onEvent re-reads the database.
            MusicUtils.toggleFavorite(music);
            binding.ivFavorites.setSelected(!binding.ivFavorites.isSelected());
        }
    }

    private void scheduleInterstitialAd() {
        // Math.random() returns values in [0, 1), so a rate of 0.3 shows the back ad on about 30
        // percent of page openings, a rate of 1.0 on every one, and the default 0 on none.
        double propotion = PrefsUtils.getFloat("play_inner_times_rate", 0.0f);
        showBackAd = (Math.random() < propotion);
        if (showBackAd) {
            showInterstitialAd();
        }
    }

    private void showInterstitialAd() {
        // Only requests the ad here; onBackPressedSupport displays it.
        AdController.getInstance().show(getApplicationContext(), R.array.play_back_intervatial_ad_ids);
        FirebaseTracker
                .track(getApplicationContext(), "Play\u8fd4\u56de",
                        "\u70b9\u51fb\u5165\u53e3", "\u8bf7\u6c42");
    }

    private void showBannerAd() {
        // Same kind of random draw as the interstitial, with a default of 0 meaning never. The
        // banner also requires AppSettings.isDownloadEnabled().
        double proportion = PrefsUtils.getFloat("play_banner_times_rate", 0.0f);
        boolean shouldShowBanner = Math.random() < proportion;
        if (AppSettings.isDownloadEnabled() && shouldShowBanner) {
            // The request uses the banner id array, which onDestroy closes.
            AdPresenter.getInstance().show(getApplicationContext(), R.array.play_banner_ad_ids,
                    new AdUnit.AdEventListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            AdUnit adStub = AdPresenter.getInstance()
                                    .getAd(R.array.play_banner_ad_ids);
                            if (adStub != null) {
                                // A new load replaces any banner already in the container before
                                // the container is made visible.
                                if (binding.bannerContainer.getChildCount() > 0) {
                                    binding.bannerContainer.removeAllViews();
                                }
                                binding.bannerContainer.setVisibility(View.VISIBLE);
                                adStub.showIn(binding.bannerContainer);
                            }
                        }

                        @Override
                        public void onAdFailed() {
                            super.onAdFailed();
                        }
                    });
        }
    }

    private void handleLaunchIntent(Intent intent) {
        // Only PLAY_MUSIC_ACTION intents whose bundle holds a PushMessage targeting
        // SoundPushMessage are handled; anything else is ignored.
        if (intent == null) {
            return;
        }
        PushMessage pushMessage = null;
        if ("PLAY_MUSIC_ACTION".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                pushMessage =
                        (PushMessage) bundle.getSerializable("PLAY_MUSIC_ACTION");
            }
        }
        if (pushMessage != null && pushMessage.getTargetClass() == SoundPushMessage.class) {
            SoundPushMessage message = (SoundPushMessage) pushMessage;
            message.createObservable(getApplicationContext())
                    .subscribe(new BaseObserver<List<Music>>() {
                        @Override
                        public void onNext(List<Music> result) {
                            super.onNext(result);
                            // The first item decides: if it is playable, the whole list goes to
                            // the service; if not, its path is opened as a YouTube watch page in
                            // the browse activity. An empty or null list does nothing.
                            if (result != null && result.size() > 0) {
                                Music music = result.get(0);
                                if (MusicUtils.isPlayable((MusicEntity) music)) {
                                    if (playService != null) {
                                        playService.setPlayList(result);
                                    }
                                } else {
                                    AppNavigator.openBrowseActivity(SoundPlayActivity.this,
                                            "https://m.youtube.com/watch?v=" + music.getPath());
                                }
                            }
                        }
                    });
        }
    }

    private boolean resumeFromFloat() {
        // Returns true only when it actually took the service out of float mode, which tells
        // onResume to skip its normal setup.
        if (playService != null && playService.isInFloatMode()) {
            FloatWindowManager.getInstance().hide();
            playService.exitFloatMode();
            return true;
        }
        return false;
    }

    private void playShortcutList() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // The extra is read under the key "form_shortcut" exactly as written; intents without it
        // are ignored.
        if (!intent.getBooleanExtra("form_shortcut", false)) {
            return;
        }
        FirebaseTracker.track(getApplicationContext(), "\u684c\u9762\u5c0f\u90e8\u4ef6",
                "\u70b9\u51fb\u5165\u53e3", "\u64ad\u653e\u53ef\u79bb\u7ebf\u7684\u6b4c\u66f2");
        MusicUtils.loadPlayListMusic("LOCAL_PLAY_LIST_ID")
                .subscribe(new BaseObserver<List<Music>>() {
                    @Override
                    public void onNext(List<Music> result) {
                        super.onNext(result);
                        // Empty results are ignored; without a bound service the list is parked
                        // until onPlayServiceReady.
                        if (result != null && result.size() > 0) {
                            if (playService != null) {
                                playService.setPlayList(result);
                            } else {
                                pendingPlayList = result;
                            }
                        }
                    }
                });
    }

    private void trackEntry(Intent intent) {
        // Every entry to the page is counted by both trackers before the intent is looked at.
        HashMap<String, Object> eventBackValue = new HashMap<>();
        eventBackValue.put("\u70b9\u51fb\u5165\u53e3", "\u8fdb\u5165\u64ad\u653e\u5668\u9875\u603b\u6570");
        AppsFlyerLib.getInstance().trackEvent(getApplicationContext(),
                "\u8fdb\u5165\u64ad\u653e\u5668\u9875\u603b\u6570", eventBackValue);

        FirebaseTracker
                .track(getApplicationContext(), "\u8fdb\u5165\u64ad\u653e\u5668\u9875\u603b\u6570",
                        "\u70b9\u51fb\u5165\u53e3", "\u8fdb\u5165\u64ad\u653e\u5668\u9875\u603b\u6570");

        if (intent == null) {
            return;
        }
        // A non-empty come_from_notification value is reported as the notification source.
        String fromEntrance = intent.getStringExtra("come_from_notification");
        if (!TextUtils.isEmpty(fromEntrance)) {
            FirebaseTracker.track(getApplicationContext(), "\u63a8\u9001\u901a\u77e5\u70b9\u51fb",
                    "\u70b9\u51fb\u5165\u53e3", fromEntrance);
        }

        // For one notification label the page also reports whether the user listened today and
        // then loads recent YouTube tracks.
        if (TextUtils.equals(fromEntrance, "11\u70b9")) {
            boolean todayHasPlayed = intent
                    .getBooleanExtra("extra_has_listen_today", false);
            FirebaseTracker.track(getApplicationContext(),
                    "\u63a8\u9001\u901a\u77e5\u70b9\u51fb",
                    "\u70b9\u51fb\u5165\u53e3",
                    todayHasPlayed ? "11\u70b9(\u542c\u8fc7)" :
                            "11\u70b9(\u672a\u542c)");
            MusicUtils
                    .loadRecentYouTubeMusic()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<Music>>() {
                        @Override
                        public void onNext(List<Music> musics) {
                            super.onNext(musics);
                            if (playService == null || musics == null || musics.size() <= 0) {
                                return;
                            }
                            // When the first track has isSelected set, setPlayListAt is called
                            // with index 1 instead of setPlayList; for example [A selected, B, C]
                            // passes index 1, pointing at B.
                            if (musics.get(0).isSelected) {
                                playService.setPlayListAt(musics, 1);
                            } else {
                                playService.setPlayList(musics);
                            }
                        }
                    });
        }
    }
}
