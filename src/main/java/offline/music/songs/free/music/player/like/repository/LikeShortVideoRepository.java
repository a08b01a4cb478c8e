/*
 * Loads, deletes and unlikes LikeShortVideo items. loadAll reads either the downloaded rows from
 * the greenDAO database or the set held by ShortVideoLikeManager, clearing each item's selection
 * flag on the second path. saveAll and save remove each item through LikeVideoDeleter, first the
 * database record and then the files, as the returned Observable emits. remove only cancels the
 * like in the manager. Nothing is deleted until a caller subscribes.
 */
package offline.music.songs.free.music.player.like.repository;

import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.LikeShortVideo;
import offline.music.songs.free.music.player.dao.entity.LikeShortVideoDao;
import offline.music.songs.free.music.player.data.DownloadItem;
import offline.music.songs.free.music.player.like.store.ShortVideoLikeManager;
import offline.music.songs.free.music.player.utils.AppContextUtils;
import offline.music.songs.free.music.player.utils.LikeVideoDeleter;

/**
 * Implements the raw VideoLikeRepository, so the overrides take DownloadItem and raw Lists and
 * cast to LikeShortVideo themselves.
 */
public class LikeShortVideoRepository implements VideoLikeRepository {
    @Override
    public Observable<List<LikeShortVideo>> loadAll(boolean fromDatabase) {
        if (fromDatabase) {
            // Emits one list of the rows whose Downloaded column is true.
            return DatabaseManager.getInstance().getSession().getLikeShortVideoDao()
                    .queryBuilder()
                    .where(LikeShortVideoDao.Properties.Downloaded.eq(true))
                    .rx().list();
        } else {
            // getItems runs when loadAll is called, not on subscription. With no schedulers set,
            // the mapping runs on the subscribing thread.
            return Observable.just((Object) ShortVideoLikeManager.getInstance().getItems())
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            return deselectAll((Set<LikeShortVideo>) o);
                        }

                        // Clears the select flag on each item in place and collects the items in
                        // the set's iteration order. A null or empty set yields an empty list,
                        // never null.
                        public List<LikeShortVideo> deselectAll(Set<LikeShortVideo> musics) {
                            List<LikeShortVideo> result = new ArrayList<>();

                            if (musics != null && musics.size() > 0) {
                                for (LikeShortVideo music : musics) {
                                    music.setSelect(false);
                                    result.add(music);
                                }
                            }
                            return result;
                        }
                    });
        }
    }

    @Override
    public Observable saveAll(List items) {
        // Emits each list item in turn through removeAndDelete, buffering items that the
        // subscriber has not yet requested.
        return Observable.from(items)
                .onBackpressureBuffer()
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return removeAndDelete((LikeShortVideo) o);
                    }

                    public LikeShortVideo removeAndDelete(LikeShortVideo music) {
                        LikeVideoDeleter.deleteLikeVideo(music);
                        LikeVideoDeleter.deleteLikeVideoFiles(AppContextUtils.getContext(), music);
                        return music;
                    }
                });
    }

    @Override
    public void remove(DownloadItem item) {
        // A DownloadItem that is not a LikeShortVideo throws ClassCastException. Only the like is
        // cancelled; the stored record and files stay.
        removeVideo((LikeShortVideo) item);
    }

    public void removeVideo(LikeShortVideo data) {
        ShortVideoLikeManager.getInstance().cancel(data);
    }

    public Observable<LikeShortVideo> saveVideo(LikeShortVideo data) {
        // Single-item form of saveAll, deleting the record and files of this one video once
        // subscribed.
        return Observable.just(data)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return removeAndDelete((LikeShortVideo) o);
                    }

                    public LikeShortVideo removeAndDelete(LikeShortVideo video) {
                        LikeVideoDeleter.deleteLikeVideo(video);
                        LikeVideoDeleter.deleteLikeVideoFiles(AppContextUtils.getContext(), video);
                        return video;
                    }
                });
    }

    @Override
    public Observable save(DownloadItem item) {
        return saveVideo((LikeShortVideo) item);
    }
}
