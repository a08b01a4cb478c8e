/*
 * Downloads items of type D one at a time and tracks their state for notifications and listeners.
 * enqueue makes an entity the currentTask, whose rx chain builds a FileDownloader task on the io
 * thread and hands it to the serial downloadQueue on the main thread; entities arriving meanwhile
 * wait in waitingList, and each chain's completion starts the next. downloadCallback receives the
 * library's events, persists results through config.source and forwards them to the
 * DownloadListener and LikeActionListener sets. The pending, downloaded, failed, completed and
 * active sets are shared by all methods, and most changes call scheduleUpdate, which later
 * rebuilds the progress or finished notification.
 */
package offline.music.songs.free.music.player.like.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.video.QualityLevel;
import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ads.AdManager;
import offline.music.songs.free.music.player.base.notification.NotificationHelperFactory;
import offline.music.songs.free.music.player.data.ActiveCountInfo;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.CompletedCountInfo;
import offline.music.songs.free.music.player.data.DownloadItem;
import offline.music.songs.free.music.player.event.DataHolder;
import offline.music.songs.free.music.player.event.NullModel;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.like.fragment.StreamQualityDialog;
import offline.music.songs.free.music.player.like.listener.DownloadListener;
import offline.music.songs.free.music.player.like.listener.LikeActionListener;
import offline.music.songs.free.music.player.notification.DownloadedNotification;
import offline.music.songs.free.music.player.notification.DownloadingNotification;
import offline.music.songs.free.music.player.utils.AppContextUtils;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.FileUtils;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.ToastUtils;

public abstract class DownloadManager<D extends DownloadItem> implements LikeStore<D> {

    /**
     * Pairs the rx subscription that prepares one download with the entity it prepares, so the
     * manager can compare entities and stop the preparation.
     */
    private static class DownloadTaskHolder<D extends DownloadItem> {
        private rx.Subscription subscription;
        private D entity;

        DownloadTaskHolder(rx.Subscription subscription, D entity) {
            this.subscription = subscription;
            this.entity = entity;
        }

        public void unsubscribe() {
            this.subscription.unsubscribe();
        }

        public boolean isUnsubscribed() {
            return this.subscription.isUnsubscribed();
        }

        public int getDownloadId() {
            return entity.getDownloadId();
        }

        public String getTitle2() {
            return entity.getTitle();
        }
    }

    //queue of download tasks
    private com.file.downloader.util.FileDownloadSerialQueue downloadQueue = new com.file.downloader.util.FileDownloadSerialQueue();
    //Store the data that has been downloaded
    private Set<String> downloadedKeys = new HashSet<>();
    //entities that are not downloaded yet
    private Set<D> pendingEntities = new HashSet<>();
    //WaitingList contains entities that start after the current task completed
    private ArrayList<D> waitingList = new ArrayList<>();
    //ids of failed or stopped downloads
    private Set<Integer> failedIds = new HashSet<>();
    //ids of completed downloads
    private Set<Integer> completedIds = new HashSet<>();
    //entities enqueued since the counters were last cleared
    private Set<D> activeEntities = new HashSet<>();

    /**
     * The entity whose download task is being built; it counts as present only while its
     * subscription is still subscribed, see hasCurrentTask.
     */
    private DownloadTaskHolder currentTask;

    /**
     * Supplies source for storage calls, mode for notification content, and itemLimit and
     * pageSize, which serve as the ids of the progress and finished notifications.
     */
    private LikeSpec config;
    private Context context;
    private NotificationManager notificationManager;

    private Set<DownloadListener> downloadListeners = new HashSet<>();
    private Set<LikeActionListener> likeListeners = new HashSet<>();

    /**
     * Field initializers, including the handler and downloadCallback, run before this body; config
     * is created before loadDownloaded because loading reads config.source. createConfig is called
     * here, before any subclass constructor body has run.
     */
    DownloadManager(Context context) {
        this.context = context;
        config = createConfig();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        loadDownloaded();
    }

    public void enqueue(D entity) {
        if (entity == null) {
            return;
        }
        // Every enqueue counts toward the progress total in activeEntities until clearCounters
        // runs, even when the entity then only waits.
        activeEntities.add(entity);
        // False when the entity was already pending, which decides below whether listeners get
        // play or only loadLikes.
        boolean firstInsert = pendingEntities.add(entity);
        // While another entity is being prepared, this one joins waitingList once; a repeated
        // enqueue of an entity already waiting only reschedules the notification.
        if (hasCurrentTask()) {
            if (!waitingList.contains(entity)) {
                waitingList.add(entity);
                for (LikeActionListener listener : likeListeners) {
                    listener.play(entity);
                }
            }
            scheduleUpdate();
            return;
        }
        // map runs on the io thread and the observer on the main thread, so subscribe returns at
        // once and currentTask is assigned below before any callback can clear it.
        rx.Subscription subscription = rx.Observable.just(entity)
                .map(new rx.functions.Func1<DownloadItem, BaseDownloadTask>() {
                    @Override
                    public BaseDownloadTask call(final DownloadItem e) {
                        String downloadUrl = e.getDownloadUrl();
                        String savePath = e.getDownloadPath();
                        // The task carries the entity as a tag under R.id.download_music_id, which
                        // downloadCallback reads back; setCallbackProgressTimes(100) caps progress
                        // callbacks at about 100 per download.
                        BaseDownloadTask task = FileDownloader.getImpl().create(downloadUrl)
                                .setPath(savePath)
                                .setWifiRequired(AppSettings.isWifiDownloadOnly())
                                .setCallbackProgressTimes(100)
                                .setTag(R.id.download_music_id, e)
                                .setListener(downloadCallback);

                        // The id derives from url and path; when it differs from the stored one,
                        // the entity is changed and saved so later lookups by getDownloadId use
                        // the id generated for this url and path.
                        int downloadId = com.liulishuo.filedownloader.util.FileDownloadUtils.generateId(e.getDownloadUrl(), e.getDownloadPath());
                        if (e.getDownloadId() != downloadId) {
                            e.setDownloadId(downloadId);
                            // The save is not awaited; the task is returned whether or not it
                            // finishes.
                            config.source.update(e).subscribe(new BaseObserver());
                        }
                        return task;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseDownloadTask>() {
                    @Override
                    public void onNext(BaseDownloadTask downloadTask) {
                        super.onNext(downloadTask);
                        // downloadQueue is serial, so tasks placed here download one after another
                        // even though each one's preparation has already finished.
                        downloadQueue.enqueue(downloadTask);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // An entity that never got an id still gets one derived from url and path,
                        // so the failure is recorded in failedIds for the notification.
                        int downloadId = entity.getDownloadId();
                        if (downloadId == 0) {
                            downloadId = com.liulishuo.filedownloader.util.FileDownloadUtils.generateId(entity.getDownloadUrl(), entity.getDownloadPath());
                        }
                        failedIds.add(downloadId);
                        // In RxJava 1 a stream that errors never calls onCompleted, so it is
                        // called here to clear currentTask and move to the next waiting entity.
                        onCompleted();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // An entity started from waitingList stays in it until its own chain
                        // finishes, so it is removed here rather than when enqueue is called for
                        // it.
                        if (waitingList.contains(entity)) {
                            waitingList.remove(entity);
                        }
                        currentTask = null;
                        if (waitingList.size() > 0) {
                            // currentTask is null at this point, so enqueue prepares the head
                            // directly instead of adding it to waitingList again.
                            enqueue(waitingList.get(0));
                        }
                    }
                });
        currentTask = new DownloadTaskHolder<>(subscription, entity);
        for (LikeActionListener listener : likeListeners) {
            // Example: a new entity gives each listener play, while enqueueing one that was still
            // pending gives loadLikes.
            if (firstInsert) {
                listener.play(entity);
            } else {
                listener.loadLikes();
            }
        }
        scheduleUpdate();
    }

    /**
     * Permanently remove these mapping between this key and entity.
     */
    @Override
    public void cancel(D entity) {
        // Besides stopping the work, removes the entity from every tracking set so it stops
        // counting as pending, downloaded, failed or active; listeners then get unlike.
        if (entity == null) {
            return;
        }
        activeEntities.remove(entity);
        downloadedKeys.remove(entity.getPrimarykey());
        pendingEntities.remove(entity);
        failedIds.remove(entity.getDownloadId());
        if (hasCurrentTask() && entity.equals(currentTask.entity)) {
            // Unsubscribing keeps the chain's onCompleted from running, so startNext must start
            // the next waiting entity here.
            currentTask.unsubscribe();
            waitingList.remove(entity);
            startNext();
        } else if (waitingList.contains(entity)) {
            waitingList.remove(entity);
        } else {
            // If downloadQueue held no waiting task with this id, the id is paused in
            // FileDownloader instead; either way startNext fills the gap.
            if (!downloadQueue.remove(entity.getDownloadId())) {
                FileDownloader.getImpl().pause(entity.getDownloadId());
            }
            startNext();
        }
        for (LikeActionListener listener : likeListeners) {
            listener.unlike(entity);
        }
        scheduleUpdate();
    }

    /**
     * True while the entity is being prepared or waiting, while its task waits in downloadQueue,
     * or while its stored status is 1 through 6.
     */
    @Override
    public boolean isDownloading(D entity) {
        if (entity == null) {
            return false;
        }
        //is In simulate task.
        if (isQueued(entity)) {
            return true;
        }
        //is In downloadQueue.
        if (downloadQueue.contains(entity.getDownloadId())) {
            return true;
        }
        //is In downloading state.
        switch (entity.getStatus()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return true;
            default:
                return false;
        }
    }

    /**
     * True when downloadQueue has a working task with a non-zero id or tasks waiting behind it.
     */
    private boolean hasActiveDownloads() {
        return downloadQueue.getWorkingTaskId() != 0 || downloadQueue.getWaitingTaskCount() > 0;
    }

    /**
     * Returns true when any work exists, whether in downloadQueue, waitingList or preparation;
     * false only when all three are idle.
     */
    @Override
    public boolean isEmpty() {
        return hasActiveDownloads() || waitingList.size() > 0 || hasCurrentTask();
    }

    public boolean hasDownloaded() {
        return downloadedKeys.size() > 0;
    }

    /**
     * Null or empty keys give false.
     */
    public boolean isKeyDownloaded(String key) {
        return !TextUtils.isEmpty(key) && downloadedKeys.contains(key);
    }

    /**
     * Works as a toggle: with work present it stops everything without marking failures, and with
     * none it enqueues every pending entity again.
     */
    @Override
    public void clear() {
        if (isEmpty()) {
            stopAll(false);
        } else {
            enqueuePending();
        }
    }

    /**
     * True only for entities being prepared or in waitingList; tasks already handed to
     * downloadQueue are not counted here.
     */
    public boolean isQueued(D entity) {
        if (entity == null) return false;
        // Under the wifi-only setting, returns false whenever the network is not Wi-Fi, whatever the lists
        // hold.
        if (AppSettings.isWifiDownloadOnly() && com.liulishuo.filedownloader.util.FileDownloadUtils.isNetworkNotOnWifiType()) {
            return false;
        }
        return waitingList.contains(entity) || (hasCurrentTask() && currentTask.entity.equals(entity));
    }

    /**
     * Stop all tasks that are currently in progress and clear the waiting
     * queue, without permanently cancelling any unfinished jobs.
     *
     * @param keepTask if true the download ids of the stopped entities are
     *                 added to failedIds.
     */
    public void stopAll(boolean keepTask) {
        // Unsubscribing stops the preparation; the chain's onCompleted then does not run, so
        // waitingList is not advanced by it.
        if (hasCurrentTask()) {
            currentTask.unsubscribe();
            if (keepTask) {
                int downloadId = currentTask.getDownloadId();
                failedIds.add(downloadId);
            }
        }
        if (!waitingList.isEmpty()) {
            if (keepTask) {
                for (D entity : waitingList) {
                    failedIds.add(entity.getDownloadId());
                }
            }
            waitingList.clear();
        }
        // A newly constructed queue replaces the old one after shutdown(), so later calls never
        // touch the old instance.
        downloadQueue.shutdown();
        downloadQueue = new com.file.downloader.util.FileDownloadSerialQueue();

        for (LikeActionListener listener : likeListeners) {
            listener.loadLikes();
            listener.hideLoading();
        }

        // Without finished or failed ids the progress notification is removed and the counters are
        // cleared; otherwise a delayed update is scheduled, which clears them after showing them.
        if (failedIds.size() <= 0 && completedIds.size() <= 0) {
            notificationManager.cancel(config.itemLimit);
            clearCounters();
        } else {
            scheduleUpdate();
        }
    }

    /**
     * The first enqueue becomes currentTask and the rest go to waitingList; enqueue adds each
     * entity to pendingEntities, where it already is, so the set does not change while it is
     * iterated.
     */
    private void enqueuePending() {
        if (pendingEntities == null || pendingEntities.size() <= 0) {
            return;
        }
        for (D entity : pendingEntities) {
            enqueue(entity);
        }
        for (LikeActionListener listener : likeListeners) {
            listener.loadLikes();
            listener.showLoading();
        }
    }

    /**
     * An entity being prepared is stopped, one waiting is dropped from waitingList, and any other
     * is handled by its stored status below. It also leaves activeEntities, so it no longer counts
     * in the progress total.
     */
    @Override
    public void restart(D entity) {
        if (entity == null) {
            return;
        }
        activeEntities.remove(entity);
        if (hasCurrentTask() && entity.equals(currentTask.entity)) {
            currentTask.unsubscribe();
            startNext();
        } else if (waitingList.contains(entity)) {
            waitingList.remove(entity);
        } else {
            switch (entity.getStatus()) {
                // Statuses -4, -2 and -1 enqueue the entity again with its file left in place.
                case -4:
                case -2:
                case -1:
                    enqueue(entity);
                    break;
                // Status -3 deletes the file at the download path first, so the new download does
                // not find the old file there.
                case -3:
                    FileUtils.deleteFile(new File(entity.getDownloadPath()));
                    enqueue(entity);
                    break;
                // For status 0 an entity still waiting in downloadQueue is removed from it;
                // otherwise it is enqueued.
                case 0:
                    if (!downloadQueue.remove(entity.getDownloadId())) {
                        enqueue(entity);
                    }
                    break;
                // Statuses 1 through 6 pause the task in FileDownloader and let the next waiting
                // entity start.
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    FileDownloader.getImpl().pause(entity.getDownloadId());
                    startNext();
                    break;
                default:
                    break;
            }
        }
        scheduleUpdate();
    }

    private void startNext() {
        // Starts the head of waitingList only when no task waits in downloadQueue. The head is
        // removed first, so it is not left behind as a duplicate.
        if (downloadQueue.getWaitingTaskCount() <= 0 && waitingList.size() > 0) {
            DownloadItem item = waitingList.get(0);
            waitingList.remove(0);
            enqueue((D) item);
        }
    }

    /**
     * Same as startDownloadWithQuality with controlPlayer false.
     */
    public void startDownload(final Activity activity, final D item) {
        startDownloadWithQuality(activity, item, false);
    }

    public void startDownloadWithQuality(final Activity activity, final D item, final boolean controlPlayer) {
        // The quality dialog appears only when no default quality is saved, the item supports
        // quality and the activity can host a fragment; otherwise the item goes straight to the
        // network check.
        if (!AppSettings.isDefaultQualitySet() && item.isSupportQuality() && activity instanceof FragmentActivity) {
            StreamQualityDialog dialog = new StreamQualityDialog();
            dialog.setDownloadMode(0);
            dialog.setControlPlayer(!controlPlayer);
            dialog.showIn(((FragmentActivity) activity).getSupportFragmentManager());
            dialog.setOnQualitySelectListener(new StreamQualityDialog.QualitySelectListener() {
                @Override
                public void onQualitySelected(QualityLevel qualityLevel) {
                    // The chosen level's videoResolution is set on the item before the insert
                    // runs.
                    item.setQuality(qualityLevel.videoResolution);
                    checkNetworkAndEnqueue(activity, item, controlPlayer);
                }
            });
        } else {
            checkNetworkAndEnqueue(activity, item, controlPlayer);
        }
    }

    private void checkNetworkAndEnqueue(final Activity activity, final D item, final boolean controlPlayer) {
        // With wifi-only on and network type 4, a dialog asks before the item is stored.
        // Confirming clears WIFI_DOWNLOAD_ONLY and goes on; cancelling leaves nothing stored.
        if (AppSettings.isWifiDownloadOnly() && NetworkUtils.getNetworkType(context) == NetworkUtils.TYPE_MOBILE) {
            DialogHelper.showWifiOnlyDialog(activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PrefsUtils.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                    checkNetworkAndEnqueue(activity, item, controlPlayer);
                }
            }, controlPlayer);
            return;
        }
        // insert emits a Boolean and only true leads to addToDownloadList; the subscriber is an
        // EventSubscriber, so on completion it also posts itself on the event bus under
        // "DB_CHANGED_EVENT".
        config.source.insert(item)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Boolean>() {
                    @Override
                    public void onNext(final Boolean liked) {
                        super.onNext(liked);
                        int netType = NetworkUtils.getNetworkType(context);
                        if (liked) {
                            addToDownloadList(item);
                        }
                        // Network type 0 shows the no_network toast whether or not the item was
                        // added; a false result on a live network shows a toast whose text depends
                        // on whether this is a MusicLikeManager.
                        if (netType == 0) {
                            ToastUtils.showRes(R.string.no_network);
                        } else if (!liked) {
                            ToastUtils.showRes(DownloadManager.this instanceof MusicLikeManager ? R.string.download_has_add_to_download : R.string.download_has_add_to_videos_download);
                        }
                    }
                });
    }

    /**
     * Shows a rate ad, posts a NullModel on the event bus, then enqueues the item and confirms
     * with a toast.
     */
    private void addToDownloadList(D item) {
            AdManager.getInstance().showRateAd(AppContextUtils.getContext(),
                    "reward_one_rate", R.array.down_intervatial_ad_ids);
        EventBusManager.getInstance().postEvent(new NullModel());
        enqueue(item);
        ToastUtils.showRes(R.string.download_add_to_download);
    }

    /**
     * Each library callback is forwarded to a differently named DownloadListener method: started
     * to onWaiting, progress to onBlockProgress, connected to onStart, pending to onProgress, and
     * paused to onBlockComplete.
     */
    private FileDownloadListener downloadCallback = new FileDownloadSampleListener() {
        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            for (DownloadListener listener : downloadListeners) {
                listener.onWaiting(task);
            }
            Logger.debug("TAG", "started");
            scheduleUpdate();
        }

        @Override
        protected void progress(BaseDownloadTask task, int blockIndex, int percent) {
            super.progress(task, blockIndex, percent);
            for (DownloadListener listener : downloadListeners) {
                listener.onBlockProgress(task, blockIndex, percent);
            }
            Logger.debug("TAG", "progress");
        }

        @Override
        protected void connected(BaseDownloadTask task, String url, boolean isChunked, int fileSize, int lastModify) {
            super.connected(task, url, isChunked, fileSize, lastModify);
            for (DownloadListener listener : downloadListeners) {
                listener.onStart(task, url, isChunked, fileSize, lastModify);
            }
            Logger.debug("TAG", "connected");
        }

        @Override
        protected void pending(BaseDownloadTask task, int totalPercent, int speedBytesPerSecond) {
            super.pending(task, totalPercent, speedBytesPerSecond);
            for (DownloadListener listener : downloadListeners) {
                listener.onProgress(task, totalPercent, speedBytesPerSecond);
            }
            Logger.debug("TAG", "pending");
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            // Tasks created by enqueue carry their entity under this tag; a task without it still
            // notifies listeners but changes no tracking state.
            Object musicObj = task.getTag(R.id.download_music_id);
            if (musicObj instanceof DownloadItem) {
                final DownloadItem item = (DownloadItem) musicObj;
                // The recorded size is the length of the file on disk at
                // task.getTargetFilePath().
                File outFile = new File(task.getTargetFilePath());
                item.setFileSize(outFile.length());
                item.setDownloaded(true);
                // Only after the update is saved are the notification rescheduled and the wrapped
                // item posted, so receivers find the downloaded flag stored.
                config.source.update(item)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new EventSubscriber<DownloadItem>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                scheduleUpdate();
                                EventBusManager.getInstance().postEvent(wrapItem((D) item));
                            }
                        });

                // Asks the media scanner to index the new file.
                MusicUtils.notifyMediaScan(context, outFile);

                // These changes do not wait for the save above, so isKeyDownloaded turns true
                // before the update completes.
                completedIds.add(task.getId());
                downloadedKeys.add(item.getPrimarykey());
                pendingEntities.remove(item);
            }

            for (DownloadListener listener : downloadListeners) {
                listener.onFinish(task);
            }
            for (LikeActionListener listener : likeListeners) {
                listener.loadLikes();
            }
            // PREFS_KEY_LIKING_TIPS is set to true after every completed task.
            PrefsUtils.putBoolean("PREFS_KEY_LIKING_TIPS", true);

            Logger.debug("TAG", "completed");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable throwable) {
            super.error(task, throwable);
            // Out-of-space errors also show the out-of-space toast.
            if (throwable instanceof com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException) {
                ToastUtils.showRes(R.string.like_error_out_of_space);
            }
            for (DownloadListener listener : downloadListeners) {
                listener.onError(task, throwable);
            }
            for (LikeActionListener listener : likeListeners) {
                listener.loadLikes();
            }
            Logger.debug("TAG", "error");

            Object musicObj = task.getTag(R.id.download_music_id);
            if (musicObj instanceof DownloadItem) {
                DownloadItem item = (DownloadItem) musicObj;
                // The entity's stream data is cleared and saved; no schedulers are set here,
                // unlike the update in completed.
                config.source.clearStreamAndUpdate((D) item)
                        .subscribe(new BaseObserver());
            }

            scheduleUpdate();
            // Adding the id after scheduleUpdate still shows it, since the update runs a second
            // later.
            failedIds.add(task.getId());
        }

        // Pausing adds nothing to failedIds here; stopAll records stopped ids itself when keepTask
        // is true.
        @Override
        protected void paused(BaseDownloadTask task, int blockIndex, int totalBlocks) {
            super.paused(task, blockIndex, totalBlocks);
            for (DownloadListener listener : downloadListeners) {
                listener.onBlockComplete(task, blockIndex, totalBlocks);
            }
            for (LikeActionListener listener : likeListeners) {
                listener.loadLikes();
            }
            Logger.debug("TAG", "paused");
        }
    };

    public String getCurrentTitle() {
        // Title priority: the item tagged on downloadQueue's working task, then the current task, then the
        // head of waitingList, otherwise "--".
        BaseDownloadTask simulateQueueTask = downloadQueue.getWorkingTask();
        if (simulateQueueTask != null) {
            DownloadItem item = (DownloadItem) simulateQueueTask.getTag(R.id.download_music_id);
            if (item != null) {
                return item.getTitle();
            }
        }
        if (hasCurrentTask()) {
            return currentTask.getTitle2();
        }
        if (waitingList.size() > 0) {
            return waitingList.get(0).getTitle();
        }
        return "--";
    }

    /**
     * Returns unless work exists; then, with wifi-only set and a non-Wi-Fi network, stops
     * everything and records every stopped id as failed. force only adds the toast.
     */
    public void pauseIfNoWifi(boolean force) {
        if (!isEmpty()) {
            return;
        }
        if (AppSettings.isWifiDownloadOnly() && com.liulishuo.filedownloader.util.FileDownloadUtils.isNetworkNotOnWifiType()) {
            stopAll(true);
            if (force) {
                Toast.makeText(AppContextUtils.getContext(), R.string.download_only_wifi_off_tips, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the pendingEntities set itself, so callers see later changes to it.
     */
    @Override
    public Set<D> getItems() {
        return pendingEntities;
    }

    /**
     * Counts primary keys, so the value stays low until loadDownloaded's batches arrive.
     */
    public int getDownloadedCount() {
        return downloadedKeys.size();
    }

    /**
     * Null listeners are ignored; the sets hold each listener once.
     */
    @Override
    public void addStateListener(DownloadListener listener) {
        if (listener != null) {
            downloadListeners.add(listener);
        }
    }

    @Override
    public void removeStateListener(DownloadListener listener) {
        if (listener != null) {
            downloadListeners.remove(listener);
        }
    }

    @Override
    public void addListener(LikeActionListener listener) {
        if (listener != null) {
            likeListeners.add(listener);
        }
    }

    @Override
    public void removeListener(LikeActionListener listener) {
        if (listener != null) {
            likeListeners.remove(listener);
        }
    }

    /**
     * Runs on the main looper, so updateNotification reads the tracking sets on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                updateNotification();
            }
        }
    };

    /**
     * Rebuilds pendingEntities and downloadedKeys from storage; both are cleared first and fill in
     * asynchronously, so counts read right after are low.
     */
    public void loadDownloaded() {
        pendingEntities.clear();
        downloadedKeys.clear();

        config.source.loadAll().flatMap(new rx.functions.Func1<List<D>, rx.Observable<D>>() {
            @Override
            public rx.Observable<D> call(List<D> items) {
                return rx.Observable.from(items);
            }
        }).onBackpressureBuffer().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new rx.functions.Func1<D, Boolean>() {
                    @Override
                    public Boolean call(D item) {
                        // The filter sorts items in one pass: undownloaded ones go to
                        // pendingEntities and only downloaded ones continue to the key mapping.
                        boolean isDownloaded = item.isDownloaded();
                        if (!isDownloaded) {
                            pendingEntities.add(item);
                        }
                        return isDownloaded;
                    }
                })
                .map(new rx.functions.Func1<D, String>() {
                    @Override
                    public String call(D t) {
                        return t.getPrimarykey();
                    }
                })
                .buffer(100)
                .subscribe(new BaseObserver<List<String>>() {
                    // Keys arrive in batches of 100; for example 250 downloaded items give lists
                    // of 100, 100 and 50, each added to downloadedKeys.
                    @Override
                    public void onNext(List<String> list) {
                        super.onNext(list);
                        if (list != null && list.size() > 0) {
                            downloadedKeys.addAll(list);
                        }
                    }
                });
    }

    /**
     * Debounces updates: each call drops the pending message and posts a new one a second later.
     * Example: calls at 0, 400 and 900 ms give one updateNotification at about 1900 ms.
     */
    private void scheduleUpdate() {
        handler.removeMessages(1000);
        handler.sendEmptyMessageDelayed(1000, 1000);
    }

    private void updateNotification() {
        // While work exists, the progress notification shows with id itemLimit and the finished
        // notification with id pageSize is removed. Example: three entities enqueued, one
        // completed and one failed pass 2 and 3 as the first two counts.
        if (isEmpty()) {
            DownloadingNotification downloadingNotification = new DownloadingNotification(context,
                    new ActiveCountInfo(
                            completedIds.size() + failedIds.size(),
                            activeEntities.size(),
                            getCurrentTitle(),
                            config.mode));
            NotificationHelperFactory.getInstance()
                    .create(downloadingNotification)
                    .show(config.itemLimit);
            notificationManager.cancel(config.pageSize);
        } else {
            // With no work left, a finished notification shows only if something completed or
            // failed; the progress notification is removed and counters reset so the next batch
            // starts from zero.
            int completedCount = completedIds.size();
            int failedCount = failedIds.size();
            if (completedCount > 0 || failedCount > 0) {
                DownloadedNotification completeNotification = new DownloadedNotification(context,
                        new CompletedCountInfo(completedCount, failedCount, config.mode));
                NotificationHelperFactory.getInstance()
                        .create(completeNotification)
                        .show(config.pageSize);
            }
            notificationManager.cancel(config.itemLimit);
            clearCounters();
        }
    }

    /**
     * Resetting activeEntities along with the ids keeps the progress total and the done count from
     * the same batch.
     */
    private void clearCounters() {
        completedIds.clear();
        failedIds.clear();
        activeEntities.clear();
    }

    /**
     * An unsubscribed holder counts as absent, since cancel, restart and stopAll unsubscribe
     * without setting currentTask to null.
     */
    private boolean hasCurrentTask() {
        return currentTask != null && !currentTask.isUnsubscribed();
    }

    /**
     * Wraps a finished item for posting on the event bus after its update is saved.
     */
    protected abstract DataHolder<D> wrapItem(D item);

    /**
     * Called from the constructor, before loadDownloaded reads config.source.
     */
    protected abstract LikeSpec createConfig();
}
