package offline.music.songs.free.music.player.musicstore.repository;

import java.util.List;

import offline.music.songs.free.music.player.data.IPlayList;

/**
 * Query, reorder and delete operations shared by local and online playlist repositories.
 */
public interface ListRepository<V extends IPlayList> {

    h.f_2<List<V>> queryAll();

    void saveOrder(List<V> list);

    h.f_2<Void> deleteItems(List<V> neededDelete);

}
