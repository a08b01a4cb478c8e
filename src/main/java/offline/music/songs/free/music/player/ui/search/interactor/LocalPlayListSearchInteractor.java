/*
 * Filters the locally stored playlists by keyword and inherits the favorite toggle for online
 * playlists. The superclass constructor runs first and opens the online-playlist DAO. This
 * constructor then takes the local PlayListDao from the same getSession(false) call, and
 * subclasses supply the online paging.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.dao.DatabaseManager;

/**
 * 本地歌单查找
 */

public abstract class LocalPlayListSearchInteractor extends OnlinePlayListFavoriteInteractorImpl implements PlayListSearchInteractor {

    protected PlayListDao playListDao;

    /**
     * Package-private, so only subclasses in this package can construct it.
     */
    LocalPlayListSearchInteractor() {
        playListDao = DatabaseManager.getInstance().getSession(false).getPlayListDao();
    }


    /**
     * Loads every row, keeps those whose contain(keyword) is true in load order, and emits one
     * list on the main thread; no match gives an empty list, not null.
     */
    @Override
    public rx.Observable<List<PlayList>> searchPlayLists(final String keyword) {
        return playListDao.queryBuilder().rx().list().flatMap(new rx.functions.Func1<List<PlayList>, rx.Observable<List<PlayList>>>() {
            @Override
            public rx.Observable<List<PlayList>> call(List<PlayList> localPlayLists) {
                List<PlayList> searchList = new ArrayList<>();

                for (PlayList data : localPlayLists) {
                    if (data.contain(keyword)) {
                        searchList.add(data);
                    }
                }

                return rx.Observable.<List<PlayList>>just(searchList);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
