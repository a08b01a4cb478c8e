package offline.music.songs.free.music.player.data;

import com.google.gson.annotations.SerializedName;

import offline.music.songs.free.music.player.dao.entity.PlayList;

/**
 * A playlist stored on the server (a cloud category). Type 1 is the favorites list.
 */
public class CloudPlayList {

    @SerializedName("mc_id")
    private long playlistId;
    @SerializedName("name")
    private String name;
    @SerializedName("cat_type")
    private int playlistType;
    @SerializedName("cover")
    private String cover;
    @SerializedName("sort")
    private long sort;

    public long getPlaylistId() {
        return playlistId;
    }

    public String getName() {
        return name;
    }

    public int getPlaylistType() {
        return playlistType;
    }

    public String getCover() {
        return cover;
    }

    public long getSort() {
        return sort;
    }

    /** A new local custom playlist linked to this cloud playlist. */
    public PlayList toPlayList() {
        return new PlayList(null, name, System.currentTimeMillis(), cover, PlayList.PlayListType.CUSTOM,
                sort, playlistId);
    }
}
