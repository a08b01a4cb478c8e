/*
 * Uploads queued playlists one at a time. processNext takes the head of the inherited queue and,
 * on an IO thread, saves the playlist locally if it has no id yet, clears its cached song
 * relations and uploads its cover. When a result arrives on the main thread it calls itself again,
 * so the queue drains in sequence. Each in-flight subscription stays in the inherited
 * subscriptions set until it completes.
 */
package offline.music.songs.free.music.player.ui.login.sync;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscription;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;

public class PlayListImportTask extends SyncQueue<PlayList> {

    @Override
    protected void processNext() {
        if (queue.size() <= 0) return;
        PlayList picking = null;

        try {
            // If this wait is interrupted, picking stays null and the method returns below without
            // starting another item.
            picking = queue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (picking == null) return;
        final PlayList finalPicking = picking;
        // The one-element array lets the anonymous subscriber reach the subscription, which is
        // only assigned after subscribe returns.
        final Subscription[] current = new Subscription[1];
        Subscription subscription = Observable.just(finalPicking)

                .flatMap(new Func1<PlayList, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(PlayList playList) {
                        // A null id means the row was never stored, so insert gives it one before
                        // the cover upload.
                        if (playList.getPlayListId() == null) {
                            DatabaseManager.getInstance().getSession().getPlayListDao().insert(playList);
                        }
                        playList.resetMusics();
                        playList.resetPlayMusicTables();
                        return PlayListCloudSync.uploadPlayListCover(playList);
                    }
                })

                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                .subscribe(new EventSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean activeUsers) {
                        super.onNext(activeUsers);
                        // Chaining the next call from here keeps a single upload in flight at a
                        // time.
                        processNext();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors are routed to onNext so the queue keeps moving: a failed cover
                        // upload still starts the next playlist.
                        onNext(false);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (current[0] != null) {
                            subscriptions.remove(current[0]);
                        }

                    }
                });
        current[0] = subscription;
        subscriptions.add(subscription);

    }
}
