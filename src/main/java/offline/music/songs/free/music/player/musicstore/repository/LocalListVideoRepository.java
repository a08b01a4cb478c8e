/*
 * Serves downloaded videos from local storage and deletes them along with any liked-video record
 * that points to the same file. Construction starts a background query for downloaded liked short
 * and channel videos and opens a latch when that query ends. A delete waits on the latch, then
 * matches the video's file path against both lists. A match removes the database row and the liked
 * video's files, posts update events and cancels the entry with its like manager. With no match,
 * the plain file is deleted and a Divider event is posted.
 */
package offline.music.songs.free.music.player.musicstore.repository;

import rx.Subscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import com.raldeza.music.eventbus.EventBusManager;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.LikeChannelVideo;
import offline.music.songs.free.music.player.dao.entity.LikeChannelVideoDao;
import offline.music.songs.free.music.player.dao.entity.LikeShortVideo;
import offline.music.songs.free.music.player.dao.entity.LikeShortVideoDao;
import offline.music.songs.free.music.player.event.ChannelVideoLikeModel;
import offline.music.songs.free.music.player.event.Divider;
import offline.music.songs.free.music.player.event.ShortVideoLikeModel;
import offline.music.songs.free.music.player.like.store.ChannelVideoLikeManager;
import offline.music.songs.free.music.player.like.store.ShortVideoLikeManager;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.utils.AppContextUtils;
import offline.music.songs.free.music.player.utils.FileUtils;
import offline.music.songs.free.music.player.utils.LikeChannelVideoFiles;
import offline.music.songs.free.music.player.utils.LikeVideoDeleter;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.ThreadUtils;
import rx.Observable;

public class LocalListVideoRepository implements ListVideoRepository {
    /**
     * Replaced wholesale by the background query; until the latch opens, these are the empty lists
     * created here.
     */
    private List<LikeShortVideo> likedShortVideos = new ArrayList<>();
    private List<LikeChannelVideo> likedChannelVideos = new ArrayList<>();
    /**
     * Opened once, in a finally block, so a query that throws still releases waiting deletions.
     */
    private final CountDownLatch likedLoaded = new CountDownLatch(1);

    private LikeShortVideoDao shortVideoDao;
    private LikeChannelVideoDao channelVideoDao;

    public LocalListVideoRepository() {
        shortVideoDao = DatabaseManager.getInstance().getSession().getLikeShortVideoDao();
        channelVideoDao = DatabaseManager.getInstance().getSession().getLikeChannelVideoDao();

        // Filled off the constructor's thread. Deletions wait until this finishes.
        ThreadUtils.runOnComputation(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only rows marked downloaded are loaded, so only downloaded liked videos can
                    // match a deleted file path.
                    likedShortVideos = shortVideoDao.queryBuilder().where(LikeShortVideoDao.Properties.Downloaded.eq(true)).list();
                    likedChannelVideos = channelVideoDao.queryBuilder().where(LikeChannelVideoDao.Properties.Downloaded.eq(true)).list();
                } finally {
                    likedLoaded.countDown();
                }
            }
        });
    }

    @Override
    public Observable<List<ListVideo>> getListVideos() {
        // Each subscription reloads the list through MusicUtils on the subscribing thread;
        // ListVideoPresenterImpl subscribes on io.
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribe((Subscriber) o);
            }

            public void subscribe(Subscriber<? super List<ListVideo>> subscriber) {
                subscriber.onNext(MusicUtils.loadVideoList(SoundMusicApplication.getInstance()));
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void deleteListVideo(ListVideo listVideo) {
        // Blocks the calling thread until the liked lists are loaded, so callers wait as long as
        // the queries take.
        awaitLikedLoaded();
        // Both lookups always run, so a file recorded in both lists loses both records.
        boolean isShortVideo = deleteShortVideo(listVideo);
        boolean isChannelVideo = deleteChannelVideo(listVideo);
        // Only a path unknown to both lists is deleted directly, and the Divider event is posted
        // after that delete.
        if (!isShortVideo && !isChannelVideo) {
            FileUtils.deleteFile(new File(listVideo.getFilePath()));
            EventBusManager.getInstance().postEvent(new Divider());
        }
    }

    private void awaitLikedLoaded() {
        try {
            likedLoaded.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and lets the delete go on with whatever lists are loaded
            // at that moment.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void deleteListVideos(List<ListVideo> listVideos) {
        // Items are deleted one by one in list order. Only the first may wait on the latch, since
        // it stays open afterwards.
        for (ListVideo listVideo : listVideos) {
            deleteListVideo(listVideo);
        }
    }

    private boolean deleteShortVideo(ListVideo listVideo) {
        for (LikeShortVideo likeShortVideo : likedShortVideos) {
            // Paths are compared with equals, so each liked row needs a non-null download path.
            if (likeShortVideo.getDownloadPath().equals(listVideo.getFilePath())) {
                // Only the first matching row is handled, because the loop returns right after it.
                shortVideoDao.delete(likeShortVideo);
                LikeVideoDeleter.deleteLikeVideoFiles(SoundMusicApplication.getInstance(), likeShortVideo);

                // Posts the removed like model first, then a bare EventSubscriber, and only then
                // cancels the video with the manager.
                EventBusManager.getInstance().postEvent(new ShortVideoLikeModel(likeShortVideo));
                EventBusManager.getInstance().postEvent(new EventSubscriber<>());
                ShortVideoLikeManager.getInstance().cancel(likeShortVideo);
                return true;
            }
        }
        return false;
    }

    private boolean deleteChannelVideo(ListVideo listVideo) {
        for (LikeChannelVideo channelVideo : likedChannelVideos) {
            // Same matching and cleanup as the short-video path, using the channel DAO, file
            // helper, event model and manager.
            if (channelVideo.getDownloadPath().equals(listVideo.getFilePath())) {
                channelVideoDao.delete(channelVideo);
                LikeChannelVideoFiles.deleteDownloadFiles(AppContextUtils.getContext(), channelVideo);

                EventBusManager.getInstance().postEvent(new ChannelVideoLikeModel(channelVideo));
                EventBusManager.getInstance().postEvent(new EventSubscriber<>());
                ChannelVideoLikeManager.getInstance().cancel(channelVideo);
                return true;
            }
        }
        return false;
    }
}
