/*
 * Declares what a like store offers over items of type D: emptiness and membership queries,
 * per-item cancel and restart, clearing, and two listener kinds, each with its own add and remove
 * methods.
 */
package offline.music.songs.free.music.player.like.store;

import java.util.Set;

import offline.music.songs.free.music.player.data.DownloadItem;
import offline.music.songs.free.music.player.like.listener.DownloadListener;
import offline.music.songs.free.music.player.like.listener.LikeActionListener;

public interface LikeStore<D extends DownloadItem> {
    boolean isEmpty();

    void cancel(D item);

    void restart(D item);

    void clear();

    Set<D> getItems();

    boolean isDownloading(D item);

    void addListener(LikeActionListener listener);

    void removeListener(LikeActionListener listener);

    void addStateListener(DownloadListener listener);

    void removeStateListener(DownloadListener listener);
}
