/*
 * Reactive contract for loading all playlists of one kind, saving a new order, and deleting chosen
 * lists.
 */
package offline.music.songs.free.music.player.musicstore.repository;

import java.util.List;

import offline.music.songs.free.music.player.data.IPlayList;
import rx.Observable;

public interface ListRepository<V extends IPlayList> {

    Observable<List<V>> queryAll();

    void saveOrder(List<V> list);

    Observable<Void> deleteItems(List<V> neededDelete);

}
