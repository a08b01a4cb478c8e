/*
 * Replays queued song-removal tasks against the cloud, one after another. processNext takes one
 * task from the inherited queue, sends its delete request and, when a result or an error arrives,
 * calls itself again, so tasks run in sequence rather than in parallel. Each request's
 * Subscription is kept in the inherited subscriptions. When the task that emptied the queue ends,
 * the subscriptions are cleared, the saved delete tasks are reset to null and the listener is told
 * the queue is empty.
 */
package offline.music.songs.free.music.player.ui.login.sync;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.response.ApiResponse;

import offline.music.songs.free.music.player.data.DeleteTasks;
import offline.music.songs.free.music.player.net.MusicApiClient;
import offline.music.songs.free.music.player.utils.CountFormatter;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class PlayMusicUploadWorker extends SyncQueue<DeleteTasks.DeleteMusicTask> {
    /**
     * Optional; when null, the end of the run is not reported to anyone.
     */
    private SongSyncQueue.EmptyListener listener;

    public void setListener(SongSyncQueue.EmptyListener listener) {
        this.listener = listener;
    }

    @Override
    protected void processNext() {
        // An empty queue returns at once, and the listener is not called in that case.
        if (queue.size() <= 0) {
            return;
        }

        DeleteTasks.DeleteMusicTask task = null;
        try {
            // take blocks until an item is present, so the size check above keeps this from
            // waiting. An interruption leaves task null, which ends this call.
            task = queue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (task == null) {
            return;
        }

        Subscription subscription = Observable.just(task)
                .flatMap(new Func1<DeleteTasks.DeleteMusicTask, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(DeleteTasks.DeleteMusicTask deleteMusicTask) {
                        return MusicApiClient.getInstance()
                                .deletePlayListSongs(deleteMusicTask.getCloudPlayListId(),
                                        CountFormatter.joinIds(deleteMusicTask
                                                .getPlayMusicTableIds()))
                                .map(new Func1<ApiResponse<Object>, Boolean>() {
                                    @Override
                                    public Boolean call(ApiResponse<Object> response) {
                                        return response != null && response.getCode() == 200;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    /** True when no task waited after this one, so its end is the end of the run. */
                    private boolean last;

                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // Read after this task was removed and before processNext takes the next
                        // one, so it is true only for the task that emptied the queue.
                        last = queue.isEmpty();

                        processNext();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure is turned into onNext(false) so the next task still runs, and
                        // then into completion, which a failed last task needs to end the run. The
                        // failed task is not re-queued.
                        onNext(false);
                        onCompleted();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Finished requests stay in subscriptions until the last one, so clearing
                        // earlier would cancel the next request.
                        if (last) {
                            subscriptions.clear();
                            PrefsUtils.saveDeleteTasks(null);
                            if (listener != null) {
                                listener.onEmpty();
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
