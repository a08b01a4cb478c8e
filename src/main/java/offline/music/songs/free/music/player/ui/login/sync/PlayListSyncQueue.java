/*
 * Uploads queued playlists to the cloud one at a time. For each playlist it inserts a local row if
 * the playlist has none and fetches its cloud songs. It then uploads its song rows under the
 * playlist's cloud id. The work runs on the io scheduler and results arrive on the main thread,
 * where the result handler starts the next playlist, so the queue drains as a chain rather than in
 * parallel. The subscriptions set keeps the run busy until the final playlist's completion clears
 * it, and notifyOnFinish picks per-playlist completion handling or one event bus post at the end.
 */
package offline.music.songs.free.music.player.ui.login.sync;

import com.raldeza.music.eventbus.EventBusManager;

import rx.Subscription;

import java.util.List;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.data.CloudMusicUpload;
import offline.music.songs.free.music.player.notification.NotificationManagerSingleton;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.utils.ThreadUtils;

public class PlayListSyncQueue extends SyncQueue<PlayList> {
    /**
     * SyncManager.refresh sets this true and SyncManager.sync sets it false before each run. It
     * decides whether the subscriber's own completion runs or one event is posted when the queue
     * empties.
     */
    private boolean notifyOnFinish = false;

    public void setNotifyOnFinish(boolean notifyOnFinish) {
        this.notifyOnFinish = notifyOnFinish;
    }

    public void startSync() {
        processNext();
    }

    @Override
    protected void processNext() {
        // Checked first because take blocks while the queue is empty; without it, a call on an
        // empty queue would block the calling thread.
        if (queue.size() <= 0) {
            return;
        }

        PlayList playList = null;
        try {
            playList = queue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (playList == null) {
            return;
        }

        // Read here, before the chain runs, because the result handler needs the type after the
        // item has left the queue.
        final boolean isFavorite = playList.getPlayListType() == PlayList.PlayListType.FAVORITE;

        Subscription subscription = rx.Observable.just(playList)
                .flatMap(new rx.functions.Func1<PlayList, rx.Observable<PlayList>>() {
                    @Override
                    public rx.Observable<PlayList> call(PlayList item) {
                        return prepare(item);
                    }

                    public rx.Observable<PlayList> prepare(PlayList item) {
                        // A playlist without a local id is inserted first, so it has a row to
                        // attach songs to.
                        if (item.getPlayListId() == null) {
                            DatabaseManager.getInstance().getSession().getPlayListDao().insert(item);
                        }
                        item.resetMusics();
                        item.resetPlayMusicTables();
                        return PlayListCloudSync.fetchPlayListSongs(item);
                    }
                })
                .flatMap(new rx.functions.Func1<PlayList, rx.Observable<Boolean>>() {
                    @Override
                    public rx.Observable<Boolean> call(PlayList playList) {
                        return uploadMusic(playList);
                    }

                    public rx.Observable<Boolean> uploadMusic(PlayList playList) {
                        List<PlayMusicTable> musicTables = playList.getPlayMusicTables();
                        // With no song rows there is nothing to upload, and false goes to the
                        // result handler so the chain still moves on to the next playlist.
                        if (musicTables != null && musicTables.size() > 0) {
                            if (playList.getPlayListType() == PlayList.PlayListType.FAVORITE) {
                                DatabaseManager.getInstance().refreshFavorites();
                            }
                            CloudMusicUpload payload = SyncPayloadBuilder.getInstance().buildSongPayload(playList.getCloudPlayListId(),
                                    musicTables.toArray(new PlayMusicTable[musicTables.size()]));
                            return PlayListCloudSync.uploadPlayListMusic(payload);
                        } else {
                            return rx.Observable.just(false);
                        }
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Boolean>() {
                    /** True when no playlist waited after this one, so its end is the end of the run. */
                    private boolean last;

                    @Override
                    public void onNext(Boolean success) {
                        super.onNext(success);
                        // Must be read before processNext, which removes the next item. Example
                        // with A and B queued: A's result sees B waiting, so last is false, and
                        // then B is taken. B's result sees an empty queue, so last is true. Read
                        // after processNext, A would already see an empty queue and end the run
                        // early.
                        last = queue.isEmpty();
                        // Each playlist starts the next only after its own result arrives, so
                        // uploads never overlap.
                        PlayListSyncQueue.this.processNext();
                        if (isFavorite) {
                            ThreadUtils.runOnIo(new Runnable() {
                                @Override
                                public void run() {
                                    NotificationManagerSingleton.getInstance().refresh();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors are routed to the result handler as false, so one failed playlist
                        // does not stop the rest, and then to completion, which a failed run's last
                        // playlist needs to end the run.
                        onNext(false);
                        onCompleted();
                    }

                    @Override
                    public void onCompleted() {
                        // For a refresh the base completion runs once for every playlist. For a
                        // sync it is skipped, and only the last playlist posts this subscriber to
                        // the event bus.
                        if (notifyOnFinish) {
                            super.onCompleted();
                        }
                        // This completion runs once per playlist. Finished uploads stay in
                        // subscriptions, so the last one clears them and posts the event.
                        if (last) {
                            PlayListSyncQueue.this.subscriptions.clear();
                            if (!notifyOnFinish) {
                                EventBusManager.getInstance().postEvent(this);
                            }
                        }
                    }
                });
        // Holding the subscription makes isBusy report true, which stops SyncManager.sync from
        // starting a second run.
        subscriptions.add(subscription);
    }

}
