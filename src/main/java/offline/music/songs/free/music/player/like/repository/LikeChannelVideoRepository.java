/*
 * Loads, deletes and unlikes LikeChannelVideo items. loadAll reads either the downloaded rows from
 * the greenDAO database or the set held by ChannelVideoLikeManager, clearing each item's selection
 * flag on the second path. saveAll and save both delete each item's database record and downloaded
 * files as the returned Observable emits. remove only cancels the like in the manager. The
 * returned Observables are cold, so no deletion happens until a caller subscribes.
 */
package offline.music.songs.free.music.player.like.repository;

import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.LikeChannelVideo;
import offline.music.songs.free.music.player.dao.entity.LikeChannelVideoDao;
import offline.music.songs.free.music.player.data.DownloadItem;
import offline.music.songs.free.music.player.like.store.ChannelVideoLikeManager;
import offline.music.songs.free.music.player.utils.AppContextUtils;
import offline.music.songs.free.music.player.utils.LikeChannelVideoFiles;

/**
 * Implements the raw VideoLikeRepository, so the overrides take DownloadItem and raw Lists and
 * cast to LikeChannelVideo themselves.
 */
public class LikeChannelVideoRepository implements VideoLikeRepository {
    @Override
    public Observable<List<LikeChannelVideo>> loadAll(boolean fromDatabase) {
        if (fromDatabase) {
            // Emits one list of the rows whose Downloaded column is true.
            return DatabaseManager.getInstance().getSession().getLikeChannelVideoDao()
                    .queryBuilder()
                    .where(LikeChannelVideoDao.Properties.Downloaded.eq(true))
                    .rx().list();
        } else {
            // getItems runs when loadAll is called, not on subscription. No schedulers are set, so
            // the mapping runs on the subscribing thread.
            return Observable.just((Object) ChannelVideoLikeManager.getInstance().getItems())
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            return deselectAll((Set<LikeChannelVideo>) o);
                        }

                        // Clears the select flag on each item in place and copies the items into a
                        // list in the set's iteration order. A null or empty set gives an empty
                        // list, never null.
                        public List<LikeChannelVideo> deselectAll(Set<LikeChannelVideo> musics) {
                            List<LikeChannelVideo> result = new ArrayList<>();

                            if (musics != null && musics.size() > 0) {
                                for (LikeChannelVideo music : musics) {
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
        // Emits each list item in turn through removeAndDelete. The buffer holds items that a slow
        // subscriber has not yet requested.
        return Observable.from(items)
                .onBackpressureBuffer()
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return removeAndDelete((LikeChannelVideo) o);
                    }

                    public LikeChannelVideo removeAndDelete(LikeChannelVideo music) {
                        // The database record goes first, then the item's downloaded files.
                        LikeChannelVideoFiles.deleteFromDatabase(music);
                        LikeChannelVideoFiles.deleteDownloadFiles(AppContextUtils.getContext(), music);
                        return music;
                    }
                });
    }

    @Override
    public void remove(DownloadItem item) {
        // Throws ClassCastException for any DownloadItem that is not a LikeChannelVideo. The
        // database and files are left untouched here.
        removeVideo((LikeChannelVideo) item);
    }

    public void removeVideo(LikeChannelVideo data) {
        ChannelVideoLikeManager.getInstance().cancel(data);
    }

    public Observable<LikeChannelVideo> saveVideo(LikeChannelVideo data) {
        // Single-item form of saveAll; it performs the same record and file deletion once
        // subscribed.
        return Observable.just(data)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return removeAndDelete((LikeChannelVideo) o);
                    }

                    public LikeChannelVideo removeAndDelete(LikeChannelVideo music) {
                        LikeChannelVideoFiles.deleteFromDatabase(music);
                        LikeChannelVideoFiles.deleteDownloadFiles(AppContextUtils.getContext(), music);
                        return music;
                    }
                });
    }

    @Override
    public Observable save(DownloadItem item) {
        return saveVideo((LikeChannelVideo) item);
    }

}
