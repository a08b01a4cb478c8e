/*
 * Keeps one process-wide manager for liked channel videos on top of the machinery it inherits from
 * DownloadManager. The instance is built lazily from the application context. It gives the base
 * class a LikeSpec built around LikeChannelVideoRepository, and wrapItem turns each
 * LikeChannelVideo item into a ChannelVideoLikeChangeModel. Every other public method here only
 * calls the inherited version, so items and listeners are handled by DownloadManager.
 */
package offline.music.songs.free.music.player.like.store;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.Set;

import offline.music.songs.free.music.player.dao.entity.LikeChannelVideo;
import offline.music.songs.free.music.player.data.DownloadItem;
import offline.music.songs.free.music.player.like.listener.DownloadListener;
import offline.music.songs.free.music.player.like.listener.LikeActionListener;
import offline.music.songs.free.music.player.event.ChannelVideoLikeChangeModel;
import offline.music.songs.free.music.player.event.DataHolder;
import offline.music.songs.free.music.player.utils.AppContextUtils;

public class ChannelVideoLikeManager extends DownloadManager {
    private ChannelVideoLikeManager(Context context) {
        super(context);
    }

    /**
     * Static, so the manager lives as long as the process. It is volatile so that the
     * double-checked creation in getInstance hands other threads a fully constructed object.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ChannelVideoLikeManager instance;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, makes sure two threads racing on first use still create only one manager.
     */
    public static ChannelVideoLikeManager getInstance() {
        if (instance == null) {
            synchronized (ChannelVideoLikeManager.class) {
                if (instance == null) {
                    instance = new ChannelVideoLikeManager(AppContextUtils.getContext());
                }
            }
        }

        return instance;
    }

    /**
     * Each call builds a new repository and pairs it with 21, 20 and mode 2. The music manager
     * passes mode 0 and the short-video manager passes mode 1.
     */
    @Override
    protected LikeSpec createConfig() {
        LikeChannelVideoRepository repository = new LikeChannelVideoRepository();
        return new LikeSpec(repository, 21, 20, 2);
    }

    /**
     * The cast throws ClassCastException if the base class passes anything other than a
     * LikeChannelVideo.
     */
    @Override
    protected DataHolder wrapItem(DownloadItem item) {
        return wrapChannelVideo((LikeChannelVideo) item);
    }

    protected DataHolder<LikeChannelVideo> wrapChannelVideo(LikeChannelVideo obj) {
        return new ChannelVideoLikeChangeModel(obj);
    }

    /**
     * This override and all the ones below add nothing to the inherited behaviour. Each one passes
     * its argument straight through and returns what the base class returns.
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
