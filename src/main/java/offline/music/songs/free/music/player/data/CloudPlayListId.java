package offline.music.songs.free.music.player.data;

import com.google.gson.annotations.SerializedName;

/** The server's id of a newly created cloud playlist. */
public class CloudPlayListId {

    @SerializedName("mc_id")
    private long playListId;

    public long getPlayListId() {
        return playListId;
    }
}
