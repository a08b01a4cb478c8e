/*
 * A single shared manager drives list-video playback through two players, a local one and an
 * online one, and a reusable VideoPlayerLayout that it moves into whichever container the caller
 * passes. init must run first, because it creates the layout, the audio focus manager and both
 * players. A play request then picks the mode, binds the layout, may stop to show Wi-Fi tips,
 * picks a player, sets the data source and calls prepareAsync. The players' callbacks come back to
 * this object, which updates playState and forwards each event to the registered
 * ListVideoServiceCallback listeners.
 */
package offline.music.songs.free.music.player.ui.listvideo.autoplay;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import com.raldeza.music.player.PlayerEvent;
import com.raldeza.music.player.online.OnlineVideoPlayer;
import com.raldeza.music.player.local.LocalVideoPlayer;
import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.enums.PlayerState;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.ui.listvideo.AudioFocusManager;
import offline.music.songs.free.music.player.ui.listvideo.ListVideoServiceCallback;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.widget.video.VideoPlayerLayout;

/**
 * Both players register this one object for every event, so whichever player is current drives
 * playState through these callbacks.
 */
public class ListVideoPlayerManager implements PlayerEvent.OnErrorListener, PlayerEvent.OnPreparedListener, PlayerEvent.OnCompletionListener, PlayerEvent.OnInfoListener, PlayerEvent.OnSeekListener, PlayerEvent.OnBufferingListener, PlayerEvent.OnProgressListener, PlayerEvent.OnStartListener {
    /**
     * A HashSet collapses duplicate registrations, and listeners are notified in no fixed order.
     */
    private Set<ListVideoServiceCallback> listeners = new HashSet<>();
    private AudioFocusManager audioFocusManager;

    /**
     * State is tracked here, not read from the player: IDLE becomes PREPARING in play, PLAYING in
     * onStart and PAUSE in pausePlayback or onPause, and it returns to IDLE on stop or on a failed
     * data source.
     */
    private PlayerState playState = PlayerState.STATE_IDLE;
    /**
     * Always either localPlayer or onlinePlayer; every playback call goes through this reference.
     */
    private PlayerEvent currentPlayer;
    private LocalVideoPlayer localPlayer;
    private OnlineVideoPlayer onlinePlayer;

    /**
     * One layout is reused for every item, and bindContainer moves it from its old parent into the
     * new container.
     */
    private VideoPlayerLayout containerView;

    // 播放模式，2 为列表播放
    private int playMode = 2;
    private String currentPath;
    private ListVideo currentVideo;
    private ViewGroup parentContainer;
    /**
     * Once set by markPreloaded, play no longer stops to show Wi-Fi tips; nothing in this class
     * clears it again.
     */
    private boolean preloaded;

    private boolean fullScreen;
    private boolean localSource;
    /**
     * Turned off when the local player cannot be built; most operations then refuse unless the
     * mode is 6.
     */
    private boolean enabled = true;
    private boolean autoPlay = true;

    /**
     * Updated by countSwitch and cleared only by resetCounters or resetSkipCount.
     */
    private int switchCount;
    private int listSwitchCount;
    private int skipCount;
    private long lastSwitchTime;
    /**
     * Stays null until the first setWifiAutoPlay call, so that first call always writes the
     * preference.
     */
    private Boolean wifiAutoPlay;
    private static ListVideoPlayerManager instance;


    /**
     * Creates the instance lazily under a class lock. The constructor does nothing, so callers
     * still have to call init before play.
     */
    public static ListVideoPlayerManager getInstance() {

        if (instance == null) {
            synchronized (ListVideoPlayerManager.class) {
                if (instance == null) {
                    instance = new ListVideoPlayerManager();
                }
            }
        }
        return instance;
    }

    private ListVideoPlayerManager() {
    }

    /**
     * 初始化播放器信息
     */
    public void init() {
        containerView = new VideoPlayerLayout(SoundMusicApplication.getInstance());
        audioFocusManager = new AudioFocusManager(SoundMusicApplication.getInstance());

        initLocalPlayer();
        createOnlinePlayer();

        // The local player is preferred; the online player becomes current only when the local one
        // failed to build.
        currentPlayer = localPlayer != null ? localPlayer : onlinePlayer;
        containerView.onAttached();
    }


    /**
     * 创建在线播放器
     */
    protected void createOnlinePlayer() {
        // Read before releaseOnlinePlayer nulls the field. During init both are null, so this is
        // true and currentPlayer briefly becomes the online player until init reassigns it.
        boolean isCurPlayer = currentPlayer == onlinePlayer;
        boolean playWhenReady = false;
        ViewGroup container = null;
        if (onlinePlayer != null) {
            // An existing online player with no view is kept as it is, and no replacement is made.
            if (onlinePlayer.getPlayerView() == null) {
                return;
            }
            // The old player's container and playing flag are captured so the new instance can
            // take over the same view and play-when-ready state.
            container = onlinePlayer.getContainer();
            playWhenReady = onlinePlayer.isPlaying();
        }

        releaseOnlinePlayer();

        onlinePlayer = new OnlineVideoPlayer(SoundMusicApplication.getInstance());
        attachListeners(onlinePlayer);
        if (isCurPlayer) {
            currentPlayer = onlinePlayer;
        }
        if (container != null) {
            onlinePlayer.attachContainer(container);
        }
        onlinePlayer.setPlayWhenReady(playWhenReady);
    }

    /**
     * 初始化本地播放器
     */
    private void initLocalPlayer() {
        // If building the local player throws a RuntimeException, enabled turns false and
        // localPlayer may stay null, which the later checks on enabled guard against.
        try {
            releaseLocalPlayer();
            localPlayer = new LocalVideoPlayer(SoundMusicApplication.getInstance());
            attachListeners(localPlayer);
        } catch (RuntimeException e) {
            enabled = false;
        }
    }

    /**
     * 获取当前路径
     */
    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * 获取当前视频
     */
    public ListVideo getCurrentVideo() {
        return currentVideo;
    }

    /**
     * 获取播放状态
     */
    public PlayerState getPlayState() {
        return playState;
    }

    /**
     * 视频填充窗口
     */
    private void attachView() {
        // With no local player, only mode 6 may go on showing video.
        if (!enabled && !isComVideoMode()) {
            return;
        }

        if (currentPlayer == null) {
            return;
        }

        // The layout is bound to the current video before the player renders into its inner
        // container.
        containerView.bindVideo(currentVideo);
        currentPlayer.attachContainer(containerView.getPlayerContainer());
        containerView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置全屏
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * 是否全屏
     */
    public boolean isFullScreen() {
        return fullScreen;
    }


    /**
     * 播放操作
     */
    public void play(PlayParams params) {
        if (!canPlay(params)) {
            return;
        }

        // The mode is stored before the same-video check, so even a plain resume updates it.
        setPlayMode(params.playMode);

        // Asking again for the active video in list mode, outside full screen, only resumes it if
        // it is paused; a video that is playing or preparing is left untouched.
        if (params.playMode == 2 && params.video != null && params.video.equals(currentVideo) && !isIdle() && !params.fullScreen) {
            replayOrResume();
            return;
        }

        // The current player is started or paused before the switch, and the autoPlay flag is
        // updated along the way.
        syncPlayback(params);
        // Runs before currentPath changes, so the new path is compared against the previous one.
        countSwitch(params);

        // A liked video whose file exists has params.path replaced with that file path.
        localSource = resolveLocalFile(params);
        parentContainer = params.container;

        // An empty path keeps the previous video and path, while parentContainer is still
        // replaced.
        if (!TextUtils.isEmpty(params.path)) {
            currentVideo = params.video;
            currentPath = params.path;
        }

        bindContainer(params);

        // Tells the play service to pause before list video takes over.
        sendPauseBroadcast();

        // Example: on mobile data, with an online video in list mode and nothing preloaded, the
        // tips are shown and nothing is prepared. With no network at all, isNetworkAvailable is
        // false, so playback goes ahead.
        if (!isPreloaded() && !NetworkUtils.isWifiConnected(SoundMusicApplication.getInstance()) && NetworkUtils.isNetworkAvailable(SoundMusicApplication.getInstance()) && !isLocalSource() && !isComVideoMode()) {
            containerView.showWifiTips();
            containerView.setVisibility(View.VISIBLE);
            return;
        }

        if (!TextUtils.isEmpty(params.path)) {
            // prepareSwitch acts on the player that was current before selectPlayer changes it,
            // stopping the local one or replacing the online one.
            prepareSwitch();
            selectPlayer(localSource);
            // A failure here is reported to listeners and prepareAsync is not called.
            try {
                currentPlayer.setDataSource(params.path);
            } catch (Exception e) {
                this.playState = PlayerState.STATE_IDLE;
                for (ListVideoServiceCallback listener : listeners) {
                    listener.onPlayFailed();
                }
                return;
            }

            // The layout stays hidden while preparing; onPrepared later calls startIfReady(true),
            // which shows it again through attachView.
            currentPlayer.prepareAsync();
            this.playState = PlayerState.STATE_PREPARING;
            containerView.setVisibility(View.GONE);

            // Marks the first start so onStart seeks to any saved progress.
            currentVideo.setFirstStart(true);
        } else {
            if (currentVideo != null) {
                currentVideo.setFirstStart(false);
            }
        }
    }

    /**
     * Clears the target container and the layout's old parent, then adds the layout at full size.
     * Volume controls are hidden in full screen or mode 6, and extras are hidden in mode 4.
     */
    private void bindContainer(final PlayParams params) {
        params.container.removeAllViews();
        ViewGroup parent = (ViewGroup) containerView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        params.container.addView(containerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        containerView.setVolumeVisible(!(fullScreen || isComVideoMode()));
        containerView.setControllerFirstShow(true);
        containerView.setExtraHidden(getPlayMode() == 4);
    }

    private boolean resolveLocalFile(final PlayParams params) {
        if (params.video != null && params.video.isLiked() && new File(params.video.getFilePath()).exists()) {
            params.path = params.video.getFilePath();
            return true;
        }
        return false;
    }

    /**
     * Also fails when init has not run, because currentPlayer is still null.
     */
    private boolean canPlay(final PlayParams params) {
        if (!enabled && !isComVideoMode()) {
            return false;
        }
        if (currentPlayer == null) {
            return false;
        }
        if (params == null) {
            return false;
        }
        return true;
    }

    //列表模式且允许自动播放时开启自动播放，否则关闭
    private void syncPlayback(final PlayParams params) {
        // Any mode other than 2, or a cleared autoPlay flag, pauses the current player; otherwise
        // it is started.
        if (params.playMode != 2 || !autoPlay) {
            disableAutoPlay();
        } else {
            enableAutoPlay();
        }
    }

    //记录用户行为信息
    private void countSwitch(final PlayParams params) {
        // Only a new, non-empty path counts. Example: in mode 4 skipCount goes up by one; in mode
        // 2 switchCount and listSwitchCount go up; in any other mode switchCount goes up and the
        // time is stamped.
        if (!TextUtils.isEmpty(params.path) && !params.path.equals(currentPath)) {
            if (getPlayMode() == 4) {
                skipCount++;
            } else {
                switchCount++;
                if (isListMode()) {
                    listSwitchCount++;
                } else {
                    lastSwitchTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Only a paused video resumes here, through playOrResume and then startIfReady(false).
     */
    private void replayOrResume() {
        if (isPaused()) {
            playOrResume();
        }
    }

    /**
     * Mode 6 or a local file uses the online player with play-when-ready; everything else uses the
     * local player. The player being left is paused.
     */
    private void selectPlayer(boolean isLocalFile) {
        if (isComVideoMode() || isLocalFile) {
            if (currentPlayer != onlinePlayer) {
                currentPlayer = onlinePlayer;
                if (enabled && localPlayer != null) {
                    localPlayer.pausePlayer();
                }
            }
            onlinePlayer.setPlayWhenReady(true);
        } else {
            if (currentPlayer != localPlayer) {
                currentPlayer = localPlayer;
                if (onlinePlayer != null) {
                    onlinePlayer.pausePlayer();
                }
            }
        }
    }

    /**
     * 列表播放模式
     */
    public boolean isListMode() {
        return playMode == 2;
    }

    /**
     * 在线播放模式
     */
    public boolean isComVideoMode() {
        return playMode == 6;
    }

    /**
     * 是否播放本地文件
     */
    public boolean isLocalSource() {
        return localSource;
    }

    /**
     * 离线播放模式
     */
    public boolean isOfflineMode() {
        return playMode == 0;
    }

    /**
     * 获取当前播放模式
     */
    public int getPlayMode() {
        return playMode;
    }

    /**
     * 设置当前播放模式
     */
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /**
     * 重置播放模式
     */
    public void resetPlayMode() {
        // Mode 2 only when the preference is on and Wi-Fi is connected, otherwise mode 0.
        playMode = isWifiAutoPlayReady() ? 2 : 0;
    }

    /**
     * 更新自动播放首选项
     */
    public void updateAutoPlayPreference() {
        autoPlay = isWifiAutoPlayReady();
    }

    /**
     * 获取跳转计数
     */
    public int getSkipCount() {
        return skipCount;
    }

    /**
     * 开启自动播放
     */
    public void enableAutoPlay() {
        // Neither this nor disableAutoPlay sets playState; the player's onStart or onPause
        // callback does that.
        if (currentPlayer == null) {
            return;
        }
        currentPlayer.start();
        autoPlay = true;
    }

    /**
     * 关闭自动播放
     */
    public void disableAutoPlay() {
        if (currentPlayer == null) {
            return;
        }
        currentPlayer.pause();
        autoPlay = false;
    }

    /**
     * 停止播放操作
     */
    public void stopPlayback() {
        // Pauses the current player, clears autoPlay and then calls onResume on the layout.
        disableAutoPlay();
        containerView.onResume();
    }

    /**
     * 自动播放模式
     */
    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * 播放或停止播放
     */
    public void togglePlay() {
        // An idle or paused video is left as it is; only playing or preparing changes.
        if (isPlaying()) {
            pausePlayback();
        } else if (isPreparing()) {
            stopAndReset();
        }
    }

    /**
     * 切换播放
     */
    public void togglePlayIfCurrent() {
        // Does nothing unless the online player is current.
        if (currentPlayer != onlinePlayer) {
            return;
        }
        if (isPlaying()) {
            pausePlayback();
        } else if (isPreparing()) {
            stopAndReset();
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        if (!enabled && !isComVideoMode()) {
            return;
        }

        if (currentPlayer == null) {
            return;
        }

        if (isPlaying()) {
            currentPlayer.pausePlaying();
            this.playState = PlayerState.STATE_PAUSE;
        } else if (isPreparing()) {
            // A preparing video drops to IDLE without stopping the player, so a later onPrepared
            // finds it idle and does not start.
            this.playState = PlayerState.STATE_IDLE;
        }

        // Listeners hear onPaused even when the state was already paused or idle.
        notifyPaused();
    }

    /**
     * 播放或继续
     */
    public void playOrResume() {
        // Preparing stops, playing pauses and paused resumes. Idle replays the saved path,
        // container, video and mode, but only if clearCurrent has not wiped them.
        if (isPreparing()) {
            stopAndReset();
        } else if (isPlaying()) {
            pausePlayback();
        } else if (isPaused()) {
            startIfReady(false);
        } else {
            if (!TextUtils.isEmpty(currentPath) && parentContainer != null) {
                play(new PlayParams().withContainer(parentContainer).withPath(currentPath).withVideo(currentVideo).withPlayMode(playMode));
            }
        }
    }

    /**
     * 停止并重置播放模式
     */
    public void stopAndReset() {
        if (!enabled && !isComVideoMode()) {
            return;
        }
        if (isIdle()) {
            return;
        }

        // Listeners get onStopped only after the state is IDLE, and the mode is then recomputed
        // from the Wi-Fi preference.
        resetPlayers();
        this.playState = PlayerState.STATE_IDLE;

        for (ListVideoServiceCallback listener : listeners) {
            listener.onStopped();
        }

        resetPlayMode();
    }

    /**
     * The parameter hides the field and only controls whether the view is attached again, which
     * happens when called from onPrepared.
     */
    private void startIfReady(boolean autoPlay) {
        if (currentPlayer == null) {
            return;
        }
        sendPauseBroadcast();

        // Only a preparing or paused video can start; the pause broadcast above is sent either
        // way.
        if (!isPreparing() && !isPaused()) {
            return;
        }

        // If audio focus is refused, nothing starts and playState stays as it was.
        if (audioFocusManager.requestFocus()) {
            currentPlayer.resume();
            if (autoPlay) {
                attachView();
            }
        }
    }

    /**
     * 发送暂停状态
     */
    public void sendPauseBroadcast() {
        PlayService.sendActionToService(SoundMusicApplication.getInstance(), "online.oflline.music.player.local.player.ACTION_MEDIA_PAUSE_LIST_VIDEO");
    }

    /**
     * 移除当前播放状态
     */
    public void clearCurrent() {
        currentPath = null;
        parentContainer = null;
        currentVideo = null;
    }

    /**
     * 获取当前播放位置
     */
    public int getCurrentPosition() {
        // Returns 0 when no player exists, as getDuration does.
        if (currentPlayer == null) {
            return 0;
        }
        return currentPlayer.getCurrentPosition();
    }

    /**
     * 获取总的播放时长
     */
    public int getDuration() {
        if (currentPlayer == null) {
            return 0;
        }
        return currentPlayer.getDuration();
    }

    /**
     * 设置播放的位置
     */
    public void seekTo(int position) {
        if (!enabled && !isComVideoMode()) {
            return;
        }
        if (currentPlayer == null) {
            return;
        }

        // Seeks only while playing or paused, and listeners get the target position at once,
        // before the player reports progress.
        if (isPlaying() || isPaused()) {
            currentPlayer.seekTo(position);
            for (ListVideoServiceCallback listener : listeners) {
                listener.onProgressChanged(position);
            }
        }
    }

    @Override
    public boolean onError(PlayerEvent mp, int what, int extra) {
        // Saved progress is cleared so the next start does not seek back to where it failed.
        if (currentVideo != null) {
            //数据异常的处理
            currentVideo.setProgress(0);
        }

        if (!NetworkUtils.isNetworkAvailable(SoundMusicApplication.getInstance())) {
            // With no network, a video that is not liked, outside mode 6, is stopped with a toast
            // and listeners do not get onPlayFailed.
            if (!isComVideoMode() && (currentVideo == null || !currentVideo.isLiked())) {
                stopAndReset();
                Toast.makeText(SoundMusicApplication.getInstance(), R.string.online_config_load_error, Toast.LENGTH_SHORT).show();
                return true;
            }
        }

        for (ListVideoServiceCallback listener : listeners) {
            listener.onPlayFailed();

        }
        // Returns true on every path, so the error always counts as handled.
        return true;
    }

    @Override
    public void onCompletion(PlayerEvent mp) {
        // Progress goes back to 0 so a replay starts from the beginning.
        if (currentVideo != null) {
            currentVideo.setProgress(0);
        }

        for (ListVideoServiceCallback listener : listeners) {
            listener.notifyServiceChanged();

        }
    }

    @Override
    public void onBufferingUpdate(PlayerEvent player, int percentage) {
        for (ListVideoServiceCallback listener : listeners) {
            listener.onBufferingChanged(percentage);

        }
    }

    @Override
    public boolean onInfo(PlayerEvent mp, int what, int extra) {
        for (ListVideoServiceCallback listener : listeners) {
            // Listeners receive currentPlayer, not the player that sent the event.
            listener.onInfo(currentPlayer, what, extra);

        }
        return true;
    }

    @Override
    public void onPrepared(PlayerEvent mp) {
        // Ignored unless preparing or paused, so a preparation cancelled by pausePlayback or
        // stopAndReset does not start playback.
        if (isPreparing() || isPaused()) {
            startIfReady(true);

            for (ListVideoServiceCallback listener : listeners) {
                listener.onReady();

            }
        }
    }

    @Override
    public void onProgress(int progress) {
        for (ListVideoServiceCallback listener : listeners) {
            listener.onProgressChanged(progress);
        }

        if (currentVideo != null) {
            currentVideo.setProgress(progress);
        }
    }

    @Override
    public void onStart() {
        // The guard skips repeated start events. The state is set to PLAYING before the seek
        // because seekTo works only while playing or paused. Example: saved progress 30000 on a
        // first start leads to seekTo(30000).
        if (!isPlaying()) {
            this.playState = PlayerState.STATE_PLAYING;

            if (currentVideo != null) {
                if (currentVideo.getProgress() > 0 && currentVideo.isFirstStart()) {
                    seekTo(currentVideo.getProgress());
                }
            }

            for (ListVideoServiceCallback listener : listeners) {

                listener.onStarted();

            }

            // Cleared after the listeners run, so later resumes do not seek to the saved progress
            // again.
            if (currentVideo != null) {
                currentVideo.setFirstStart(false);
            }
        }
    }

    @Override
    public void onPause() {
        // The guard keeps listeners from hearing the same pause twice when pausePlayback has
        // already set PAUSE.
        if (!isPaused()) {
            this.playState = PlayerState.STATE_PAUSE;
            notifyPaused();
        }
    }

    private void notifyPaused() {
        for (ListVideoServiceCallback listener : listeners) {

            listener.onPaused();

        }
    }

    /**
     * 判断播放 | 非播放
     */
    public boolean isPlaying() {
        return playState == PlayerState.STATE_PLAYING;
    }

    public boolean isPaused() {
        return playState == PlayerState.STATE_PAUSE;
    }

    public boolean isPreparing() {
        return playState == PlayerState.STATE_PREPARING;
    }

    public boolean isIdle() {
        return playState == PlayerState.STATE_IDLE;
    }

    /**
     * 是否已标记为预加载
     */
    public boolean isPreloaded() {
        return preloaded;
    }

    /**
     * 标记为预加载
     */
    public void markPreloaded() {
        this.preloaded = true;
    }

    /**
     * 重置切换计数和时间
     */
    public void resetCounters() {
        this.switchCount = 0;
        this.listSwitchCount = 0;
        this.lastSwitchTime = 0;

    }

    /**
     * 重置跳转计数
     */
    public void resetSkipCount() {
        this.skipCount = 0;
    }

    /**
     * 获取上次切换的时间
     */
    public long getLastSwitchTime() {
        return lastSwitchTime;
    }

    /**
     * 获取列表模式下的切换计数
     */
    public int getListSwitchCount() {
        return listSwitchCount;
    }

    /**
     * 切换计数
     */
    public int getSwitchCount() {
        return switchCount;
    }

    /**
     * Each event type is routed to this manager, and detachListeners clears the same eight.
     */
    private void attachListeners(final PlayerEvent player) {
        if (player != null) {
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnInfoListener(this);
            player.setOnProgressListener(this);
            player.setOnErrorListener(this);
            player.setOnStartListener(this);
            player.setOnBufferingListener(this);
            player.setOnSeekListener(this);
        }
    }

    private void detachListeners(final PlayerEvent player) {
        if (player != null) {
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.setOnInfoListener(null);
            player.setOnProgressListener(null);
            player.setOnErrorListener(null);
            player.setOnStartListener(null);
            player.setOnBufferingListener(null);
            player.setOnSeekListener(null);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // The local player is released only while enabled, and the layout is detached at the end.
        releaseLocalPlayer();
        releaseOnlinePlayer();
        if (audioFocusManager != null) {
            audioFocusManager.abandonFocus();
        }
        containerView.onDetached();
    }

    private void releaseLocalPlayer() {
        if (enabled && localPlayer != null) {
            detachListeners(localPlayer);
            localPlayer.release();
            localPlayer = null;
        }
    }

    private void releaseOnlinePlayer() {
        if (onlinePlayer != null) {
            detachListeners(onlinePlayer);
            // The online player is reset, detached from its view and released, then dropped. A new
            // one comes from createOnlinePlayer.
            onlinePlayer.reset();
            onlinePlayer.detachView();
            onlinePlayer.pausePlayer();
            onlinePlayer.release();

            onlinePlayer = null;
        }
    }

    /**
     * 准备播放状态
     */
    public void prepareSwitch() {
        // The local player is stopped and reset in place; the online player is replaced by a new
        // instance, which becomes current because it was current before.
        if (enabled && localPlayer != null && currentPlayer == localPlayer) {
            localPlayer.stop();
            localPlayer.reset();
        }
        if (onlinePlayer != null && currentPlayer == onlinePlayer) {
            createOnlinePlayer();
        }
    }

    /**
     * 重置资源
     */
    public void resetPlayers() {
        // Only the current player is touched: the online one is also reset and loses its view,
        // while the local one is only stopped.
        if (onlinePlayer != null && currentPlayer == onlinePlayer) {
            onlinePlayer.stop();
            onlinePlayer.reset();
            onlinePlayer.detachView();
        }
        if (enabled && localPlayer != null && currentPlayer == localPlayer) {
            localPlayer.stop();
        }
    }

    /**
     * 添加监听
     */
    public void addListener(ListVideoServiceCallback listener) {
        // A null listener is ignored, and the set already removes duplicates.
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除监听
     */
    public void removeListener(ListVideoServiceCallback listener) {
        if (listeners == null) {
            return;
        }
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * 是否允许自动播放
     */
    public boolean isAutoPlayAllowed() {
        // Defaults to false when the preference has never been written.
        return PrefsUtils.getBoolean("PREFS_KEY_LISTVIDEO_WIFI_AUTO_PLAY_ENABLE", false);
    }

    public boolean isWifiAutoPlayReady() {
        return isAutoPlayAllowed() && NetworkUtils.isWifiConnected(SoundMusicApplication.getInstance());
    }

    public void setWifiAutoPlay(boolean wifiAutoPlay) {
        // Writes only when the value differs from the cached one; the first call always writes.
        if (this.wifiAutoPlay == null || this.wifiAutoPlay != wifiAutoPlay) {
            this.wifiAutoPlay = wifiAutoPlay;
            PrefsUtils.putBoolean("PREFS_KEY_LISTVIDEO_WIFI_AUTO_PLAY_ENABLE", wifiAutoPlay);
        }
    }

    /**
     * A builder for play requests: path, container, video, mode and full-screen flag. An unset
     * playMode stays 0, which isOfflineMode treats as offline, and play may overwrite path with a
     * liked video's local file.
     */
    public static class PlayParams {

        private String path;
        private ViewGroup container;
        private ListVideo video;
        private int playMode;
        private boolean fullScreen;

        public PlayParams withPlayMode(int playMode) {
            this.playMode = playMode;
            return this;
        }

        public PlayParams withContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public PlayParams withPath(String path) {
            this.path = path;
            return this;
        }

        public PlayParams withVideo(ListVideo video) {
            this.video = video;
            return this;
        }

        public PlayParams withFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }
    }
}
