/*
 * Gives a read-only view of a playable track for parceling and multi-type lists: artist, duration,
 * album id, image paths, file path, display title, music type and view count.
 */
package offline.music.songs.free.music.player.data;

import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import offline.music.songs.free.music.player.dao.entity.Music;

public interface MusicEntity extends Parcelable, MultiItemEntity, Selectable {
    String getArtistName();

    long getDuration();

    long getAlbumId();

    String getAvatarPath();

    String getPath();

    String getCoverPath();

    String getShowTitle();

    Music.MusicType getMusicType();

    long getViewCount();
}
