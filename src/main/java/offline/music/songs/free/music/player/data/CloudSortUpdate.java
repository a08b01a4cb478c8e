package offline.music.songs.free.music.player.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/** The new order of a cloud playlist's songs: cloud music id to order. */
public class CloudSortUpdate {

    @SerializedName("mc_id")
    private long mcId;
    @SerializedName("sort")
    private HashMap<String, Long> sort;

    public void setMcId(long mcId) {
        this.mcId = mcId;
    }

    public void setSort(HashMap<String, Long> sort) {
        this.sort = sort;
    }
}
