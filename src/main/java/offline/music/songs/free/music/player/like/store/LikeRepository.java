package offline.music.songs.free.music.player.like.store;

import java.util.List;

import offline.music.songs.free.music.player.data.DownloadItem;

/**
 * Storage operations for items of type V; each returns an rx.Observable wrapping its result.
 */
public interface LikeRepository<V extends DownloadItem> {

    rx.Observable<List<V>> loadAll();

    rx.Observable<V> update(V t);

    rx.Observable<Boolean> insert(V t);

    rx.Observable<V> clearStreamAndUpdate(V t);
}
