/*
 * Stores liked channel videos through the greenDAO LikeChannelVideoDao and returns each operation
 * as an RxJava 1 Observable. Each method asks DatabaseManager for the DAO at call time and never
 * caches it, so no state is kept between calls. insert refuses a second row with the same video
 * id. clearStreamAndUpdate removes the stream URL before writing the row back.
 */
package offline.music.songs.free.music.player.like.store;

import com.raldeza.music.business.video.StreamMetaData;

import java.util.List;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.LikeChannelVideo;
import offline.music.songs.free.music.player.dao.entity.LikeChannelVideoDao;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.utils.AppContextUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import rx.Observable;
import rx.Subscriber;

/**
 * A repository that stores liked channel videos
 */
public class LikeChannelVideoRepository implements LikeRepository<LikeChannelVideo> {

    /**
     * Writes the entity's current fields over its stored row through the DAO's rx wrapper. The
     * write runs when the returned Observable is subscribed.
     */
    @Override
    public Observable<LikeChannelVideo> update(LikeChannelVideo shortVideo) {
        LikeChannelVideoDao mLikeChannelVideoDao = DatabaseManager.getInstance().getSession(false).getLikeChannelVideoDao();
        return mLikeChannelVideoDao.rx().update(shortVideo);
    }

    /**
     * Emits one list holding every stored row. The query sets no ordering, and an empty table
     * gives an empty list.
     */
    @Override
    public Observable<List<LikeChannelVideo>> loadAll() {
        DaoSession daoSession = DatabaseManager.getInstance().getSession(false);
        LikeChannelVideoDao mLikeChannelVideoDao = daoSession.getLikeChannelVideoDao();
        return mLikeChannelVideoDao.queryBuilder().rx().list();
    }

    @Override
    public Observable<Boolean> insert(final LikeChannelVideo loadChannelVideoItem) {

        // Observable.create delays the lookup and the insert until subscription. Subscribing twice
        // runs them twice.
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                LikeChannelVideoDao mLikeChannelVideoDao = DatabaseManager.getInstance().getSession(false).getLikeChannelVideoDao();
                List<LikeChannelVideo> mList = mLikeChannelVideoDao
                        .queryBuilder()
                        .where(LikeChannelVideoDao.Properties
                                .VideoId
                                .eq(loadChannelVideoItem
                                        .getVideoId()))
                        .list();
                // A row with the same video id means the video is already liked, so the table is
                // left alone and false is emitted. Otherwise the row is inserted and true is
                // emitted. Either way exactly one value is emitted before completion.
                if (mList != null && mList.size() > 0) {
                    subscriber.onNext(false);
                } else {
                    mLikeChannelVideoDao.insert(loadChannelVideoItem);
                    subscriber.onNext(true);
                }
                subscriber.onCompleted();
            }
        });
        return observable;
    }

    @Override
    public Observable<LikeChannelVideo> clearStreamAndUpdate(final LikeChannelVideo loadVideoItem) {
        // A null item, or an item with no stream metadata, returns a single null emission and
        // writes nothing to the database.
        if (loadVideoItem == null) {
            return Observable.just((LikeChannelVideo) null);
        }
        StreamMetaData metaData = loadVideoItem.getStreamMetaData();
        if (metaData == null) {
            return Observable.just((LikeChannelVideo) null);
        }
        // Clears the URL on the caller's own object, so anyone holding this entity sees the change
        // even before the update is subscribed.
        metaData.setUrl(null);
        LikeChannelVideoDao mLikeChannelVideoDao = DatabaseManager.getInstance().getSession(false).getLikeChannelVideoDao();
        return mLikeChannelVideoDao.rx().update(loadVideoItem);
    }
}
