/*
 * Picks a cover image source for a track by its music type and returns it as an Object: a drawable
 * resource id, the value of MusicUtils.getAlbumArtUri, or a file path string. Callers must accept
 * all three kinds, and getAlbumCover goes straight to the album-art lookup by id.
 */
package offline.music.songs.free.music.player.utils;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.MusicEntity;

public class CoverUtils {

    /**
     * A null entity falls back to the default resource id, and LOCAL_MP4 entries get the path
     * their download would have, built from the title.
     */
    public static Object getCoverImage(MusicEntity entity) {
        if (entity == null) {
            return R.mipmap.ic_default_video_small;
        }
        if (entity.getMusicType() == Music.MusicType.LOCAL_MP3) {
            return MusicUtils.getAlbumArtUri(entity.getAlbumId());
        } else if (entity.getMusicType() == Music.MusicType.LOCAL_MP4) {
            String showTitle = entity.getShowTitle();
            if (entity instanceof Music) {
                showTitle = ((Music) entity).getSimpleTitle();
            }
            // Music entities use their simple title instead of the show title. The directory is
            // joined without adding a separator, and trim only strips leading spaces, since ".mp4"
            // already ends the name.
            String file = FileUtils.getValidFileName(showTitle) + ".mp4";
            String filePath = FileUtils.getDownloadDir() + file.trim();
            return filePath;
        } else {
            return entity.getCoverPath();
        }
    }

    public static Object getAlbumCover(long albumId) {
        return MusicUtils.getAlbumArtUri(albumId);
    }
}
