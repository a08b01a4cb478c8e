package offline.music.songs.free.music.player.like.store;

import java.util.List;

import offline.music.songs.free.music.player.data.DownloadItem;

/**
 * Storage operations for items of type V; each returns an h.f_2 wrapping its result.
 */
public interface LikeRepository<V extends DownloadItem> {

    h.f_2<List<V>> loadAll();

    h.f_2<V> add(V t);

    h.f_2<Boolean> isLiked(V t);

    h.f_2<V> remove(V t);
}
