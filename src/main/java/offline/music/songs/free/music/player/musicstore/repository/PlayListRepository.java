/*
 * Loads, reorders and deletes local playlists of the custom and YouTube types, querying on the io
 * scheduler and observing on the Android main thread. saveOrder stores a 0-based order on each
 * playlist in one transaction and starts a cloud sort once that write completes.
 */
package offline.music.songs.free.music.player.musicstore.repository;

import java.util.List;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.eventbus.PlayerEventSubscriber;
import offline.music.songs.free.music.player.ui.login.sync.PlayListCloudSync;
import offline.music.songs.free.music.player.utils.MusicUtils;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PlayListRepository implements ListRepository<PlayList> {
    @Override
    public Observable<List<PlayList>> queryAll() {
        // Ordered by stored order ascending, ties broken by newest creation time first.
        DaoSession daoSession = DatabaseManager.getInstance().getSession();
        PlayListDao playListDao = daoSession.getPlayListDao();
        //只查询自定义和YouTube列表
        return playListDao.queryBuilder()
                .whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                        PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.YOUTUBE.ordinal()))
                .orderAsc(PlayListDao.Properties.PlayListOrder)
                .orderDesc(PlayListDao.Properties.CreateTime).rx().list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void saveOrder(List<PlayList> list) {
        // Observable.just wraps the caller's list itself, so the map step renumbers those same
        // objects and the cloud sort sees the new orders; saveOrder returns before any of this
        // finishes.
        Observable.<List<PlayList>>just(list).map(new Func1<List<PlayList>,List<PlayList>>(){

            @Override
            public List<PlayList> call(List<PlayList> playLists) {
                //更新本地顺序
                for (int i = 0; i < playLists.size(); i++) {
                    // Order follows list position from 0, written onto the caller's objects.
                    playLists.get(i).setPlayListOrder(i);
                }
                // One transaction covers all rows; if it throws, onCompleted never runs and no
                // cloud sort starts.
                DatabaseManager.getInstance().getSession().getPlayListDao().updateInTx(playLists);
                return playLists;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<List<PlayList>>(){
                    // The cloud sort is sent the caller's original list, and it starts before
                    // super.onCompleted() is called.
                    @Override
                    public void onCompleted() {
                        //顺序修改后，同步排序
                        PlayListCloudSync.sortPlayLists(list).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new PlayerEventSubscriber());
                        super.onCompleted();
                    }
                });
    }

    @Override
    public Observable<Void> deleteItems(List<PlayList> neededDelete) {
        // The list becomes an array for MusicUtils; an empty list gives an empty array.
        return MusicUtils.deletePlayLists(neededDelete.toArray(new PlayList[neededDelete.size()]))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
