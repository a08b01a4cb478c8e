package offline.music.songs.free.music.player.dao.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import offline.music.songs.free.music.player.data.CustomVideoData;

/**
 * A music class the user picked (table CUSTOMIZED_MUSIC_LIST). The server's music/custom_song
 * answer fills the same class with Gson, including its videos, which are not stored.
 */
public class CustomizedMusicList {

    @SerializedName("class_id")
    private Long classId;
    @SerializedName("title")
    private String title;
    @SerializedName("list")
    private ArrayList<CustomVideoData> customVideoData;

    public CustomizedMusicList(Long classId, String title) {
        this.classId = classId;
        this.title = title;
    }

    public CustomizedMusicList() {
    }

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<CustomVideoData> getCustomVideoData() {
        return customVideoData;
    }
}
