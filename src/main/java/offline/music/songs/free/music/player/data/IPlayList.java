/*
 * Sets the common contract for playlists that are shown in multi-type adapter lists and passed as
 * Parcelables: counts, display name and cover, selection state, ordering, and an id for the list
 * being played.
 */
package offline.music.songs.free.music.player.data;

import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface IPlayList extends Parcelable, MultiItemEntity {
    String RECENT_PLAY_LIST_ID = "RECENT_PLAY_LIST_ID";

    String LOCAL_PLAY_LIST_ID = "LOCAL_PLAY_LIST_ID";

    String NONE_PLAY_LIST_ID = "NONE_PLAY_LIST_ID";

    String ONLINE_ARTIST_LIST_ID = "ONLINE_ARTIST_";

    int getMusicCount();

    void setMusicCount(int musicCount);

    int getLikesCount();

    String getDisPlayName();

    void setDisPlayCover(String updateDisPlayCover);

    Object getDisPlayCover();

    /**
     * Implementations differ here: CloudOnlinePlayList stores the value as its sort, while
     * OnlineArtistAlbum and SoundCloudPlayList ignore it.
     */
    void setPlayListOrder(long currentTimeMillis);

    boolean isSelected();

    void setSelected(boolean select);

    boolean isLocalPlayList();

    String getPlayingListId();
}
