/*
 * Static helpers that report whether an item is saved locally, chosen by its concrete type, and
 * count downloaded items across three like managers.
 */
package offline.music.songs.free.music.player.like.store;

import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.soundcloud.model.Track;

public class LikeUtils {

    /**
     * Dispatches on the runtime type: Track and YouTubeVideo use isSavedLocally, Music uses
     * isDownloaded; null or any other type gives false.
     */
    public static boolean isDownloaded2(MusicEntity musicEntity) {
        if (musicEntity == null) {
            return false;
        }

        if (musicEntity instanceof Track) {
            return isTrackDownloaded(((Track) musicEntity));
        } else if (musicEntity instanceof YouTubeVideo) {
            return isVideoDownloaded(((YouTubeVideo) musicEntity));
        } else if (musicEntity instanceof Music) {
            return ((Music) musicEntity).isDownloaded();
        }
        return false;
    }

    public static boolean isTrackDownloaded(Track track) {
        return track != null && track.isSavedLocally();
    }

    public static boolean isVideoDownloaded(YouTubeVideo video) {
        return video != null && video.isSavedLocally();
    }

    /**
     * Sums each manager's getDownloadedCount, so items still loading are not yet counted.
     */
    public static int countLiked() {
        return MusicLikeManager.getInstance().getDownloadedCount()
                + ShortVideoLikeManager.getInstance().getDownloadedCount()
                + ChannelVideoLikeManager.getInstance().getDownloadedCount();
    }
}
