package offline.music.songs.free.music.player.data;

import com.google.gson.annotations.SerializedName;

import offline.music.songs.free.music.player.dao.entity.PlayList;

/**
 * A local playlist sent to the server to be created there. The server answers with the cloud
 * id keyed by client_mc_id (the local playlist id).
 */
public class CloudPlayListCreate {

    @SerializedName("sort")
    private long sort;
    @SerializedName("cat_type")
    private int catType;
    @SerializedName("cover")
    private String cover;
    @SerializedName("name")
    private String name;
    @SerializedName("client_mc_id")
    private long clientMcId;

    private transient PlayList playList;

    public CloudPlayListCreate(long sort, int catType, String cover, String name, long clientMcId) {
        this.sort = sort;
        this.catType = catType;
        this.cover = cover;
        this.name = name;
        this.clientMcId = clientMcId;
    }

    public PlayList getPlayList() {
        return playList;
    }

    public void setPlayList(PlayList playList) {
        this.playList = playList;
    }
}
