package offline.music.songs.free.music.player.ui.login.sync;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Base for the sync queues. Items wait in an unbounded blocking queue, and each subclass keeps the
 * work it starts in subscriptions.
 */
public abstract class SyncQueue<T> {
    protected final BlockingQueue<T> queue = new LinkedBlockingQueue<>();
    protected h.h.b_2 subscriptions = new h.h.b_2();

    public void addAll(List<T> lists) {
        queue.addAll(lists);
    }

    public void add(T item) {
        queue.add(item);
    }

    /**
     * Clearing drops pending items and also any work held in subscriptions.
     */
    public void clear() {
        queue.clear();
        if (subscriptions.d()) {
            subscriptions.c();
        }
    }

    public boolean isBusy() {
        return subscriptions.d();
    }

    protected abstract void processNext();
}
