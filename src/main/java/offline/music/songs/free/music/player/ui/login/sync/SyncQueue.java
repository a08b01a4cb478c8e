/*
 * Base for the sync queues: items wait in a blocking queue, and requests in flight are held in a
 * subscription set. Subclasses define how processNext consumes items.
 */
package offline.music.songs.free.music.player.ui.login.sync;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class SyncQueue<T> {
    protected final BlockingQueue<T> queue = new LinkedBlockingQueue<>();
    protected rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public void addAll(List<T> lists) {
        queue.addAll(lists);
    }

    public void add(T item) {
        queue.add(item);
    }

    public void clear() {
        queue.clear();
        if (subscriptions.hasSubscriptions()) {
            subscriptions.clear();
        }
    }

    /**
     * Counts only requests in flight, so a queue holding items that have not started reports not
     * busy.
     */
    public boolean isBusy() {
        return subscriptions.hasSubscriptions();
    }

    protected abstract void processNext();
}
