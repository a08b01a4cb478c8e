/*
 * Toggles whether an online playlist is saved as a favorite. onPlayListReady picks add or remove
 * from DatabaseManager's record. Each path then queries the OnlinePlayList table by online address
 * and type ordinal on the io thread, changes rows only when that query allows it, and reports back
 * on the main thread. A change that happens updates DatabaseManager, posts
 * PLAY_LIST_FAVORITE_EVENT and shows a toast; a no-op does none of these.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import android.widget.Toast;

import java.util.List;

import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.eventbus.EventBusManager;
import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayListDao;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.eventbus.ConditionalEventSubscriber;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.ui.login.sync.PlayListCloudSync;

/**
 * 用来处理在线音乐播放列表收藏操作。
 */

public class OnlinePlayListFavoriteInteractorImpl implements OnlinePlayListCallback {

    protected OnlinePlayListDao onlinePlayListDao;

    public OnlinePlayListFavoriteInteractorImpl() {
        onlinePlayListDao = DatabaseManager.getInstance().getSession(false).getOnlinePlayListDao();
    }


    /**
     * Null input is ignored. The DatabaseManager check only picks the path; the table query inside
     * addFavorite or removeFavorite decides whether any row is written.
     */
    @Override
    public void onPlayListReady(final IOnlinePlayList data) {
        if (data == null) {
            return;
        }

        if (DatabaseManager.getInstance().containsOnlinePlaylist(data)) {
            removeFavorite(data);
        } else {
            addFavorite(data);
        }
    }

    /**
     * Inserts at most one row per address and type pair: if the query finds any match, map returns
     * false and nothing is inserted, posted or shown.
     */
    private void addFavorite(final IOnlinePlayList playList) {
        onlinePlayListDao.queryBuilder().where(OnlinePlayListDao.Properties.OnlineAddress.eq(playList.getOnlineAddress()),
                OnlinePlayListDao.Properties.OnlinePlayListType.eq(playList.getPlayListType().ordinal())).rx().list()
                .map(new rx.functions.Func1<List<OnlinePlayList>, Boolean>() {
                    @Override
                    public Boolean call(List<OnlinePlayList> onlinePlayLists) {
                        if (onlinePlayLists != null && onlinePlayLists.size() > 0) {
                            return false;
                        }

                        int musicCount = playList.getMusicCount();
                        Object cover = playList.getDisPlayCover();

                        // A cover that is not a String, null included, is stored as an empty
                        // string.
                        String coverUrl = (cover instanceof String) ? (String) cover : "";

                        // A count of 0 is stored as -1, while for example 35 stays 35; both
                        // timestamps take the current time.
                        OnlinePlayList item = new OnlinePlayList(null, playList.getDisPlayName(),
                                System.currentTimeMillis(), System.currentTimeMillis(),
                                coverUrl, playList.getPlayListType(),
                                0L, 0L, playList.getOnlineAddress(),
                                (musicCount == 0) ? -1 : musicCount);

                        long id = onlinePlayListDao.insert(item);
                        // insert returns the new row id, which is set on item before the upload so
                        // the uploaded copy carries it.
                        item.setOnlinePlayListId(id);
                        // The upload runs on its own subscription and does not affect the true
                        // returned below.
                        PlayListCloudSync.uploadOnlinePlayLists(new OnlinePlayList[]{item}).subscribeOn(rx.schedulers.Schedulers.io())
                                .unsubscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new ConditionalEventSubscriber());
                        return true;
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                if (aBoolean) {
                    DatabaseManager.getInstance().addOnlinePlaylist(playList);
                    EventBusManager.getInstance().postEvent(new EventSubscriber<>("PLAY_LIST_FAVORITE_EVENT"));
                    Toast.makeText(SoundMusicApplication.getInstance(), R.string.play_music_favorite, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Deletes every row matching the address and type in one transaction and returns true only
     * when at least one row was found, so the event and toast follow only a real delete.
     */
    private void removeFavorite(final IOnlinePlayList playList) {
        onlinePlayListDao.queryBuilder().where(OnlinePlayListDao.Properties.OnlineAddress.eq(playList.getOnlineAddress()),
                OnlinePlayListDao.Properties.OnlinePlayListType.eq(playList.getPlayListType().ordinal())).rx().list()
                .map(new rx.functions.Func1<List<OnlinePlayList>, Boolean>() {
                    @Override
                    public Boolean call(List<OnlinePlayList> onlinePlayLists) {
                        if (onlinePlayLists != null && onlinePlayLists.size() > 0) {
                            onlinePlayListDao.deleteInTx(onlinePlayLists);
                            return true;
                        }
                        return false;
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                if (aBoolean) {
                    DatabaseManager.getInstance().removeOnlinePlaylist(playList);
                    EventBusManager.getInstance().postEvent(new EventSubscriber<>("PLAY_LIST_FAVORITE_EVENT"));
                    Toast.makeText(SoundMusicApplication.getInstance(), R.string.play_music_unfavorite, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }
}
