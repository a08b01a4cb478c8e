/*
 * Loads, deletes and unlikes Music items. loadAll reads either the downloaded rows from the
 * greenDAO database or the set held by MusicLikeManager, clearing each item's selection flag on
 * the second path. saveAll and save remove each track's download record and its file through
 * MusicUtils as the returned Observable emits. remove only cancels the like in the manager.
 * Nothing is deleted until a caller subscribes.
 */
package offline.music.songs.free.music.player.like.repository;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.MusicDao;
import offline.music.songs.free.music.player.data.DownloadItem;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.utils.AppContextUtils;
import offline.music.songs.free.music.player.utils.MusicUtils;

/**
 * Implements the raw LikeRepository, not the video variant, so each override casts DownloadItem to
 * Music itself.
 */
public class MusicLikeRepository implements LikeRepository {

    @Override
    public void remove(DownloadItem item) {
        // Throws ClassCastException for a non-Music item. Only the like is cancelled; the download
        // record and file stay.
        removeMusic((Music) item);
    }

    @Override
    public Observable save(DownloadItem item) {
        return saveMusic((Music) item);
    }

    @Override
    public Observable<List<Music>> loadAll(boolean fromDatabase) {
        if (fromDatabase) {
            // Emits one list of the tracks whose Downloaded column is true.
            return DatabaseManager.getInstance().getSession().getMusicDao()
                    .queryBuilder()
                    .where(MusicDao.Properties.Downloaded.eq(true))
                    .rx().list();
        } else {
            // getItems runs at call time. Unlike the video repositories, this path sets
            // schedulers, so the deselect mapping runs on an io thread and the list arrives on the
            // Android main thread.
            return Observable.just((Object) MusicLikeManager.getInstance().getItems())
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            return deselectAll((Set<Music>) o);
                        }

                        // Clears each track's select flag in place and collects the tracks in the
                        // set's iteration order. A null or empty set gives an empty list.
                        public List<Music> deselectAll(Set<Music> musics) {
                            List<Music> result = new ArrayList<>();

                            if (musics != null && musics.size() > 0) {
                                for (Music music : musics) {
                                    music.setSelect(false);
                                    result.add(music);
                                }
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    @Override
    public Observable saveAll(List items) {
        // Emits each track in turn through removeAndDelete, buffering any that the subscriber has
        // not yet requested. No schedulers are set, so file deletion runs on the subscribing
        // thread.
        return Observable.from(items)
                .onBackpressureBuffer()
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return removeAndDelete((Music) o);
                    }

                    public Music removeAndDelete(Music music) {
                        // The download record is removed before the music file is deleted.
                        MusicUtils.removeDownloadedMusic(music);
                        MusicUtils.deleteMusicFile(AppContextUtils.getContext(), music);
                        return music;
                    }
                });
    }

    public Observable<Music> saveMusic(Music data) {
        // Single-item form of saveAll, removing this track's record and file once subscribed.
        return Observable.just(data)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return removeAndDelete((Music) o);
                    }

                    public Music removeAndDelete(Music music) {
                        MusicUtils.removeDownloadedMusic(music);
                        MusicUtils.deleteMusicFile(AppContextUtils.getContext(), music);
                        return music;
                    }
                });
    }

    public void removeMusic(Music data) {
        MusicLikeManager.getInstance().cancel(data);
    }
}
