/*
 * Runs background music playback as an Android service. It owns the play queue, the current track
 * and its index, and a PlayerState machine (idle, preparing, playing, paused) that the transport
 * commands check before they act. Commands arrive as intents, either through onStartCommand or
 * posted on the event bus once the service runs, and as direct calls from bound clients; they flow
 * into playOrResume, playNext, playPrevious and playAt, which pick an index, run permission,
 * lock-screen and network checks, and hand the track to playMusic and prepareAndPlay. Player
 * callbacks move the state on and fan out to PlayServiceListener objects, the notification, the
 * widget and statistics. A main-thread Handler debounces network broadcasts, stops playback left
 * paused for a minute and checks video playback against the float window.
 */
package offline.music.songs.free.music.player.service;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.Subscribe;

import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.log.Logger;
import com.raldeza.music.business.exception.BusinessException;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.player.PlayerEvent;
import offline.music.songs.free.music.player.IPlayAidlInterface;
import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.analytics.PlayStatistics;
import offline.music.songs.free.music.player.analytics.VideoLoadingTimer;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.notification.NotificationHelperFactory;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTableDao;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.data.MusicPlayState;
import offline.music.songs.free.music.player.data.MusicState;
import offline.music.songs.free.music.player.enums.PlayMode;
import offline.music.songs.free.music.player.enums.PlayerState;
import offline.music.songs.free.music.player.enums.ViewMode;
import offline.music.songs.free.music.player.event.Marker;
import offline.music.songs.free.music.player.event.ToggleState;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.eventbus.MusicSubscriber;
import offline.music.songs.free.music.player.like.store.ChannelVideoLikeManager;
import offline.music.songs.free.music.player.like.store.DownloadManager;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.like.store.ShortVideoLikeManager;
import offline.music.songs.free.music.player.notification.LikeOpenNotification;
import offline.music.songs.free.music.player.notification.NoNetworkNotification;
import offline.music.songs.free.music.player.notification.NotificationManagerSingleton;
import offline.music.songs.free.music.player.notification.NowPlayingNotification;
import offline.music.songs.free.music.player.notification.TimeOfDayNotification;
import offline.music.songs.free.music.player.play.FloatWindowManager;
import offline.music.songs.free.music.player.play.PlayerController;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.receiver.SoundAlarmReceiver;
import offline.music.songs.free.music.player.receiver.SoundMusicWidgetProvider;
import offline.music.songs.free.music.player.receiver.SoundNoisyAudioStreamReceiver;
import offline.music.songs.free.music.player.receiver.SoundNotificationClickReceiver;
import offline.music.songs.free.music.player.ui.alarm.AlarmController;
import offline.music.songs.free.music.player.ui.equalizer.EqualizerOnService;
import offline.music.songs.free.music.player.ui.listvideo.autoplay.ListVideoPlayerManager;
import offline.music.songs.free.music.player.ui.login.sync.SyncManager;
import offline.music.songs.free.music.player.ui.search.interactor.MusicEntityConverter;
import offline.music.songs.free.music.player.ui.search.interactor.MusicEntityDbConverter;
import offline.music.songs.free.music.player.ui.search.interactor.PlayListInteractor;
import offline.music.songs.free.music.player.ui.timer.TimerManager;
import offline.music.songs.free.music.player.utils.AlarmHelper;
import offline.music.songs.free.music.player.utils.AlarmScheduler;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DeviceUtils;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.ServiceUtils;
import offline.music.songs.free.music.player.utils.ThreadUtils;
import offline.music.songs.free.music.player.utils.TimeFormatter;
import offline.music.songs.free.music.player.utils.ToastUtils;
import offline.music.songs.free.music.player.utils.trigger.TriggerFactory;
import offline.music.songs.free.music.player.utils.trigger.TriggerStrategy;

/**
 * 本地播放器服务
 */
public class PlayService extends EqualizerOnService implements ServiceConnection,
        SharedPreferences.OnSharedPreferenceChangeListener, PlayerCallback {

    private static final String TAG = "PlayService";

    // checks whether video playback may go on in the float window
    private static final int STOP = 1002;

    // wifi state changed
    private static final int NETWORK_CONFIG_CHANGED = 1003;

    // network state changed
    private static final int SCAN_COMPLETED = 1004;

    // stops playback that stayed paused for a minute
    private static final int START_SELF = 1005;

    /**
     * Current order strategy (SHUFFLE, SINGLE or the sequential default), read from preferences in
     * onCreate and refreshed in onSharedPreferenceChanged; playNext, playPrevious and the
     * locked-screen pickers branch on it.
     */
    private PlayMode playMode;
    /**
     * Track the service treats as current; set in playMusic before preparing, so asynchronous
     * callbacks can compare against it and drop results for a track that has since been replaced.
     * It is null before a queue is loaded and after clearPlayList.
     */
    private Music currentMusic;
    /**
     * Reused object sent to the widget by updateWidget, created on the first update.
     */
    private MusicState musicState;
    private WifiStateReceiver wifiStateReceiver;
    private SoundAlarmReceiver alarmReceiver;
    private SoundNoisyAudioStreamReceiver noisyAudioReceiver;
    private SoundNotificationClickReceiver notificationClickReceiver;
    /**
     * Audio focus helper: startPlayer starts the player only when requestFocus succeeds, and
     * onDestroy abandons focus.
     */
    private AudioFocusManager headsetHelper;
    /**
     * Session statistics: trackStart runs for each prepared track, and track is called at state
     * changes, seeks and starts.
     */
    private PlayStatisticsTracker playStatistics;

    /**
     * Running page load of the search session; cancelSearch unsubscribes it before a new load or a
     * new session, so two pages are not appended out of order.
     */
    private Subscription searchSubscription;
    /**
     * Guards loadPlayListIfEmpty, so repeated commands on an empty queue start at most one
     * database load at a time.
     */
    private Subscription playListSubscription;
    /**
     * Pending resolution of a YOUTUBE track's play path; it is unsubscribed on pause and before a
     * new resolution, so a late result can't prepare a track the user left.
     */
    private Subscription youTubePathSubscription;

    /**
     * Search session that fed the current queue, or null for a fixed list; it decides whether
     * playNext can load more, which list id is saved, and whether the float window permission is
     * demanded.
     */
    private PlayListInteractor searchSession;

    // start of the current playing span, used to sum up play time
    private long playStartTime = -1;

    // 状态回调
    private Set<PlayServiceListener> playListeners = new CopyOnWriteArraySet<>();
    private Set<PlayServiceListener> progressListeners = new HashSet<>();
    /**
     * Told by notifySearchResult whether a page load succeeded; a copy-on-write set because
     * notifications iterate it on an io thread while screens add and remove themselves.
     */
    private Set<PlayListInteractor.LoadFinishedCallback> searchListeners = new CopyOnWriteArraySet<>();

    /**
     * Position of currentMusic in playList, or -1 before anything was chosen; list edits re-find
     * it with indexOf, and it goes through normalizeIndex before use.
     */
    private int currentIndex = -1;
    /**
     * Target picked by playNext; a field rather than a local, so the runnable run after
     * loadMoreThen reads the value chosen before the page load.
     */
    private int nextIndex = -1;

    /**
     * State machine shared by the transport methods: IDLE after a stop, PREPARING from
     * prepareAndPlay until the player starts, PLAYING after onPlayerStarted, PAUSE after a pause.
     * Most commands branch on it before touching the player.
     */
    private PlayerState playState = PlayerState.STATE_IDLE;
    /**
     * The live queue; getPlayList hands out this same list, and database and search loads append
     * to it on the main thread.
     */
    private final List<Music> playList = new ArrayList<>();
    /**
     * Full queue saved by onLockStateChanged while YOUTUBE tracks are stripped out for the locked
     * screen; it is restored on unlock and then emptied.
     */
    private final List<Music> playListBackup = new ArrayList<>();
    /**
     * Scratch list of the YOUTUBE tracks removed on lock, rebuilt on each lock.
     */
    private final List<Music> youTubeTracks = new ArrayList<>();
    /**
     * List id of the recent-play list; set while loadRecentPlayList runs and stamped onto each
     * restored Music.
     */
    private String playingListId;
    /**
     * Turns MusicEntity pages from the search session into Music objects in loadMoreThen.
     */
    private MusicEntityConverter songSorter = MusicEntityDbConverter.newInstance();

    /**
     * Set between the player's buffering start and end info codes; playOrResume ignores a pause
     * tap while it is set and the position is still 0.
     */
    private boolean buffering;
    /**
     * Set when playback was paused for the YOUTUBE locked-screen tip; resumeAfterAd plays again
     * once and clears it, and stopPlayer clears it too.
     */
    private boolean resumePending = false;
    /**
     * One-shot flag from the sleep timer: when it is set, onCompletion stops instead of advancing
     * and resets the timer.
     */
    private boolean timerCloseAfterSong;

    /**
     * Set when moveToFloatWindow paused a running video; turning the float window setting on, or
     * exitFloatMode, resumes and clears it.
     */
    private boolean resumeAfterFloatWindow = false;
    /**
     * Set when an alarm interrupted running playback; canPlayMusic returns false while it is set,
     * so stopAlarmMusic clears it before calling play.
     */
    private boolean alarmPlaying = false;
    /**
     * Set when a list video asked the service to pause; only then does the restart action resume.
     * onPlayerStarted and stopPlayer clear it.
     */
    private boolean pausedForListVideo;
    /**
     * Result of the cache trigger's shouldTrigger for the current track; while it is true,
     * pausePlayer resets the triggers and onPlayerStarted stamps their start time.
     */
    private boolean offlineCacheEnabled = false;
    private boolean playBackAdShowing = false;
    private boolean innerAdsShowing;

    /**
     * Offline cache triggers for SOUND_CLOUD and YOUTUBE tracks, built in onCreate, then reset and
     * dropped in onDestroy.
     */
    private TriggerStrategy soundCloudCache;
    private TriggerStrategy youTubeCache;

    /**
     * Built with the service on the main thread, so messages sent from io-thread runnables are
     * handled there. This inner class holds the service, so onDestroy removes pending messages.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STOP:
                    // Reached 500 ms after scheduleAutoStop; true makes moveToFloatWindow show the
                    // switch dialog if it has to pause.
                    moveToFloatWindow(true);
                    break;
                case NETWORK_CONFIG_CHANGED:
                    // Reapplies the wifi-only rule to the current track, then calls
                    // MusicLikeManager.pauseIfNoWifi.
                    handleNetworkRestriction();
                    MusicLikeManager.getInstance().pauseIfNoWifi(true);
                    break;
                case SCAN_COMPLETED:
                    // Network settled: sync runs first; the offline reminder below runs only when
                    // no activity is open and nothing is playing or preparing.
                    SyncManager.getInstance().syncOnNetworkAvailable(PlayService.this);

                    int count = SoundMusicApplication.getInstance().getActivityCount();
                    if (count > 0) {
                        return;
                    }

                    if (!isPlaying() && !isPreparing()) {
                        // offline reminder, shown at most twice a day
                        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                            // Per-day counter of reminders: a stored state from before today's
                            // start is reset to 0, and a missing one starts at 0. With a stored
                            // count of 2 from yesterday, the reminder shows again and the count
                            // becomes 1.
                            MusicPlayState state = AppSettings.getMusicPlayState();
                            if (state != null) {
                                if (state.getPlayTime() < TimeFormatter.getTodayStart().getTime()) {
                                    state.setPlayCount(0);
                                }
                            } else {
                                state = new MusicPlayState();
                            }
                            int playCount = state.getPlayCount();
                            if (playCount < 2) {
                                NotificationHelperFactory.getInstance().create(new NoNetworkNotification(PlayService.this)).show(7);
                                state.setPlayCount(playCount + 1);
                                state.setPlayTime(System.currentTimeMillis());
                                AppSettings.setMusicPlayState(state);
                            }
                        }
                        break;
                    }
                    return;
                case START_SELF:
                    // Fires one minute after the last pause (see notifyStateChanged) and stops
                    // only if still paused, so a resume in between makes it do nothing.
                    if (isPausing()) {
                        forceStop();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean isPlaying() {
        return playState == PlayerState.STATE_PLAYING;
    }

    public boolean isPausing() {
        return playState == PlayerState.STATE_PAUSE;
    }

    @Override
    public boolean isPreparing() {
        return playState == PlayerState.STATE_PREPARING;
    }

    public boolean isIdle() {
        return playState == PlayerState.STATE_IDLE;
    }

    public PlayerState getPlayState() {
        return playState;
    }

    @Override
    protected boolean canShowLockScreen() {
        // The lock screen UI is shown only while playing or preparing, on top of the base class
        // rule.
        return super.canShowLockScreen() && (isPlaying() || isPreparing());
    }

    /**
     * On lock, hides YOUTUBE tracks from the queue and keeps the full queue aside; on unlock, puts
     * the full queue back. In both directions the current index is found again, and playback
     * restarts if the lock had paused a YOUTUBE track.
     */
    @Override
    public void onLockStateChanged(boolean locked) {
        boolean pausedForAd = false;

        if (locked) {
            if (playList.size() <= 0) {
                return;
            }

            // Pauses first if a YOUTUBE track is running, so it isn't left playing with the screen
            // locked; a true result restarts playback from the trimmed list below.
            pausedForAd = pauseForYouTubeAd();
            youTubeTracks.clear();
            for (int i = 0; i < playList.size(); i++) {
                Music music = playList.get(i);
                if (music.getMusicType() == Music.MusicType.YOUTUBE) {
                    youTubeTracks.add(music);
                }
            }

            if (youTubeTracks.size() <= 0) {
                return;
            }

            // The untouched queue is kept, so unlock can put the YOUTUBE tracks back in their
            // original places.
            playListBackup.clear();
            playListBackup.addAll(playList);

            playList.removeAll(youTubeTracks);
        } else {
            if (playListBackup.size() <= 0) {
                return;
            }

            playList.clear();
            playList.addAll(playListBackup);
            playListBackup.clear();
        }

        // Positions shift after the swap, so the index is found again: [A, B(YOUTUBE), C] with C
        // at 2 becomes [A, C] with C at 1. If the current track is no longer in the list, index 0
        // is used.
        if (currentMusic != null) {
            currentIndex = playList.indexOf(currentMusic);
            if (currentIndex < 0) {
                currentIndex = 0;
            }
        }

        // Only the lock branch can set this; playback restarts at the recomputed index in the
        // trimmed list.
        if (pausedForAd) {
            if (playList.size() > 0) {
                playAt(currentIndex);
            }
        }
    }

    /**
     * Starts the service with an optional action; an empty action starts it with no command.
     */
    public static void startWithAction(Context context, String action) {
        Intent serviceIntent = new Intent(context, PlayService.class);
        if (!TextUtils.isEmpty(action)) {
            serviceIntent.setAction(action);
        }
        startServiceCompat(context, serviceIntent);
    }

    /**
     * On API 26 and later, a running service gets the intent over the event bus, where
     * startCommandCallback subscribes, so no foreground start is needed; a stopped service is
     * started. Older versions use startService directly.
     */
    public static void sendActionToService(Context context, String action) {
        if (Build.VERSION.SDK_INT >= 26) {
            if (ServiceUtils.isServiceRunning(context, PlayService.class)) {
                Intent intent = new Intent(context, PlayService.class);
                intent.setAction(action);
                EventBusManager.getInstance().postEvent(intent);
            } else {
                startWithAction(context, action);
            }
        } else {
            Intent intent = new Intent(context, PlayService.class);
            intent.setAction(action);
            context.startService(intent);
        }
    }

    /**
     * Same routing as sendActionToService, for an intent the caller built to target this service.
     */
    public static void sendIntentToService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            if (ServiceUtils.isServiceRunning(context, PlayService.class)) {
                EventBusManager.getInstance().postEvent(intent);
            } else {
                startServiceCompat(context, intent);
            }
        } else {
            context.startService(intent);
        }
    }

    /**
     * On API 26 and later, startForegroundService obliges the service to call startForeground
     * soon, which onCreate does. Exceptions from starting are caught and dropped.
     */
    public static void startServiceCompat(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets up in a fixed order: event bus and float window hook, focus and statistics helpers, the
     * notification channel before the foreground call that needs it, then the recent queue,
     * preference listener, play mode, daily alarm, widget, receivers and cache triggers.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        EventBusManager.getInstance().register(this);
        FloatWindowManager.getInstance().setPlayService(this);
        headsetHelper = new AudioFocusManager(this);
        playStatistics = new PlayStatisticsTracker(this);
        // Creates the music notification channel, which the foreground start below needs.
        NotificationManagerSingleton.getInstance().attach(this);
        // A service started with startForegroundService must enter the foreground. It does so with
        // a blank notification and leaves at once, which removes that notification.
        if (Build.VERSION.SDK_INT >= 26) {
            startForeground(9,
                    new NotificationCompat.Builder(this, "offline.music.songs.free.music.player.MUSIC_CHANNEL_ID")
                            .build());
            stopForeground(true);
        }

        // Asynchronous: the queue fills later on the main thread, after playMode and the listeners
        // below are in place.
        loadRecentPlayList();

        // Registered before playMode is read; switchPlayMode relies on this listener to change
        // playMode.
        PrefsUtils.getPreferences().registerOnSharedPreferenceChangeListener(this);

        playMode = PlayMode.fromIndex(PrefsUtils.getPlayModeIndex());

        // The alarm for the daily reminder uses AlarmScheduler on API 21 and later, and
        // AlarmHelper below that.
        if (Build.VERSION.SDK_INT >= 21) {
            AlarmScheduler.scheduleAlarm(getApplicationContext(), SoundAlarmReceiver.getAlarmTime());
        } else {
            AlarmHelper.setAlarm(getApplicationContext(), SoundAlarmReceiver.getAlarmTime());
        }
        updateWidget();
        registerReceivers();
        initPlaybackState();
        Logger.verbose(TAG, " PlayService onCreate");

        soundCloudCache = TriggerFactory.getScTrigger();
        youTubeCache = TriggerFactory.getYtTrigger();
        ListVideoPlayerManager.getInstance().init();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a LocalBinder whose getService returns this instance, giving in-process
        // clients direct calls.
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startCommandCallback(intent);
        // START_NOT_STICKY: if the system kills the service, it is not recreated until the next
        // explicit start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Tears down roughly in reverse of onCreate.
        EventBusManager.getInstance().unregister(this);
        headsetHelper.abandonFocus();
        playStatistics.release();
        // 需要取消通知消息，所以设置为true
        NotificationManagerSingleton.getInstance().cancelNotification(true);
        PrefsUtils.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
        AlarmHelper.cancelAlarm(this);
        unregisterReceivers();
        // Drops pending STOP, START_SELF and network messages, so none runs against a destroyed
        // service.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        offlineCacheEnabled = false;
        if (soundCloudCache != null) {
            soundCloudCache.reset();
            soundCloudCache = null;
        }

        if (youTubeCache != null) {
            youTubeCache.reset();
            youTubeCache = null;
        }
        ListVideoPlayerManager.getInstance().release();

        // The service is bound to ProtectService only after the protect action; otherwise
        // unbinding throws IllegalArgumentException, which is caught here.
        try {
            unbindService(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        Logger.verbose(TAG, " PlayService onDestroy");
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.verbose(ProtectService.class.getSimpleName(), "PlayService onServiceConnected");
    }

    /**
     * Keeps ProtectService running: when it disconnects, it is started and bound again with
     * BIND_IMPORTANT.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.verbose(ProtectService.class.getSimpleName(), "PlayService onServiceDisconnected");
        try {
            startService(new Intent(this, ProtectService.class));
            bindService(new Intent(this, ProtectService.class), this, Context.BIND_IMPORTANT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInfo(PlayerEvent player, int what, int extra) {
        // 701 / 702: buffering started / ended
        switch (what) {
            case 701:
                buffering = true;
                break;

            case 702:
                buffering = false;
                break;

            default:
                break;
        }

        // The buffering flag is updated even when idle, but listeners hear the info only while a
        // track is active.
        if (isIdle()) {
            return true;
        }

        for (PlayServiceListener listener : playListeners) {
            listener.onPlayerEvent(player, what, extra);
        }
        return true;
    }

    @Override
    public void onPrepared(PlayerEvent player) {
        // A prepare result that arrives after a stop, with the state back at IDLE, is ignored.
        if (!isPreparing() && !isPausing()) {
            return;
        }

        VideoLoadingTimer.getInstance().stopTracking(currentMusic);

        for (PlayServiceListener listener : playListeners) {
            listener.onInitialized();
        }
    }

    @Override
    public void onBufferingUpdate(PlayerEvent mp, int percent) {
        for (PlayServiceListener listener : playListeners) {
            listener.onBufferUpdate(percent);
        }
    }

    @Override
    public void onCompletion(PlayerEvent player) {
        // The finished span is counted before deciding. The sleep timer's close-after-song request
        // wins over advancing and is consumed here.
        PlayStatistics.recordCompletePlay();
        savePlayTime();
        if (timerCloseAfterSong) {
            timerCloseAfterSong = false;
            TimerManager.getInstance().reset();
            TimerManager.getInstance().notifyCancelled();
            forceStop();
        } else {
            next();
        }
    }

    @Override
    public boolean onError(PlayerEvent player, int what, int extra) {
        savePlayTime();
        // These two extra codes are treated as a broken file: the track is deleted from storage
        // and database, and the next one is tried. Other errors only drop the track from the
        // queue; when offline, playback stops with a toast rather than advancing.
        if (-1010 == extra || -1007 == extra) {
            // delete file if play error
            deleteCurrentMusic();
        } else {
            playList.remove(currentMusic);

            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                forceStop();
                Toast.makeText(getApplicationContext(), R.string.online_config_load_error, Toast
                        .LENGTH_SHORT).show();
            } else {
                playNextAfterError();
            }
        }
        return true;
    }

    /**
     * A running track is paused so it can resume. A track still preparing is stopped, because
     * there is nothing to pause. Idle and paused states are left alone.
     */
    @Override
    public void pauseOrStop() {
        if (isPlaying()) {
            pause();
        } else if (isPreparing()) {
            forceStop();
        }
    }

    /**
     * Full stop through stopPlayer(false), so the paused notification is still posted.
     */
    public void forceStop() {
        stopPlayer(false);
    }

    @Override
    public void play() {
        // play is a toggle, not only a start: it delegates to playOrResume.
        playOrResume(false);
    }

    /**
     * Toggles by state: preparing stops, playing pauses, paused resumes after checks, and idle
     * starts the current index. An empty queue triggers a load and ends this call. fromLocker lets
     * a refused locked-screen YOUTUBE start pick another track.
     */
    public void playOrResume(boolean fromLocker) {
        if (loadPlayListIfEmpty()) {
            return;
        }

        if (isPreparing()) {
            forceStop();
        } else if (isPlaying()) {
            // A tap while the first audio is still buffering at position 0 is ignored.
            if (buffering && getPlayPosition() == 0) {
                return;
            }
            pause();
        } else if (isPausing()) {
            // Resume path: the track must be allowed (lock screen, alarm) and must not be paused
            // by the wifi-only rule. A video without a view is not started, yet scheduleAutoStop
            // still runs, so the STOP message 500 ms later can show the float window dialog.
            if (canPlayMusic(playList.get(normalizeIndex(getCurrentIndex())), 0, fromLocker)) {
                if (!handleNetworkRestriction()) {
                    if (canPlayWithoutAd()) {
                        startPlayer();
                        EventBusManager.getInstance().postEvent(new Marker());
                    }
                    scheduleAutoStop();
                }
            }
        } else {
            // A syncable search session needs the float window permission. Without it, the
            // settings page opens and listeners get a paused update.
            if (searchSession != null && !offline.music.songs.free.music.player.utils.FloatWindowManager.getInstance().checkFloatPermission(getContext())
                    && searchSession.isSyncable()) {
                offline.music.songs.free.music.player.utils.FloatWindowManager.getInstance().openPermissionPage(getContext());
                notifyStateChanged(false);
                return;
            }
            // Idle start of the saved index; a currentIndex of -1 is turned into the last track by
            // normalizeIndex.
            if (canPlayMusic(playList.get(normalizeIndex(getCurrentIndex())), 0, fromLocker)) {
                playAt(getCurrentIndex());
            }
        }
    }

    /**
     * Acts only on the move into PLAYING, so repeated start callbacks while playing don't restart
     * the span or repost notifications.
     */
    @Override
    public void onPlayerStarted() {
        super.onPlayerStarted();
        pausedForListVideo = false;
        ListVideoPlayerManager.getInstance().togglePlay();
        if (!isPlaying() && currentMusic != null) {
            // Closes any open span before opening a new one at the current time.
            savePlayTime();
            playStartTime = System.currentTimeMillis();
            playState = PlayerState.STATE_PLAYING;
            // YouTube entries carry a placeholder duration until the player knows the real one
            if (currentMusic.getMusicType() == Music.MusicType.YOUTUBE && currentMusic.getDuration() == 100L
                    && getCurrentPlayer().getDuration() > 0) {
                // The real duration is written back to the database, so later lists show it.
                currentMusic.setDuration(getCurrentPlayer().getDuration());
                DatabaseManager.getInstance().getSession().getMusicDao().rx().update(currentMusic)
                        .subscribe(new BaseObserver());
            }
            // The float window is shown if it isn't attached yet.
            if (!FloatWindowManager.getInstance().isAttached()) {
                FloatWindowManager.getInstance().updateVisibility();
            }
            ThreadUtils.runOnIo(new Runnable() {
                @Override
                public void run() {
                    NotificationManagerSingleton.getInstance().showNewMusic(PlayService.this.currentMusic);
                }
            });
            updateWidget();
            playStatistics.track();
            for (PlayServiceListener listener : playListeners) {
                listener.onPlayStarted();
            }
            // Cache trigger timing starts only for a start at position 0, so resuming mid-track
            // doesn't restart it.
            if (offlineCacheEnabled && getPlayPosition() == 0) {
                if (currentMusic != null && currentMusic.getMusicType() == Music.MusicType.SOUND_CLOUD) {
                    if (soundCloudCache != null) {
                        soundCloudCache.setStartTime(System.currentTimeMillis());
                    }
                } else if (currentMusic != null && currentMusic.getMusicType() == Music.MusicType.YOUTUBE
                        && youTubeCache != null) {
                    youTubeCache.setStartTime(System.currentTimeMillis());
                }
            }
        }
    }

    @Override
    public void onPlayerPaused() {
        super.onPlayerPaused();
        // Handles pauses the player made on its own. pausePlayer sets PAUSE first, so its own
        // pause is not handled a second time here.
        if (!isPausing() && currentMusic != null) {
            playState = PlayerState.STATE_PAUSE;
            notifyStateChanged(false);
        }
    }

    @Override
    public void onSeekComplete(int position) {
        // Listeners get the position the player reports after the seek, not the one that was
        // requested.
        super.onSeekComplete(position);
        for (PlayServiceListener listener : playListeners) {
            listener.onProgressUpdate(getCurrentPlayer().getCurrentPosition());
        }
    }

    /**
     * Starts only from PREPARING or PAUSE, and only with audio focus; the state becomes PLAYING
     * later, in onPlayerStarted.
     */
    void startPlayer() {
        Logger.info("PlayService", "start()");
        if (!isPreparing() && !isPausing()) {
            return;
        }

        if (headsetHelper.requestFocus()) {
            getCurrentPlayer().start();
        }
    }

    /**
     * Plain pause: false lets the paused notification be posted.
     */
    public void pause() {
        pausePlayer(false);
    }

    /**
     * fromStop true skips the paused notification, because a stop follows.
     */
    private void pausePlayer(boolean fromStop) {
        Logger.info("PlayService", "pause()");
        if (getCurrentPlayer() == null) {
            return;
        }

        // A path still resolving is cancelled, so its result can't prepare and start the track
        // after the pause.
        if (youTubePathSubscription != null && !youTubePathSubscription.isUnsubscribed()) {
            youTubePathSubscription.unsubscribe();
        }

        savePlayTime();
        if (isPlaying()) {
            // Set first: the player's pause callback then sees the pause as already handled, so
            // a stop does not post the notification again.
            playState = PlayerState.STATE_PAUSE;
            getCurrentPlayer().pause();
        } else if (isPreparing()) {
            playState = PlayerState.STATE_IDLE;
        }
        notifyStateChanged(fromStop);

        // Cache triggers restart their timing on the next start.
        if (offlineCacheEnabled) {
            if (soundCloudCache != null) {
                soundCloudCache.reset();
            }
            if (youTubeCache != null) {
                youTubeCache.reset();
            }
        }
    }

    /**
     * Stops: hides the float window (even when already idle), counts the span, pauses, clears the
     * resume flags so nothing resumes later, stops the players and goes to IDLE.
     */
    public void stopPlayer(boolean fromPlayer) {
        Logger.info("PlayService", "stop()");
        FloatWindowManager.getInstance().hide();
        if (isIdle()) {
            return;
        }
        savePlayTime();

        // fromPlayer is passed on as fromStop, so a stop coming from the player posts no paused
        // notification.
        pausePlayer(fromPlayer);
        // always reset this status
        resumeAfterFloatWindow = false;
        resumePending = false;
        alarmPlaying = false;
        pausedForListVideo = false;
        stopAllPlayers();
        playState = PlayerState.STATE_IDLE;

        for (PlayServiceListener listener : playListeners) {
            listener.clearKeepScreenOn();
        }
    }

    public void seekTo(int position) {
        // Seeks only with a loaded track; requests while idle or preparing are dropped.
        if (isPlaying() || isPausing()) {
            getCurrentPlayer().seekTo(position);
            playStatistics.track();
            // update ui
            for (PlayServiceListener listener : playListeners) {
                listener.onProgressUpdate(position);
            }
        }
    }

    /**
     * Returns 0 unless a track is playing or paused, so callers never reach an unprepared player.
     */
    public int getPlayPosition() {
        return isPlaying() || isPausing() ? getCurrentPlayer()
                .getCurrentPosition() : 0;
    }

    /**
     * Wraps past either end: with 5 tracks, -1 becomes 4, 5 becomes 0 and 3 stays 3. Any negative
     * value gives the last index, and any value at or above the size gives 0.
     */
    public int normalizeIndex(int num) {
        if (num < 0) {
            num = playList.size() - 1;
        } else if (num >= playList.size()) {
            num = 0;
        }
        return num;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * notifyType tells playWhenLocked which move was asked for: 0 current, 1 next, 2 previous. The
     * index is wrapped before the check, so the checked track is the one that plays.
     */
    public void tryPlayAt(boolean fromLocker, int notifyType, int num) {
        num = normalizeIndex(num);
        Music music = playList.get(num);
        if (!canPlayMusic(music, notifyType, fromLocker)) {
            return;
        }
        playAt(num);
    }

    /**
     * Picks the next index by play mode and plays it through tryPlayAt with notifyType 1. An empty
     * queue triggers a load and ends the call.
     */
    public void playNext(final boolean fromLocker) {
        if (loadPlayListIfEmpty()) {
            return;
        }

        nextIndex = -1;
        switch (playMode) {
            // SHUFFLE can pick any index, the current one included.
            case SHUFFLE:
                Random random = new Random();
                nextIndex = random.nextInt(playList.size());
                tryPlayAt(fromLocker, 1, nextIndex);
                break;

            case SINGLE:
                // SINGLE replays the current track.
                nextIndex = currentIndex;
                tryPlayAt(fromLocker, 1, nextIndex);
                break;

            default:
                // Sequential: with 20 loaded tracks and the current one at 19, nextIndex 20 equals
                // the size, so another page loads first and then index 20 plays. With no more
                // results, normalizeIndex wraps 20 to 0.
                nextIndex = currentIndex + 1;
                if (playList.size() == nextIndex && hasMoreSearchResults()) {
                    // end of the loaded results: load the next page first
                    loadMoreThen(new Runnable() {
                        @Override
                        public void run() {
                            tryPlayAt(fromLocker, 1, nextIndex);
                        }
                    });
                    return;
                } else {
                    tryPlayAt(fromLocker, 1, nextIndex);
                }
                break;
        }
    }

    public void next() {
        playNext(false);
    }

    /**
     * Sequential previous from index 0 gives -1, which tryPlayAt wraps to the last track;
     * notifyType 2 marks the request as previous.
     */
    public void playPrevious(boolean fromLocker) {
        if (loadPlayListIfEmpty()) {
            return;
        }

        int num = 0;
        switch (playMode) {
            case SHUFFLE:
                Random random = new Random();
                num = random.nextInt(playList.size());
                break;

            case SINGLE:
                num = currentIndex;
                break;

            default:
                num = currentIndex - 1;
                break;
        }
        tryPlayAt(fromLocker, 2, num);
    }

    public void previous() {
        playPrevious(false);
    }

    /**
     * Central start: wraps the index, checks the float window permission for video tracks, saves
     * the last music and list ids, then hands off to playMusic.
     */
    public void playAt(int num) {
        if (loadPlayListIfEmpty()) {
            return;
        }
        EventBusManager.getInstance().postEvent(new Marker());

        // The old index is kept, so a refused start can put it back.
        int prevIndex = currentIndex;
        currentIndex = normalizeIndex(num);
        Music music = playList.get(currentIndex);

        // videos need the float window permission
        if (!offline.music.songs.free.music.player.utils.FloatWindowManager.getInstance().checkFloatPermission(getContext()) && (music.getMusicType() == Music.MusicType.LOCAL_MP4
                || music.getMusicType() == Music.MusicType.YOUTUBE)) {
            offline.music.songs.free.music.player.utils.FloatWindowManager.getInstance().openPermissionPage(getContext());
            // Refused: the previous index comes back, and whatever was running is paused or
            // stopped.
            currentIndex = prevIndex;
            pauseOrStop();
            return;
        }

        // restoreLastPlayed uses this id to restore the position on the next launch.
        if (music.getMusicId() != null) {
            PrefsUtils.setLastMusicId(music.getMusicId().longValue());
        }
        saveLastPlayListId(music);

        playMusic(music);
    }

    /**
     * Returns true when the queue is empty, which makes the caller give up this call. The local
     * list loads asynchronously, and setPlayList then starts its first track through loadMusicAt.
     * An empty or failed load ends in the empty-list toast.
     */
    private boolean loadPlayListIfEmpty() {
        if (playList.isEmpty()) {
            if (playListSubscription == null || playListSubscription.isUnsubscribed()) {
                playListSubscription = MusicUtils.loadPlayListMusic("LOCAL_PLAY_LIST_ID")
                        .subscribe(new BaseObserver<List<Music>>() {
                            @Override
                            public void onNext(List<Music> musics) {
                                super.onNext(musics);
                                if (musics != null && musics.size() > 0) {
                                    PlayService.this.setPlayList(musics);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                if (PlayService.this.playList.size() <= 0) {
                                    Toast.makeText(PlayService.this.getApplicationContext(), R.string.play_list_is_empty,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Errors end like an empty result: the toast shows if nothing was
                                // added.
                                onCompleted();
                            }
                        });
            }
            return true;
        }
        return false;
    }

    /**
     * Records the recent play, logs the source, makes the track current and prepares it; YOUTUBE
     * tracks may need their play path resolved first.
     */
    public void playMusic(final Music music) {
        ListVideoPlayerManager.getInstance().togglePlay();
        scheduleAutoStop();
        final DaoSession session = DatabaseManager.getInstance().getSession();
        // On an io thread, inserts the recent-play row, or bumps its time if the music is already
        // there. The Boolean picks the event name: add or update.
        session.getPlayListDao().queryBuilder().where(PlayListDao.Properties.PlayListType.eq
                (PlayList.PlayListType.RECENT_PLAY.ordinal())).rx().unique()
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        PlayList recentPlayList = (PlayList) o;
                        return recordRecentPlay(recentPlayList);
                    }

                    public Boolean recordRecentPlay(PlayList recentPlayList) {
                        // The Music row must exist before a join row can refer to its id.
                        MusicUtils.saveMusicIfAbsent(music);

                        PlayMusicTableDao playMusicTableDao = session.getPlayMusicTableDao();

                        PlayMusicTable table = playMusicTableDao.queryBuilder()
                                .where(PlayMusicTableDao.Properties.PlayListId.eq(recentPlayList.getPlayListId()),
                                        PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()))
                                .unique();

                        if (table == null) {
                            playMusicTableDao.insert(new PlayMusicTable(null, recentPlayList.getPlayListId().longValue(),
                                    0L, System.currentTimeMillis(),
                                    music.getMusicId().longValue(), 0L, 0L));
                            return true;
                        } else {
                            table.setPlayMusicCreateTime(System.currentTimeMillis());
                            playMusicTableDao.update(table);
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean add) {
                        super.onNext(add);
                        setEventName(add.booleanValue() ? "RECENT_PLAY_ADD_EVENT" : "RECENT_PLAY_UPDATE_EVENT");
                    }
                });
        if (music.getMusicType() != Music.MusicType.LOCAL_MP3 && music.isDownloaded()) {
            FirebaseTracker.track(getApplicationContext(), "播放喜欢音乐", "点击入口", "播放喜欢音乐的次数");
        }
        String musicTypeString;
        switch (music.getMusicType()) {
            case YOUTUBE:
                musicTypeString = "YT音乐";
                break;
            case SOUND_CLOUD:
                musicTypeString = "SC音乐";
                break;
            default:
                musicTypeString = "本地音乐";
                break;
        }
        FirebaseTracker.track(getApplicationContext(), "播放歌曲来源", "点击入口", musicTypeString);

        currentMusic = music;

        // Unless the inherited enabled flag is true, YOUTUBE tracks take the resolve path below;
        // other types prepare with their stored path.
        if (enabled || currentMusic.getMusicType() != Music.MusicType.YOUTUBE) {
            prepareAndPlay(music, music.getMusicPlayPath(this));
        } else { // play YouTube music
            // prepare without a path, playback starts once the path is resolved
            prepareAndPlay(currentMusic, null);

            // Only one resolution runs at a time.
            if (youTubePathSubscription != null && !youTubePathSubscription.isUnsubscribed()) {
                youTubePathSubscription.unsubscribe();
            }
            youTubePathSubscription = music.getYouTubePath(this, new MusicSubscriber<String>
                    (music) {
                @Override
                public void onNext(String result) {
                    super.onNext(result);
                    // Comparing by reference with currentMusic drops results for a track the user
                    // already moved away from.
                    if (getMusic() == PlayService.this.currentMusic) {
                        PlayService.this.prepareAndPlay(PlayService.this.currentMusic, result);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A BusinessException marks a broken track, which is deleted. Offline,
                    // playback stops with a toast; other errors skip to the next track.
                    if (getMusic() == PlayService.this.currentMusic) {
                        //delete file if play error
                        if (e instanceof BusinessException) {
                            PlayService.this.deleteCurrentMusic();
                        } else if (!NetworkUtils.isNetworkAvailable(PlayService.this.getApplicationContext())) {
                            PlayService.this.forceStop();
                            Toast.makeText(PlayService.this.getApplicationContext(), R.string
                                    .online_config_load_error, Toast.LENGTH_SHORT).show();
                        } else {
                            PlayService.this.next();
                        }
                    }
                }
            });
        }

        AppSettings.recordPlayForScore();
    }

    /**
     * Resets the player for the track and, when a URL is given, sets it and prepares. With a null
     * URL, only the state, notification and statistics move on while the path resolves. Failures
     * are mapped to recoveries in the catch blocks.
     */
    private void prepareAndPlay(final Music music, String playUrl) {
        try {
            if (currentMusic != null && currentMusic.getMusicType() != Music.MusicType.YOUTUBE
                    && currentMusic.getMusicType() != Music.MusicType.LOCAL_MP4) {
                // 打开其他歌曲时关闭嵌入视频页面
                FloatWindowManager.getInstance().hide();
            } else if (!FloatWindowManager.getInstance().isAttached()) {
                FloatWindowManager.getInstance().updateVisibility();
            }
            // The previous player is released, and the right player for the track type is chosen
            // before any data source is set.
            releaseStandardPlayer();
            switchPlayerFor(currentMusic);

            // A null or empty URL skips preparing; PREPARING is still set, so commands treat the
            // track as loading.
            if (!TextUtils.isEmpty(playUrl)) {
                buffering = false;
                getCurrentPlayer().setDataSource(playUrl);
                getCurrentPlayer().prepare();
                PlayStatistics.recordTotalPlay();
            }

            playState = PlayerState.STATE_PREPARING;
            notifyMusicChanged(music);

            VideoLoadingTimer.getInstance().startTracking(currentMusic);

            // Decides offline caching for the new track and clears the trigger start times, so
            // onPlayerStarted sets fresh ones.
            prepareOfflineCache(music);
            if (soundCloudCache != null) {
                soundCloudCache.setStartTime(-1L);
            }
            if (youTubeCache != null) {
                youTubeCache.setStartTime(-1L);
            }

            ThreadUtils.runOnIo(new Runnable() {
                @Override
                public void run() {
                    NotificationManagerSingleton.getInstance().showProgress(music);
                }
            });
            updateWidget();
            playStatistics.trackStart(currentMusic, playList.size());
            playStatistics.track();
            if (AppSettings.isUpdateRequired(this)) {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    FirebaseTracker.track(getApplicationContext(), "断网播放(线下)", "点击入口", "断网后播放缓存音乐的人数");
                }
                FirebaseTracker.track(getApplicationContext(), "总的音乐播放(线下)", "点击入口", "总的音乐播放的人数");
            }
            // Runs last, after the state is PREPARING, so the wifi-only rule can pause the track
            // being loaded.
            handleNetworkRestriction();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // With storage permission, a file that fails to open is taken as broken and deleted.
            // Without the permission, the track is only dropped from the queue.
            if (PermissionUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                //delete file if play error
                deleteCurrentMusic();
            } else {
                playList.remove(currentMusic);
                playNextAfterError();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // An illegal player state switches to the local player and starts over with playMusic.
            setupLocalPlayer();
            playMusic(currentMusic);
        }
    }

    /**
     * Posts the paused update off the main thread: listeners, the notification unless fromStop,
     * widget and statistics. It then re-arms START_SELF for 60 000 ms, so a pause left alone for a
     * minute ends in forceStop.
     */
    private void notifyStateChanged(final boolean fromStop) {
        ThreadUtils.runOnIo(new Runnable() {
            @Override
            public void run() {
                for (PlayServiceListener listener : PlayService.this.playListeners) {
                    listener.onPlayPaused();
                }

                if (!fromStop) {
                    NotificationManagerSingleton.getInstance().showPausedMusic(PlayService.this.currentMusic);
                }
                PlayService.this.updateWidget();
                PlayService.this.playStatistics.track();

                PlayService.this.handler.removeMessages(START_SELF);
                PlayService.this.handler.sendEmptyMessageDelayed(START_SELF, 1000 * 60);

                PlayerController.notifyPlayViewChanged();
            }
        });
    }

    /**
     * Puts the music at the current index and pushes the current track down one: with 5 tracks and
     * index 2, it lands at 2 and the old track moves to 3. An unset index, or a current track in
     * last place, sends it to the front. It then becomes current and plays unless it is already
     * playing.
     */
    public void insertBeforeCurrent(Music music) {
        if (music == null) {
            return;
        }

        int index = 0;
        if (currentIndex >= 0 && currentIndex < playList.size() - 1) {
            index = currentIndex;
        }
        playList.add(index, music);
        // indexOf returns the first equal entry in the queue.
        currentIndex = playList.indexOf(music);
        loadMusicAt(currentIndex);
    }

    /**
     * Places the music right after the current track, or at the front if no index is set, then
     * reloads the current index. A playing current track keeps playing, and a paused one is
     * started by playAt. With index -1, the music goes to 0 and is started.
     */
    public void insertAfterCurrent(Music music) {
        if (music == null) {
            return;
        }

        int index = 0;
        if (currentIndex >= 0 && currentIndex <= playList.size() - 1) {
            index = currentIndex + 1;
        }
        playList.add(index, music);
        loadMusicAt(currentIndex);
    }

    /**
     * Same as insertAfterCurrent for a batch, keeping the collection's order; a null or empty
     * batch is ignored.
     */
    public void insertAllAfterCurrent(Collection<Music> musics) {
        if (musics == null || musics.size() <= 0) {
            return;
        }

        int index = 0;
        if (currentIndex >= 0 && currentIndex <= playList.size() - 1) {
            index = currentIndex + 1;
        }
        playList.addAll(index, musics);
        loadMusicAt(currentIndex);
    }

    public void setPlayList(List<Music> list) {
        setPlayListAt(list, 0);
    }

    public void setPlayListAt(List<Music> list, int num) {
        setPlayListFrom(null, list, num);
    }

    /**
     * Replaces the queue from a list or, when the list is empty and a session is given, from the
     * session's first page. num is a position in the given list and is mapped into the filtered
     * queue.
     */
    public void setPlayListFrom(PlayListInteractor interactor, List<Music> list, final int num) {
        searchSession = interactor;

        // cancel search on prev search session
        cancelSearch();

        // Checked before the queue is touched: a refused permission leaves the old queue in place,
        // but stops playback and forgets the session.
        if (searchSession != null && searchSession.isSyncable() &&
                !offline.music.songs.free.music.player.utils.FloatWindowManager.getInstance().checkFloatPermission(getContext())) {
            offline.music.songs.free.music.player.utils.FloatWindowManager.getInstance().openPermissionPage(getContext());
            forceStop();
            searchSession = null;
            return;
        }

        if (list != null && list.size() > 0) {
            // keep only the music which is playable now
            playList.clear();
            for (Music music : list) {
                if (MusicUtils.isPlayable((MusicEntity) music)) {
                    playList.add(music);
                }
            }

            // Example: [A, B, C] with B not playable and num 2 gives the queue [A, C], and C's
            // index becomes 1. If the chosen track was filtered out, num is kept, and loadMusicAt
            // clamps it to 0 when out of range.
            int index = num;
            if (list.size() > num) {
                Music music = list.get(num);
                int playIndex = playList.indexOf(music);
                if (playIndex >= 0) {
                    index = playIndex;
                }
            }

            // If no track passes the filter, the queue stays empty and nothing plays.
            if (playList.size() > 0) {
                loadMusicAt(index);
            }
        } else if (searchSession != null) {
            // nothing given: load the first page of the search session
            playList.clear();

            // A final copy, because the runnable runs only after the page arrives.
            final int index = num;
            loadMoreThen(new Runnable() {
                @Override
                public void run() {
                    if (PlayService.this.playList.size() > 0) {
                        PlayService.this.loadMusicAt(index);
                    }
                }
            });
        }
    }

    /**
     * Empties the queue, stops playback, forgets the current track and index, and tells listeners
     * and the widget.
     */
    public void clearPlayList() {
        playList.clear();
        forceStop();
        currentIndex = -1;
        currentMusic = null;
        notifyPlayListCleared();
        updateWidget();
    }

    private void notifyPlayListCleared() {
        PrefsUtils.setLastMusicId(Long.MIN_VALUE);

        ThreadUtils.runOnIo(new Runnable() {
            @Override
            public void run() {
                for (PlayServiceListener listener : PlayService.this.playListeners) {
                    listener.onPlayerFinished();
                }
            }
        });
    }

    /**
     * Only SOUND_CLOUD and YOUTUBE tracks can enable caching, each through its own trigger.
     * shouldTrigger decides, and when it does, onMusicChanged tells the trigger about the track.
     */
    private void prepareOfflineCache(Music music) {
        if (music != null && music.getMusicType() == Music.MusicType.SOUND_CLOUD) {
            if (soundCloudCache != null) {
                offlineCacheEnabled = soundCloudCache.shouldTrigger(getApplicationContext());
                if (offlineCacheEnabled) {
                    soundCloudCache.onMusicChanged(music, getApplicationContext());
                }
            }
        } else if (music != null && music.getMusicType() == Music.MusicType.YOUTUBE) {
            if (youTubeCache != null) {
                offlineCacheEnabled = youTubeCache.shouldTrigger(getApplicationContext());
                if (offlineCacheEnabled) {
                    youTubeCache.onMusicChanged(music, getApplicationContext());
                }
            }
        } else {
            offlineCacheEnabled = false;
        }
    }

    /**
     * Null music is ignored; listeners are called on an io thread.
     */
    private void notifyMusicChanged(final Music music) {
        if (music == null) {
            return;
        }

        ThreadUtils.runOnIo(new Runnable() {
            @Override
            public void run() {
                for (PlayServiceListener listener : PlayService.this.playListeners) {
                    listener.onMusicChanged(music);
                }
            }
        });
    }

    /**
     * Linear search that calls equals on the given music, which must not be null; returns -1 when
     * absent.
     */
    public int indexOfMusic(List<Music> list, Music music) {
        for (int i = 0; i < list.size(); i++) {
            if (music.equals(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds the open playing span to the stored total and closes it. With a total of 120 000 ms and
     * a span started 30 000 ms ago, the total becomes 150 000; playStartTime goes to -1, so a
     * second call adds nothing. Counting stops once scoring is done, and a negative span (clock
     * moved back) counts as 0.
     */
    public void savePlayTime() {
        if (AppSettings.isAlreadyScored()) {
            return;
        }

        if (playStartTime > 0) {
            long totalTime = PrefsUtils.getLong("PREFS_KEY_MUSIC_PLAY_TIME", 0L);
            long curTime = System.currentTimeMillis() - playStartTime;
            if (curTime < 0) {
                curTime = 0;
            }
            totalTime += curTime;

            PrefsUtils.putLong("PREFS_KEY_MUSIC_PLAY_TIME", totalTime);
            playStartTime = -1;
        }
    }

    private void cancelSearch() {
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
    }

    /**
     * Clamps an index of 0 or less, or past the end, to 0. If the track there is not the one
     * playing, it is started; if it is, only its list id is taken over.
     */
    private void loadMusicAt(int index) {
        if (playList.size() <= index || index <= 0) {
            index = 0;
        }

        if (!isCurrentMusic(playList.get(index))) {
            playAt(index);
        } else {
            if (playList.size() > index) {
                // same music already playing: only take over its play list id
                Music fidMusic = playList.get(index);

                // Equal music from another list: playback isn't restarted, but the saved list id
                // and the listeners follow the new list.
                if (fidMusic != null && currentMusic != null && fidMusic.equals(currentMusic) && !TextUtils.equals(fidMusic.playListId,
                        currentMusic.playListId)) {
                    currentMusic.playListId = fidMusic.playListId;
                    saveLastPlayListId(currentMusic);
                    notifyMusicChanged(currentMusic);
                }
            }
        }
    }

    /**
     * True only while playing, so loadMusicAt restarts a paused or preparing current track.
     */
    private boolean isCurrentMusic(Music music) {
        return music != null && isPlaying() && currentMusic != null && currentMusic.equals(music);
    }

    /**
     * Rebuilds the queue from the recent-play list on an io thread. Rows are ordered by play
     * order, then time, newest first; rows whose music is gone are deleted, and each music gets
     * the list id. Results are appended in batches of up to 500 on the main thread. On completion,
     * the last played track becomes current and a paused notification is shown.
     */
    public void loadRecentPlayList() {
        final DaoSession session = DatabaseManager.getInstance().getSession();
        final PlayListDao playListDao = session.getPlayListDao();
        final PlayMusicTableDao playMusicTableDao = session.getPlayMusicTableDao();
        playListDao.queryBuilder().where(PlayListDao.Properties.PlayListType.eq
                (PlayList.PlayListType.RECENT_PLAY.ordinal())).rx().unique()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        PlayList recentPlayList = (PlayList) o;
                        return queryRecentTables(recentPlayList);
                    }

                    public Observable<PlayMusicTable> queryRecentTables(PlayList list) {
                        // Stored on the service, so the map step below can stamp it on each music.
                        PlayService.this.playingListId = list.getPlayingListId();
                        return playMusicTableDao.queryBuilder().where(PlayMusicTableDao
                                .Properties.PlayListId.eq(list.getPlayListId())).orderDesc
                                (PlayMusicTableDao.Properties.PlayMusicOrder, PlayMusicTableDao
                                        .Properties.PlayMusicCreateTime).rx().oneByOne();
                    }
                })
                .onBackpressureBuffer()
                .filter(new Func1() {
                    @Override
                    public Object call(Object o) {
                        PlayMusicTable musicTable = (PlayMusicTable) o;
                        return hasMusic(musicTable);
                    }

                    public Boolean hasMusic(PlayMusicTable musicTable) {
                        if (musicTable.getMusic() == null) {
                            playMusicTableDao.delete(musicTable);
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        PlayMusicTable musicTable = (PlayMusicTable) o;
                        return toMusic(musicTable);
                    }

                    public Music toMusic(PlayMusicTable table) {
                        Music music = table.getMusic();
                        music.playListId = PlayService.this.playingListId;
                        return music;
                    }
                })
                .buffer(500)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        PlayService.this.playList.addAll(musics);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        if (!PlayService.this.playList.isEmpty()) {
                            // Sets currentIndex, which the next line reads.
                            PlayService.this.restoreLastPlayed();
                            PlayService.this.currentMusic = PlayService.this.playList.get(PlayService.this.currentIndex);

                            ThreadUtils.runOnIo(new Runnable() {
                                @Override
                                public void run() {
                                    NotificationManagerSingleton.getInstance().showPausedMusic(PlayService.this.currentMusic);
                                }
                            });
                            PlayService.this.updateWidget();
                        }

                        // Listeners hear that loading ended even when the queue stayed empty.
                        for (PlayServiceListener listener : PlayService.this.playListeners) {
                            listener.onPlayListLoaded();
                        }
                    }
                });
    }

    /**
     * Removes the music and keeps the index and current track consistent. If it was current, the
     * index steps back so next() lands on the track that moved into its slot: [A, B, C] with B
     * playing becomes [A, C] with index 0, and next plays C. When not playing, the track at the
     * stepped-back index becomes current without starting.
     */
    public void removeMusic(Music music) {
        if (music == null) {
            return;
        }

        if (playList.contains(music)) {
            playList.remove(music);
            if (playList.isEmpty()) {
                // An emptied queue is cleared fully, which also stops playback.
                clearPlayList();
                return;
            }

            if (currentMusic != null) {
                if (currentMusic.equals(music)) {
                    currentIndex--;
                    if (isPlaying() || isPreparing()) {
                        next();
                    } else {
                        if (currentIndex < 0 || currentIndex > playList.size()) {
                            currentIndex = 0;
                        }
                        currentMusic = playList.get(currentIndex);
                        notifyMusicChanged(currentMusic);
                    }
                } else {
                    currentIndex = playList.indexOf(currentMusic);
                }
            }
        }
    }

    public Music getCurrentMusic() {
        return currentMusic;
    }

    /**
     * Returns the live list, not a copy; callers that change it change the queue.
     */
    public List<Music> getPlayList() {
        return playList;
    }

    /**
     * Finds the saved music id in the queue, falling back to index 0, then writes the id and list
     * id back. It needs a non-empty queue and non-null music ids.
     */
    public void restoreLastPlayed() {
        long lastPlayMusicId = PrefsUtils.getLastMusicId();
        int lastIndex = 0;
        for (int index = 0; index < playList.size(); index++) {
            if (playList.get(index).getMusicId().longValue() == lastPlayMusicId) {
                lastIndex = index;
                break;
            }
        }
        currentIndex = lastIndex;

        PrefsUtils.setLastMusicId(playList.get(currentIndex).getMusicId().longValue());
        saveLastPlayListId(playList.get(currentIndex));
    }

    /**
     * Drops the current track from the queue at once. Then, on an io thread, it deletes the cached
     * file, the Music row and every PlayMusicTable row with that music id. Success and failure
     * both continue with playNextAfterError on the main thread.
     */
    private void deleteCurrentMusic() {
        playList.remove(currentMusic);
        Observable.just(currentMusic)
                .subscribeOn(Schedulers.io())
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        Music music = (Music) o;
                        return deleteMusicAndTables(music);
                    }

                    public Music deleteMusicAndTables(Music music) {
                        music.deleteCached(PlayService.this.getApplicationContext());
                        DatabaseManager.getInstance().getSession().getMusicDao().delete(music);
                        PlayMusicTableDao playMusicTableDao = DatabaseManager.getInstance()
                                .getSession().getPlayMusicTableDao();
                        playMusicTableDao.deleteInTx(playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq
                                (music.getMusicId())).list());
                        return music;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Music>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onCompleted();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        PlayService.this.playNextAfterError();
                    }
                });
    }

    /**
     * Called after the failed track has left the queue. The index steps back one so next() reaches
     * the track that moved into the gap: [A, B, C] with B failing at 1 becomes [A, C] with index
     * 0, and next plays C. An empty queue is cleared instead.
     */
    private void playNextAfterError() {
        if (playList.size() <= 0) {
            clearPlayList();
            return;
        }

        if (currentIndex >= 0) {
            currentIndex--;
        }
        next();

        for (PlayServiceListener listener : playListeners) {
            listener.onPlaylistUpdated();
        }
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    /**
     * Only stores the next mode index, wrapping after the last one. playMode itself changes in
     * onSharedPreferenceChanged, which also shows a toast and refreshes the listeners and widget.
     */
    public void switchPlayMode() {
        int index = playMode.ordinal() + 1;
        if (index >= PlayMode.values().length) {
            index = 0;
        }
        PrefsUtils.setPlayModeIndex(index);
    }

    /**
     * Applies preference changes: play mode, the wifi-only video rule, the float window switch and
     * the download switch.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("play_mode".equals(key)) {
            playMode = PlayMode.fromIndex(PrefsUtils.getPlayModeIndex());
            Toast.makeText(this, getString(playMode.titleResId), Toast.LENGTH_SHORT).show();
            for (PlayServiceListener listener : playListeners) {
                listener.updatePlayState(playMode);
            }
            updateWidget();
        } else if ("VIDEO_WIFI_ONLY".equals(key)) {
            handleNetworkRestriction();
        } else if ("settings_float_window_key".equals(key)) {
            // Float window turned on: playback held back by moveToFloatWindow resumes. Turned off
            // while a track runs: any pending STOP check is dropped, and the check runs at once
            // without the dialog.
            if (AppSettings.isFloatWindowEnabled()) {
                if (resumeAfterFloatWindow) {
                    play();
                    resumeAfterFloatWindow = false;
                }
            } else if (isPlaying() || isPreparing()) {
                handler.removeMessages(STOP);
                moveToFloatWindow(false);
            }
        } else if ("DOWN_ENABLE".equals(key)) {
            // When downloads are switched off, they stop in all three like managers. When switched
            // on for the first time, a one-time notice is shown and the flag is saved.
            if (!AppSettings.isDownloadEnabled()) {
                ((DownloadManager) ShortVideoLikeManager.getInstance()).stopAll(false);
                ((DownloadManager) ChannelVideoLikeManager.getInstance()).stopAll(false);
                ((DownloadManager) MusicLikeManager.getInstance()).stopAll(false);
            } else if (PrefsUtils.getBoolean("LIKE_OPEN_FIRST", true)) {
                NotificationHelperFactory.getInstance().create(new LikeOpenNotification(this))
                        .show(23);
                PrefsUtils.putBoolean("LIKE_OPEN_FIRST", false);
                FirebaseTracker.track(SoundMusicApplication.getInstance(), "Like_Open_Notice", "string", "触发总数");
                AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(),
                        "Like_Open_Notice", "string", "触发总数");
            }
        }
    }

    /**
     * Broadcasts the current music, the playing flag (preparing counts as playing) and the mode to
     * placed widgets; with no widget placed, nothing is sent.
     */
    protected void updateWidget() {
        Intent intent = new Intent(this, SoundMusicWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        if (musicState == null) {
            musicState = new MusicState();
        }

        musicState.setMusic(currentMusic);
        musicState.setPlaying(isPlaying() || isPreparing());
        musicState.setPlayModeEnum(playMode);
        intent.putExtra("WIDGET_STATE", musicState);

        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        ComponentName componentName = new ComponentName(this, SoundMusicWidgetProvider.class);
        int[] ids = manager.getAppWidgetIds(componentName);
        if (ids != null && ids.length > 0) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            sendBroadcast(intent);
        }
    }

    /**
     * Returns 0 while idle or preparing, before the player knows a duration.
     */
    public int getDuration() {
        return isIdle() || isPreparing() ? 0 : getCurrentPlayer().getDuration();
    }

    /**
     * For a running YOUTUBE track, pauses or stops it, marks resumePending for resumeAfterAd and
     * shows the tip. Returns whether it did so.
     */
    public boolean pauseForYouTubeAd() {
        if (currentMusic != null && currentMusic.getMusicType() == Music.MusicType.YOUTUBE && (isPlaying() || isPreparing())) {
            pauseOrStop();
            resumePending = true;
            DialogHelper.getInstance().showYoutubePauseTips(this);
            return true;
        }
        return false;
    }

    /**
     * Runs when a video can't play without a view: hides and stops the float window, pauses or
     * stops, remembers to resume if something was running, and on the STOP path asks the user to
     * turn the float window on.
     */
    public void moveToFloatWindow(boolean isStopPlay) {
        if (!canPlayWithoutAd()) {
            // Read before pausing, because pauseOrStop changes the state.
            boolean resume = isPlaying() || isPreparing();
            FloatWindowManager.getInstance().hideAndStop();
            pauseOrStop();
            if (resume) {
                resumeAfterFloatWindow = true;
            }

            if (isStopPlay) {
                DialogHelper.getInstance().showFloatSwitchDialog(this);
            }
        }
    }

    /**
     * True while playback is held back for the float window (see moveToFloatWindow).
     */
    public boolean isInFloatMode() {
        return resumeAfterFloatWindow;
    }

    /**
     * A screen shows the video itself now: the held-back playback goes on there.
     */
    public void exitFloatMode() {
        resumeAfterFloatWindow = false;
        play();
    }

    public boolean isResumePending() {
        return resumePending;
    }

    public void setResumePending(boolean resumePending) {
        this.resumePending = resumePending;
    }

    /**
     * Restarts the 500 ms STOP check, so quick repeated starts produce one check.
     */
    public void scheduleAutoStop() {
        handler.removeMessages(STOP);
        handler.sendEmptyMessageDelayed(STOP, 500);
    }

    /**
     * True when there is nothing to show (no track, or a type other than LOCAL_MP4 and YOUTUBE),
     * when the float window display mode is NONE or PLAY, or when the float window setting is on.
     */
    public boolean canPlayWithoutAd() {
        ViewMode mode = FloatWindowManager.getInstance().getDisplayMode();
        return currentMusic == null || (currentMusic.getMusicType() != Music.MusicType
                .YOUTUBE && currentMusic.getMusicType() != Music.MusicType
                .LOCAL_MP4) || mode == ViewMode.NONE
                || mode == ViewMode.PLAY
                || AppSettings.isFloatWindowEnabled();
    }

    /**
     * Blocks YOUTUBE tracks while the keyguard is up or the screen is off. For requests from the
     * lock screen or notification, playWhenLocked then looks for a non-YOUTUBE track instead.
     * Apart from that, playback is refused only while an alarm holds it.
     */
    public boolean canPlayMusic(Music music, int notifyType, boolean fromLocker) {
        // YouTube may not play while the screen is locked or off
        if (music != null && music.getMusicType() == Music.MusicType.YOUTUBE && (DeviceUtils.isKeyguardLocked
                (getApplicationContext()) || DeviceUtils.isScreenOff(getApplicationContext()))) {
            if (fromLocker) {
                playWhenLocked(notifyType);
            }
            return false;
        }
        return !alarmPlaying;
    }

    /**
     * Picks uniformly among non-YOUTUBE tracks through a map from a compact index to list
     * positions: [Y, L1, Y, L2] gives {0→1, 1→3}, and a draw of 1 returns 3. Returns -1 when there
     * is no such track.
     */
    public int randomValidIndex() {

        if (playList == null || playList.isEmpty()) {
            return -1;
        }

        Map<Integer, Integer> validIndexPairs = new HashMap<Integer, Integer>();
        int validIndex = 0;
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).getMusicType() != Music.MusicType.YOUTUBE) {
                validIndexPairs.put(validIndex, i);
                validIndex++;
            }
        }

        if (!validIndexPairs.isEmpty()) {
            Random random = new Random();
            int index = random.nextInt(validIndex);
            return validIndexPairs.get(index);
        }

        return -1;
    }

    /**
     * Searches forward from after the current track, then wraps from 0 up to and including it.
     * With types [Y, L, Y, Y] and the current track at 2, it checks 3, then 0 and 1, and returns
     * 1. With no current index, the first non-YOUTUBE track is used; -1 if there is none.
     */
    public int nextValidIndex() {

        if (playList == null || playList.isEmpty()) {
            return -1;
        }

        if (currentIndex == -1) {
            for (int i = 0; i < playList.size(); i++) {
                if (playList.get(i).getMusicType() != Music.MusicType.YOUTUBE) {
                    return i;
                }
            }
        } else {
            for (int i = currentIndex + 1; i < playList.size(); i++) {
                if (playList.get(i).getMusicType() != Music.MusicType.YOUTUBE) {
                    return i;
                }
            }
            for (int i = 0; i <= currentIndex; i++) {
                if (playList.get(i).getMusicType() != Music.MusicType.YOUTUBE) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Mirror of nextValidIndex: searches backward from before the current track, then from the end
     * down to it. With [L, Y, Y, L] and the current track at 1, it checks 0 and returns 0; with
     * the current track at 0, it starts at the end and returns 3.
     */
    public int previousValidIndex() {

        if (playList == null || playList.isEmpty()) {
            return -1;
        }

        if (currentIndex == -1) {
            for (int i = 0; i < playList.size(); i++) {
                if (playList.get(i).getMusicType() != Music.MusicType.YOUTUBE) {
                    return i;
                }
            }
        } else {
            for (int i = currentIndex - 1; i >= 0; i--) {
                if (currentIndex < 0) {
                    break;
                }
                if (playList.get(i).getMusicType() != Music.MusicType.YOUTUBE) {
                    return i;
                }
            }
            for (int i = playList.size() - 1; i >= currentIndex; i--) {
                if (playList.get(i).getMusicType() != Music.MusicType.YOUTUBE) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The current track can't play while locked, so the play page opens with the request type and
     * an overlay toast shows.
     */
    private void playLockedCurrent(int notifyType) {
        showLockerNotification(notifyType);
        ToastUtils.showOverlayToast(R.string.locker_notify_play);
    }

    /**
     * SINGLE keeps the current track unless it is YOUTUBE or the index is invalid; SHUFFLE and the
     * default pick a non-YOUTUBE track. With no candidate, the play page opens, as for the current
     * track.
     */
    private void playLockedPrevious(int notifyType) {
        int validIndex = -1;
        switch (playMode) {
            case SHUFFLE:
                validIndex = randomValidIndex();
                break;
            case SINGLE:
                if (currentIndex == -1 || currentIndex >= playList.size()) {
                    validIndex = -1;
                } else {
                    Music music = playList.get(currentIndex);
                    if (music.getMusicType() == Music.MusicType.YOUTUBE) {
                        validIndex = -1;
                    } else {
                        validIndex = currentIndex;
                    }
                }
                break;
            default:
                validIndex = previousValidIndex();
                break;
        }

        if (validIndex != -1) {
            playAt(validIndex);
        } else {
            showLockerNotification(notifyType);
            ToastUtils.showOverlayToast(R.string.locker_notify_play);
        }
    }

    /**
     * Same choices as playLockedPrevious, searching forward.
     */
    private void playLockedNext(int notifyType) {
        int validIndex = -1;
        switch (playMode) {
            case SHUFFLE:
                validIndex = randomValidIndex();
                break;
            case SINGLE:
                if (currentIndex == -1 || currentIndex >= playList.size()) {
                    validIndex = -1;
                } else {
                    Music music = playList.get(currentIndex);
                    if (music.getMusicType() == Music.MusicType.YOUTUBE) {
                        validIndex = -1;
                    } else {
                        validIndex = currentIndex;
                    }
                }
                break;
            default:
                validIndex = nextValidIndex();
                break;
        }

        if (validIndex != -1) {
            playAt(validIndex);
        } else {
            showLockerNotification(notifyType);
            ToastUtils.showOverlayToast(R.string.locker_notify_play);
        }
    }

    /**
     * Maps notifyType from canPlayMusic: 0 current, 1 next, 2 previous; other values do nothing.
     */
    private void playWhenLocked(int notifyType) {
        if (notifyType == 0) {
            playLockedCurrent(notifyType);
        } else if (notifyType == 1) {
            playLockedNext(notifyType);
        } else if (notifyType == 2) {
            playLockedPrevious(notifyType);
        }
    }

    /**
     * @return 是否就此停止播放
     */
    private boolean handleNetworkRestriction() {
        if (currentMusic == null) {
            return false;
        }
        // LOCAL_MP3 tracks, downloaded tracks and, under the wifi-only setting, cached tracks are
        // exempt. Otherwise, with the setting on and a track loaded, network types 0 and 1 pause
        // with a load-error toast, type 4 pauses with the wifi tips dialog, and other types
        // continue.
        if (currentMusic.getMusicType() != Music.MusicType.LOCAL_MP3) {
            if (currentMusic.isDownloaded()) {
                return false;
            }
            if (AppSettings.isVideoWifiOnly()) {
                if (currentMusic.isCached(this)) {
                    return false;
                }

                int type = NetworkUtils.getNetworkType(this);

                // An idle service has nothing to pause.
                if (!isIdle()) {
                    switch (type) {
                        case 0:
                        case 1:
                            pauseOrStop();
                            Toast.makeText(getApplicationContext(), R.string
                                    .online_config_load_error, Toast.LENGTH_SHORT).show();
                            return true;

                        case 4:
                            pauseOrStop();
                            DialogHelper.getInstance().showWifiTipsDialog(this);
                            return true;

                        default:
                            break;
                    }
                }
            }
        }
        return false;
    }

    public boolean hasMoreSearchResults() {
        return searchSession != null && searchSession.isNeedLoad();
    }

    public void loadMoreSearch() {
        loadMoreThen(null);
    }

    /**
     * Loads the next page of the search session on an io thread, converts entities to Music and
     * keeps the playable ones. On the main thread it appends them, runs the callback and reports
     * success. An error reports failure without running the callback. With no session or nothing
     * more to load, failure is reported at once.
     */
    private void loadMoreThen(final Runnable callback) {
        if (searchSession != null && searchSession.isNeedLoad()) {
            // With an empty queue, the state shows loading while the first page arrives.
            if (playList.size() <= 0) {
                playState = PlayerState.STATE_PREPARING;
            }

            cancelSearch();
            searchSubscription = searchSession.loadMusic().map(new Func1() {
                @Override
                public Object call(Object o) {
                    List<MusicEntity> musicList = (List<MusicEntity>) o;
                    return convertEntities(musicList);
                }

                public List<Music> convertEntities(List<MusicEntity> entities) {
                    return PlayService.this.songSorter.convertAll(entities, false);
                }
            }).map(new Func1() {
                @Override
                public Object call(Object o) {
                    List<Music> songs = (List<Music>) o;
                    return filterPlayable(songs);
                }

                public List<Music> filterPlayable(List<Music> songs) {
                    if (songs != null && songs.size() > 0) {
                        // keep only the music which is playable now
                        List<Music> musicArrayList = new ArrayList<Music>();
                        for (Music music : songs) {
                            if (MusicUtils.isPlayable((MusicEntity) music)) {
                                musicArrayList.add(music);
                            }
                        }
                        return musicArrayList;
                    }
                    // A null or empty page passes through unchanged.
                    return songs;
                }
            })
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<Music>>() {
                        @Override
                        public void onNext(List<Music> musics) {
                            super.onNext(musics);
                            if (musics != null && musics.size() > 0) {
                                PlayService.this.playList.addAll(musics);
                            }
                            if (callback != null) {
                                callback.run();
                            }
                            PlayService.this.notifySearchResult(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            PlayService.this.notifySearchResult(false);
                        }
                    });
        } else {
            notifySearchResult(false);
        }
    }

    /**
     * Callbacks are invoked on an io thread, not on the caller's thread.
     */
    private void notifySearchResult(final boolean success) {
        ThreadUtils.runOnIo(new Runnable() {
            @Override
            public void run() {
                for (PlayListInteractor.LoadFinishedCallback callback : PlayService.this.searchListeners) {
                    callback.onFinish(success);
                }
            }
        });
    }

    /**
     * Runs on the reminder broadcast while nothing plays. From 11:00 to 11:59 (hour above 10 and
     * below 12), it looks up the newest recent-play row; if that row is from today, it calls
     * MusicUtils.cacheOnlineTopSongs and shows the now-playing notice. At alarm time it also shows
     * the time-of-day notice. Both record the time under last_notification.
     */
    private void showNotificationIfNeeded() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int min = Calendar.getInstance().get(Calendar.MINUTE);

        if (hour > 10 && hour < 12) {
            // remind of the music last played today
            final DaoSession session = DatabaseManager.getInstance().getSession(false);
            final PlayListDao playListDao = session.getPlayListDao();
            final PlayMusicTableDao playMusicTableDao = session.getPlayMusicTableDao();

            playListDao.queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList
                            .PlayListType.RECENT_PLAY.ordinal())).rx().unique()
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            PlayList recentPlayList = (PlayList) o;
                            return findRecentMusic(recentPlayList);
                        }

                        public Music findRecentMusic(PlayList recentPlayList) {
                            List<PlayMusicTable> musicTables = playMusicTableDao.queryBuilder()
                                    .where(PlayMusicTableDao.Properties.PlayListId.eq
                                            (recentPlayList.getPlayListId())).orderDesc
                                            (PlayMusicTableDao.Properties.PlayMusicOrder,
                                                    PlayMusicTableDao.Properties.PlayMusicCreateTime)
                                    .list();

                            if (musicTables != null && musicTables.size() > 0) {
                                PlayMusicTable table = musicTables.get(0);
                                if (table.getPlayMusicCreateTime() > TimeFormatter.getTodayStart()
                                        .getTime()) {
                                    return table.getMusic();
                                }
                            }
                            return null;
                        }
                    })
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            Music music = (Music) o;
                            return cacheMusic(music);
                        }

                        public Music cacheMusic(Music music) {
                            MusicUtils.cacheOnlineTopSongs(PlayService.this);
                            return music;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<Music>() {
                        @Override
                        public void onNext(Music music) {
                            super.onNext(music);
                            NotificationHelperFactory.getInstance().create(new NowPlayingNotification(PlayService.this, music)).show(2);
                            PrefsUtils.putLong("last_notification", System.currentTimeMillis());
                        }
                    });
        }

        if (SoundAlarmReceiver.isAlarmTime(hour, min)) {
            NotificationHelperFactory.getInstance()
                    .create(new TimeOfDayNotification(getApplicationContext())).show(2);
            PrefsUtils.putLong("last_notification", System.currentTimeMillis());
        }
    }

    /**
     * Resumes once after the YOUTUBE tip, and only from IDLE or PAUSE, because play() toggles and
     * would pause a running track. The flag is cleared either way.
     */
    public void resumeAfterAd() {
        if (resumePending) {
            if (isIdle() || isPausing()) {
                play();
            }
            resumePending = false;
        }
    }

    /**
     * Opens the play page with the request type; if the pending intent was cancelled, the activity
     * is started directly.
     */
    private void showLockerNotification(int notifyType) {
        Intent intent = new Intent(this, SoundPlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_LOCKER_NOTIFY", notifyType); // 通知是从点击上一曲还是下一曲来。
        PendingIntent syncPendingIntent = PendingIntent.getActivity(SoundMusicApplication
                        .getInstance(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            syncPendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            startActivity(intent);
        }
    }

    /**
     * Interrupts only running playback and marks it, so stopAlarmMusic resumes just what the alarm
     * paused.
     */
    private void startAlarmMusic() {
        if (isPlaying() || isPreparing()) {
            pauseOrStop();
            alarmPlaying = true;
        }
    }

    /**
     * The flag is cleared before play(), since canPlayMusic refuses while it is set.
     */
    private void stopAlarmMusic() {
        if (alarmPlaying) {
            alarmPlaying = false;
            play();
        }
    }

    /**
     * The session's list id takes precedence over the music's own list id.
     */
    private void saveLastPlayListId(Music music) {
        if (searchSession != null) {
            PrefsUtils.setPlayingListId(searchSession.getListId());
        } else {
            PrefsUtils.setPlayingListId(music.playListId);
        }
    }

    /**
     * Null is ignored; a listener already present is not added again.
     */
    public void addSearchListener(PlayListInteractor.LoadFinishedCallback listener) {
        if (listener == null) {
            return;
        }

        if (!searchListeners.contains(listener)) {
            searchListeners.add(listener);
        }
    }

    public void removeSearchListener(PlayListInteractor.LoadFinishedCallback listener) {
        if (searchListeners.contains(listener)) {
            searchListeners.remove(listener);
        }
    }

    public void addPlayListener(PlayServiceListener listener) {
        if (listener == null) {
            return;
        }

        if (!playListeners.contains(listener)) {
            playListeners.add(listener);
        }
    }

    public void removePlayListener(PlayServiceListener listener) {
        if (playListeners.contains(listener)) {
            playListeners.remove(listener);
        }
    }

    public void setStateListener(PlayServiceListener listener) {
        if (listener == null) {
            return;
        }

        if (!progressListeners.contains(listener)) {
            progressListeners.add(listener);
        }
    }

    public void removeProgressListener(PlayServiceListener listener) {
        if (progressListeners.contains(listener)) {
            progressListeners.remove(listener);
        }
    }

    /**
     * Dynamic receivers: network changes go to WifiStateReceiver; becoming noisy, headset plug
     * (API 21 and later) and Bluetooth headset changes go to the noisy-audio receiver; on API 26
     * and later, the alarm and notification-click broadcasts get their own.
     */
    private void registerReceivers() {
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        wifiFilter.addAction("android.net.wifi.STATE_CHANGE");
        wifiFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        registerReceiver(wifiStateReceiver, wifiFilter);

        noisyAudioReceiver = new SoundNoisyAudioStreamReceiver();
        IntentFilter noisyFilter = new IntentFilter();
        noisyFilter.addAction("android.media.AUDIO_BECOMING_NOISY");

        if (Build.VERSION.SDK_INT >= 21) {
            noisyFilter.addAction("android.intent.action.HEADSET_PLUG");
        }
        noisyFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(noisyAudioReceiver, noisyFilter);

        // on Android O and later these broadcasts need runtime registered receivers
        if (Build.VERSION.SDK_INT >= 26) {
            AlarmController.getInstance().registerAlarmReceiver();

            alarmReceiver = new SoundAlarmReceiver();
            IntentFilter alarmFilter = new IntentFilter("online.oflline.music.player.local.player.Notification");
            registerReceiver(alarmReceiver, alarmFilter);

            notificationClickReceiver = new SoundNotificationClickReceiver();
            IntentFilter notificationClickReceiverFilter = new IntentFilter
                    ("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
            registerReceiver(notificationClickReceiver, notificationClickReceiverFilter);
        }
    }

    /**
     * Unregister failures are caught and logged.
     */
    private void unregisterReceivers() {
        try {
            if (wifiStateReceiver != null) {
                unregisterReceiver(wifiStateReceiver);
            }
            if (noisyAudioReceiver != null) {
                unregisterReceiver(noisyAudioReceiver);
            }
            if (notificationClickReceiver != null) {
                unregisterReceiver(notificationClickReceiver);
            }

            if (Build.VERSION.SDK_INT >= 26) {
                if (alarmReceiver != null) {
                    unregisterReceiver(alarmReceiver);
                }
                AlarmController.getInstance().unregisterAlarmReceiver();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Debounces: each broadcast cancels the pending message and schedules a new one, so a burst
     * becomes one message 4 s (wifi state) or 5 s (network state) after the last broadcast.
     * Connectivity changes are posted on the event bus at once as a ToggleState.
     */
    public class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "android.net.wifi.WIFI_STATE_CHANGED")) {
                PlayService.this.handler.removeMessages(NETWORK_CONFIG_CHANGED);
                PlayService.this.handler.sendEmptyMessageDelayed(NETWORK_CONFIG_CHANGED, 4000);
            } else if (TextUtils.equals(action, "android.net.wifi.STATE_CHANGE")) {
                PlayService.this.handler.removeMessages(SCAN_COMPLETED);
                PlayService.this.handler.sendEmptyMessageDelayed(SCAN_COMPLETED, 5000);
            } else if (TextUtils.equals(action, "android.net.conn.CONNECTIVITY_CHANGE")) {
                ToggleState toggleNetState = new ToggleState(NetworkUtils.isNetworkAvailable
                        (PlayService.this.getApplicationContext()));
                EventBusManager.getInstance().postEvent(toggleNetState);
            }
        }
    }

    /**
     * Binder base with an empty notifyState; binding hands clients this stub.
     */
    abstract class PlayerListenerAdapter extends IPlayAidlInterface.Stub {
        @Override
        public void notifyState(int state, long position, boolean isReady, float speed, double
                buffered, String errorMessage) {
            // state callbacks are not used
        }
    }

    /**
     * getService returns the running service to clients in the same process.
     */
    public class LocalBinder extends PlayerListenerAdapter {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    /**
     * Single entry point for commands: onStartCommand calls it, and as an event bus subscriber it
     * also receives the intents posted by sendActionToService and sendIntentToService. A null
     * intent or action is ignored; the widget source is tracked after any action.
     */
    @Subscribe
    public void startCommandCallback(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case "online.oflline.music.player.local.player.ACTION_MEDIA_PLAY_PAUSE":
                    // play() toggles, so one action serves both play and pause.
                    play();
                    break;
                case "online.oflline.music.player.local.player.ACTION_MEDIA_PAUSE":
                    pauseOrStop();
                    break;
                case "online.oflline.music.player.local.player.ACTION_MEDIA_PAUSE_LIST_VIDEO":
                    if (isPlaying() || isPreparing()) {
                        pausedForListVideo = true;
                        pauseOrStop();
                    }
                    break;
                // Resumes only when the pause came from a list video.
                case "online.oflline.music.player.local.player.ACTION_MEDIA_RESTART_LIST_VIDEO":
                    if (pausedForListVideo && isPausing()) {
                        play();
                    }
                    break;
                case "online.oflline.music.player.local.player.ACTION_MEDIA_NEXT":
                    next();
                    break;
                case "online.oflline.music.player.local.player.ACTION_MEDIA_PREVIOUS":
                    previous();
                    break;
                case "online.oflline.music.player.local.player.ACTION_SHUFFLE":
                    switchPlayMode();
                    break;
                case "online.oflline.music.player.local.player.ACTION_SEARCH":
                    AppNavigator.openSearch(this, null);
                    break;
                case "online.oflline.music.player.local.player.ACTION_PLAY_PAGE": {
                    Intent playIntent = new Intent(this, SoundPlayActivity.class);
                    playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(playIntent);
                }
                break;
                case "online.oflline.music.player.local.player.ACTION_PROTECT_SERVICE": {
                    Logger.verbose(ProtectService.class.getSimpleName(), " PlayService onStartCommand");
                    // Binding here is what onServiceConnected and the rebind in
                    // onServiceDisconnected act on.
                    bindService(new Intent(this, ProtectService.class), this, BIND_IMPORTANT);
                }
                break;
                // Sleep timer end: with close-after-song and a track playing, stopping waits for
                // onCompletion; otherwise playback stops now and the timer is reset.
                case "online.oflline.music.player.local.player.ACTION_TIMER_CLOSE": {
                    boolean bCloseAfterSong = intent.getBooleanExtra("KEY_TIMER_CLOSE_END",
                            false);
                    if (bCloseAfterSong) {
                        // close after the current song if one is playing
                        timerCloseAfterSong = isPlaying() && bCloseAfterSong;

                        if (!isPlaying()) {
                            forceStop();
                            TimerManager.getInstance().notifyCancelled();
                            TimerManager.getInstance().reset();
                        }
                    } else {
                        forceStop();
                    }
                }
                break;
                case "online.oflline.music.player.local.player.ACTION_TIMER_RESTART":
                    timerCloseAfterSong = false;
                    break;
                case "online.oflline.music.player.local.player.ACTION_WIDGET_ENABLE":
                    updateWidget();
                    break;
                case "online.oflline.music.player.local.player.Notification":
                    // The reminder is skipped while a track plays or prepares.
                    if (isPlaying() || isPreparing()) {
                        return;
                    }
                    showNotificationIfNeeded();
                    break;
                case "online.oflline.music.player.local.player.INNER_ADS_CLOSED":
                    if (innerAdsShowing) {
                        DialogHelper.getInstance().showFloatSwitchDialog(this);
                        innerAdsShowing = false;
                    }
                    break;
                case "online.oflline.music.player.local.player.ACTION_MEDIA_STOP":
                    forceStop();
                    break;
                case "online.oflline.music.player.local.player.ACTION_ALARM_MUSIC_START":
                    startAlarmMusic();
                    break;
                case "online.oflline.music.player.local.player.ACTION_ALARM_MUSIC_STOP":
                    stopAlarmMusic();
                    break;
                case "online.oflline.music.player.local.player.ACTION_PLAY_BACK_ADS_CLOSE":
                    if (playBackAdShowing) {
                        if (isPausing()) {
                            startPlayer();
                            playBackAdShowing = false;
                        }
                    }
                    break;

                // notify action
                case "online.oflline.music.player.local.player.ACTION_MEDIA_PREVIOUS_NOTIFY":
                    // Notification controls pass fromLocker true, so a refused locked-screen
                    // YOUTUBE start moves to a playable track or opens the play page.
                    playPrevious(true);
                    break;
                case "online.oflline.music.player.local.player.ACTION_MEDIA_NEXT_NOTIFY":
                    playNext(true);
                    break;
                case "online.oflline.music.player.local.player.ACTION_MEDIA_PLAY_PAUSE_NOTIFY":
                    playOrResume(true);
                    break;
                default:
                    break;
            }

            // 微件
            String comeFrom = intent.getStringExtra("come_from");
            if ("widget".equals(comeFrom)) {
                FirebaseTracker.track(getApplicationContext(), "微件", "点击入口", "微件使用次数");
            }
        }
    }
}
