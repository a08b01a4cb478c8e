package offline.music.songs.free.music.player.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An artist of the server's singer list. Its key, used as the playing-list id, is
 * "ONLINE_ARTIST_" followed by the artist id.
 */
public class Artist2 implements Serializable {

    @SerializedName("singer_id")
    private int artistId;
    @SerializedName("name")
    private String name;
    @SerializedName("cover")
    private String coverUrl;

    public int getArtistId() {
        return artistId;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getOnlineArtistKey() {
        return IPlayList.ONLINE_ARTIST_LIST_ID + artistId;
    }
}
