/*
 * Holds one song entry read from the server by Gson, which fills the private fields through their
 * @SerializedName keys; the class has only getters, so instances come from parsing rather than
 * from app code.
 */
package offline.music.songs.free.music.player.data;

import com.google.gson.annotations.SerializedName;

/** One song of a cloud playlist, as the server lists it. */
public class CloudMusic {

    @SerializedName("mp_id")
    private long mpId;
    /**
     * mc_id is the same key CloudPlayList uses for its playlist id, which ties this song to the
     * cloud playlist that holds it.
     */
    @SerializedName("mc_id")
    private long mcId;
    @SerializedName("title")
    private String title;
    @SerializedName("artist")
    private String artist;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("cover")
    private String cover;
    @SerializedName("duration")
    private long duration;
    @SerializedName("music_url")
    private String musicUrl;
    @SerializedName("music_source")
    private int musicSource;
    /**
     * A server-given position kept as a plain long; Gson leaves it 0 when the key is absent, as
     * with every numeric field here.
     */
    @SerializedName("sort")
    private long sort;
    @SerializedName("create_time")
    private long createTime;

    public long getMpId() {
        return mpId;
    }

    public long getMcId() {
        return mcId;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCover() {
        return cover;
    }

    public long getDuration() {
        return duration;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    /** 1 = SoundCloud, otherwise YouTube. */
    public int getMusicSource() {
        return musicSource;
    }

    public long getSort() {
        return sort;
    }

    public long getCreateTime() {
        return createTime;
    }
}
