/*
 * Sends pending deletes to the cloud. For each queued DeleteTasks item, its playlist ids are first
 * removed in one request, and then its song deletes go to a PlayMusicUploadWorker. This queue owns
 * that worker and checks and clears it along with itself. When there is nothing left to send, the
 * EmptyListener is told, and SyncManager answers with a normal sync.
 */
package offline.music.songs.free.music.player.ui.login.sync;

import android.text.TextUtils;

import com.raldeza.music.business.response.ApiResponse;

import rx.Subscription;

import java.util.ArrayList;
import java.util.HashSet;

import offline.music.songs.free.music.player.data.DeleteTasks;
import offline.music.songs.free.music.player.net.MusicApiClient;
import offline.music.songs.free.music.player.eventbus.PlayerEventSubscriber;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class SongSyncQueue extends SyncQueue<DeleteTasks> {
    private PlayMusicUploadWorker songLoader;
    /**
     * Kept in a field because sendSongTasks reads it after the delete request finishes
     * asynchronously.
     */
    private DeleteTasks current;
    private EmptyListener listener;

    public SongSyncQueue() {
        songLoader = new PlayMusicUploadWorker();
    }

    @Override
    protected void processNext() {
        // An empty queue still notifies the listener, so a drained delete run hands over to the
        // follow-up sync.
        if (queue.size() <= 0) {
            if (listener != null) {
                listener.onEmpty();
            }
            return;
        }

        try {
            current = queue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (current == null) {
            return;
        }

        HashSet<Long> deletePlayListTasks = current.getDeletePlayListTasks();
        // Example: a set of 0, 5 and 9 joins to "5,9" or "9,5", depending on set order. A set
        // holding only 0 gives "", which takes the else branch.
        String joins = SyncPayloadBuilder.getInstance().joinIds(deletePlayListTasks);
        // When there are no playlist ids to delete, no request is made and the song tasks go
        // straight to the song worker.
        if (!TextUtils.isEmpty(joins)) {
            Subscription subscription = MusicApiClient.getInstance().deleteCloudCategories(joins)
                    .map(new rx.functions.Func1<ApiResponse<Object>, Boolean>() {
                        @Override
                        public Boolean call(ApiResponse<Object> response) {
                            // Only a non-null response with code 200 counts as success; the value
                            // does not change what happens next.
                            return response != null && response.getCode() == 200;
                        }
                    })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new PlayerEventSubscriber<Boolean>() {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed playlist delete still falls through to completion, so the
                            // song deletes are sent anyway.
                            onCompleted();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // The finished request is dropped, so isBusy no longer counts it.
                            subscriptions.clear();
                            sendSongTasks();
                        }
                    });
            subscriptions.add(subscription);
        } else {
            sendSongTasks();
        }
    }

    /** Hands the item's song deletes to the song worker; with none, the stored tasks are done. */
    private void sendSongTasks() {
        ArrayList<DeleteTasks.DeleteMusicTask> musicTasks = current.getDeleteMusicTasks();
        if (musicTasks != null && musicTasks.size() > 0) {
            songLoader.addAll(musicTasks);
            songLoader.processNext();
        } else {
            // The sent deletes leave the stored tasks.
            PrefsUtils.saveDeleteTasks(null);
            if (listener != null) {
                listener.onEmpty();
            }
        }
    }

    @Override
    public boolean isBusy() {
        // Busy while either this queue's request or the worker's is in flight.
        return super.isBusy() || songLoader.isBusy();
    }

    @Override
    public void clear() {
        super.clear();
        songLoader.clear();
    }

    public void setListener(EmptyListener listener) {
        this.listener = listener;
        songLoader.setListener(listener);
    }

    public interface EmptyListener {
        void onEmpty();
    }
}
