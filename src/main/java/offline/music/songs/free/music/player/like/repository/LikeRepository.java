package offline.music.songs.free.music.player.like.repository;

import rx.Observable;

import java.util.List;

import offline.music.songs.free.music.player.data.DownloadItem;

/**
 * Implementations cast items to their own entity type, so a mismatched item throws
 * ClassCastException.
 */
public interface LikeRepository<D extends DownloadItem> {

    void remove(D item);
    Observable<D> save(D item);
    // true loads the downloaded items from the database, false the liked ones
    Observable<List<D>> loadAll(boolean fromDatabase);
    Observable<D> saveAll(List<D> items);

}
