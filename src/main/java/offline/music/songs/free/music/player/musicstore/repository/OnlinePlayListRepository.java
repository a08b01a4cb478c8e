/*
 * Reads, reorders and deletes online playlists other than YouTube imports, doing database work on
 * the io scheduler and delivering results on the Android main thread. saveOrder returns at once:
 * it renumbers and stores the list, then asks PlayListCloudSync to sort the same lists remotely.
 */
package offline.music.songs.free.music.player.musicstore.repository;

import java.util.List;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayListDao;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.eventbus.PlayerEventSubscriber;
import offline.music.songs.free.music.player.ui.login.sync.PlayListCloudSync;
import offline.music.songs.free.music.player.utils.MusicUtils;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OnlinePlayListRepository implements ListRepository<OnlinePlayList> {

    @Override
    public Observable<List<OnlinePlayList>> queryAll() {
        // Ordered by stored order ascending, newest first where orders tie.
        return DatabaseManager.getInstance().getSession().getOnlinePlayListDao()
                .queryBuilder()
                .where(OnlinePlayListDao.Properties.OnlinePlayListType
                        .notEq(OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT.ordinal()))
                .orderAsc(OnlinePlayListDao.Properties.OnlinePlayListOrder)
                .orderDesc(OnlinePlayListDao.Properties.CreateTime)
                .rx().list()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void saveOrder(List<OnlinePlayList> list) {
        Observable.<List<OnlinePlayList>>just(list).map(new Func1<List<OnlinePlayList>, List<OnlinePlayList>>() {
            @Override
            public List<OnlinePlayList> call(List<OnlinePlayList> onlinePlayLists) {
                // The caller's own objects are renumbered in place, so three lists get orders 0,
                // 1, 2 in list order and keep them afterwards.
                for (int i = 0; i < onlinePlayLists.size(); i++) {
                    onlinePlayLists.get(i).setPlayListOrder(i);
                }
                // All rows are updated in one transaction; if it throws, onNext never runs and no
                // cloud sort starts.
                DatabaseManager.getInstance().getSession().getOnlinePlayListDao().updateInTx(onlinePlayLists);
                return onlinePlayLists;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<List<OnlinePlayList>>() {
                    @Override
                    public void onNext(List<OnlinePlayList> onlinePlayLists) {
                        // The cloud sort's outcome goes to a PlayerEventSubscriber; nothing
                        // reaches saveOrder's caller.
                        super.onNext(onlinePlayLists);
                        // Unlike PlayListRepository, the cloud sort here gets the list emitted by
                        // the update step, after super.onNext has run.
                        PlayListCloudSync.sortOnlinePlayLists(onlinePlayLists).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new PlayerEventSubscriber());
                    }
                });
    }

    @Override
    public Observable<Void> deleteItems(List<OnlinePlayList> neededDelete) {
        // Each deleted playlist emitted by MusicUtils becomes a null Void, so subscribers learn
        // only how many were deleted and when the stream ends.
        return MusicUtils.deleteOnlinePlayLists(neededDelete.toArray(new OnlinePlayList[neededDelete.size()]))
                .map(new Func1<OnlinePlayList, Void>() {
                    @Override
                    public Void call(OnlinePlayList onlinePlayList) {
                        return null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
