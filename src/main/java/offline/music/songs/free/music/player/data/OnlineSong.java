/*
 * Serializable song record that Gson fills from JSON keys such as music_url and client_mid, and
 * that the constructor can also build directly, setting every mapped field. A PlayMusicTable can
 * be attached afterwards through the setter. Because that field is transient, both Java
 * serialization and Gson skip it, so it is not carried along when the song is serialized or
 * rebuilt from JSON.
 */
package offline.music.songs.free.music.player.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;

public class OnlineSong implements Serializable {
    @SerializedName("album")
    private String album;
    @SerializedName("music_source")
    private int musicSource;
    @SerializedName("client_mid")
    private long clientMid;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("music_url")
    private String musicUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("duration")
    private long duration;
    @SerializedName("artist")
    private String artist;
    @SerializedName("cover")
    private String cover;

    private transient PlayMusicTable musicTable;

    public OnlineSong(String album, int musicSource, long clientMid, String avatar, String musicUrl, String title, long duration, String artist, String cover) {
        this.album = album;
        this.musicSource = musicSource;
        this.clientMid = clientMid;
        this.avatar = avatar;
        this.musicUrl = musicUrl;
        this.title = title;
        this.duration = duration;
        this.artist = artist;
        this.cover = cover;
    }


    /**
     * Returns null until setMusicTable is called on this instance, including on a copy rebuilt by
     * deserialization.
     */
    public PlayMusicTable getMusicTable() {
        return musicTable;
    }

    public void setMusicTable(PlayMusicTable musicTable) {
        this.musicTable = musicTable;
    }
}
