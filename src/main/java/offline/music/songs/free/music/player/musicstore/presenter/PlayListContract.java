/*
 * Defines a playlist repository over any IPlayList subtype. loadItems emits the stored lists,
 * saveItems persists a given order and removeItems returns an Observable for the deletion.
 */
package offline.music.songs.free.music.player.musicstore.presenter;

import java.util.List;

import offline.music.songs.free.music.player.base.Action;
import offline.music.songs.free.music.player.data.IPlayList;
import rx.Observable;

public interface PlayListContract {
    interface PlayListRepository<V extends IPlayList> extends Action{

        Observable<List<V>> loadItems();

        void saveItems(List<V> items);

        Observable<Void> removeItems(List<V> items);
    }
}
