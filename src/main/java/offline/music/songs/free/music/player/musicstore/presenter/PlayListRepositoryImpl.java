/*
 * Adapts a ListRepository to the playlist contract. The constructor chooses the local
 * PlayListRepository or the OnlinePlayListRepository. Loads then forward to queryAll, saves to
 * saveOrder and removals to deleteItems.
 */
package offline.music.songs.free.music.player.musicstore.presenter;

import java.util.List;

import offline.music.songs.free.music.player.data.IPlayList;
import offline.music.songs.free.music.player.musicstore.repository.ListRepository;
import offline.music.songs.free.music.player.musicstore.repository.OnlinePlayListRepository;
import offline.music.songs.free.music.player.musicstore.repository.PlayListRepository;
import rx.Observable;

public class PlayListRepositoryImpl implements PlayListContract.PlayListRepository<IPlayList> {
    private ListRepository source;

    public PlayListRepositoryImpl(boolean isLocal) {
        // The choice is fixed for this object's lifetime: true picks local playlists, false online
        // ones.
        source = isLocal ? new PlayListRepository() : new OnlinePlayListRepository();
    }

    @Override
    public Observable<List<IPlayList>> loadItems() {
        return source.queryAll();
    }

    @Override
    public void saveItems(List<IPlayList> items) {
        source.saveOrder(items);
    }

    @Override
    public Observable<Void> removeItems(List<IPlayList> items) {
        return source.deleteItems(items);
    }

    @Override
    public void run() {

    }
}
