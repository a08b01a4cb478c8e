/*
 * Stores liked short videos through the greenDAO LikeShortVideoDao and returns each operation as
 * an RxJava 1 Observable. The DAO is taken from DatabaseManager's session on every call, so the
 * repository holds no state of its own. insert checks for an existing row with the same video id
 * before writing. clearStreamAndUpdate clears the stored stream URL and then persists the entity.
 */
package offline.music.songs.free.music.player.like.store;

import com.raldeza.music.business.video.StreamMetaData;

import java.util.List;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.LikeShortVideo;
import offline.music.songs.free.music.player.dao.entity.LikeShortVideoDao;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.utils.AppContextUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import rx.Observable;
import rx.Subscriber;

/**
 * A repository that stores liked short videos
 */
public class LikeShortVideoRepository implements LikeRepository<LikeShortVideo> {

    /**
     * Writes the short video's current fields over its existing row. The DAO's rx wrapper runs the
     * update on subscription.
     */
    @Override
    public Observable<LikeShortVideo> update(LikeShortVideo shortVideo) {
        LikeShortVideoDao mLikeShortVideoDao = DatabaseManager.getInstance().getSession(false).getLikeShortVideoDao();
        return mLikeShortVideoDao.rx().update(shortVideo);
    }

    /**
     * Emits every LikeShortVideo row as one list, in no specified order. An empty list means
     * nothing is liked.
     */
    @Override
    public Observable<List<LikeShortVideo>> loadAll() {
        DaoSession daoSession = DatabaseManager.getInstance().getSession(false);
        LikeShortVideoDao mLikeShortVideoDao = daoSession.getLikeShortVideoDao();
        return mLikeShortVideoDao.queryBuilder().rx().list();
    }

    @Override
    public Observable<Boolean> insert(final LikeShortVideo loadShortVideoItem) {

        // The query and insert run inside the subscription, not when insert is called. Every new
        // subscriber repeats the check.
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                LikeShortVideoDao mLikeShortVideoDao = DatabaseManager.getInstance()
                        .getSession(false).getLikeShortVideoDao();

                List<LikeShortVideo> mList = mLikeShortVideoDao
                        .queryBuilder()
                        .where(LikeShortVideoDao.Properties
                                .VideoId
                                .eq(loadShortVideoItem
                                        .getVideoId()))
                        .list();

                // Duplicates are detected by video id only. An existing match emits false without
                // writing, and a miss inserts the row and emits true. A single value is always
                // followed by onCompleted.
                if (mList != null && mList.size() > 0) {
                    subscriber.onNext(false);
                } else {
                    mLikeShortVideoDao.insert(loadShortVideoItem);
                    subscriber.onNext(true);
                }
                subscriber.onCompleted();
            }
        });

        return observable;
    }

    @Override
    public Observable<LikeShortVideo> clearStreamAndUpdate(final LikeShortVideo loadShortVideoItem) {
        // Null input short-circuits to one null emission without touching the database. Missing
        // metadata does the same.
        if (loadShortVideoItem == null) {
            return Observable.just((LikeShortVideo) null);
        }
        StreamMetaData metaData = loadShortVideoItem.getStreamMetaData();
        if (metaData == null) {
            return Observable.just((LikeShortVideo) null);
        }
        // The URL is nulled on the passed entity itself before the row is updated, so the
        // in-memory object changes even if the update never runs.
        metaData.setUrl(null);
        LikeShortVideoDao mLikeShortVideoDao = DatabaseManager.getInstance().getSession(false).getLikeShortVideoDao();
        return mLikeShortVideoDao.rx().update(loadShortVideoItem);
    }
}
