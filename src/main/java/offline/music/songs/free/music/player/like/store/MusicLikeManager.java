/*
 * Keeps one process-wide manager for liked music, built on the inherited DownloadManager
 * behaviour. getInstance creates it lazily from the application context. createConfig hands the
 * base class a LikeSpec around MusicLikeRepository, and wrapItem wraps each Music in a MusicModel.
 * The remaining public overrides only call their super versions, so item state and listeners stay
 * in the base class.
 */
package offline.music.songs.free.music.player.like.store;

import android.content.Context;

import java.util.Set;

import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.DownloadItem;
import offline.music.songs.free.music.player.like.listener.DownloadListener;
import offline.music.songs.free.music.player.like.listener.LikeActionListener;
import offline.music.songs.free.music.player.event.DataHolder;
import offline.music.songs.free.music.player.event.MusicModel;
import offline.music.songs.free.music.player.utils.AppContextUtils;

public class MusicLikeManager extends DownloadManager {
    private MusicLikeManager(Context context) {
        super(context);
    }

    /**
     * Double-checked locking: the unlocked check avoids synchronizing once the instance exists.
     * The locked check stops two first callers from both creating one.
     */
    public static MusicLikeManager getInstance() {

        if (instance == null) {
            synchronized (MusicLikeManager.class) {
                if (instance == null) {
                    instance = new MusicLikeManager(AppContextUtils.getContext());
                }
            }
        }

        return instance;
    }

    /**
     * Volatile, so a thread that sees a non-null value also sees the finished constructor.
     */
    private static volatile MusicLikeManager instance;

    /**
     * Pairs a new MusicLikeRepository with 6, 5 and mode 0. The two video managers use modes 1 and
     * 2.
     */
    @Override
    protected LikeSpec createConfig() {
        MusicLikeRepository repository = new MusicLikeRepository();
        return new LikeSpec(repository, 6, 5, 0);
    }

    /**
     * A non-Music item makes the cast throw ClassCastException.
     */
    @Override
    protected DataHolder wrapItem(DownloadItem item) {
        return wrapMusic((Music) item);
    }

    protected DataHolder<Music> wrapMusic(Music obj) {
        return new MusicModel(obj);
    }

    /**
     * From here down, every override forwards to DownloadManager without changing arguments or
     * results.
     */
    @Override
    public void stopAll( boolean cancel) {
        super.stopAll(cancel);
    }

    @Override
    public void pauseIfNoWifi(boolean cancel) {
        super.pauseIfNoWifi(cancel);
    }

    @Override
    public boolean hasDownloaded() {
        return super.hasDownloaded();
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public String getCurrentTitle() {
        return super.getCurrentTitle();
    }

    @Override
    public Set getItems() {
        return super.getItems();
    }

    @Override
    public int getDownloadedCount() {
        return super.getDownloadedCount();
    }

    @Override
    public void loadDownloaded() {
        super.loadDownloaded();
    }

    @Override
    public void addListener(LikeActionListener listener) {
        super.addListener(listener);
    }

    @Override
    public void addStateListener(DownloadListener listener) {
        super.addStateListener(listener);
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public boolean isKeyDownloaded(String key) {
        return super.isKeyDownloaded(key);
    }

    @Override
    public void removeListener(LikeActionListener listener) {
        super.removeListener(listener);
    }

    @Override
    public void removeStateListener(DownloadListener listener) {
        super.removeStateListener(listener);
    }
}
