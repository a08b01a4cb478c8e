package offline.music.songs.free.music.player.like.repository;

import h.f_2;

import java.util.List;

import offline.music.songs.free.music.player.data.DownloadItem;

/**
 * Implementations cast items to their own entity type, so a mismatched item throws
 * ClassCastException.
 */
public interface LikeRepository<D extends DownloadItem> {

    void remove(D item);
    f_2<D> save(D item);
    // true loads the downloaded items from the database, false the liked ones
    f_2<List<D>> loadAll(boolean fromDatabase);
    f_2<D> saveAll(List<D> items);

}
