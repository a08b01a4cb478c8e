/*
 * Request body for adding songs to a cloud playlist: the caller sets the playlist id and the song
 * list, and Gson writes them under mc_id and music_list.
 */
package offline.music.songs.free.music.player.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Songs added to one cloud playlist. */
public class CloudMusicUpload {

    @SerializedName("mc_id")
    private long mcId;
    /**
     * The setter stores the caller's list itself, so changes made to that list afterwards show up
     * when it is serialized.
     */
    @SerializedName("music_list")
    private ArrayList<OnlineSong> uploadCloudMusics;

    public void setMcId(long mcId) {
        this.mcId = mcId;
    }

    public long getMcId() {
        return mcId;
    }

    public ArrayList<OnlineSong> getUploadCloudMusics() {
        return uploadCloudMusics;
    }

    public void setUploadCloudMusics(ArrayList<OnlineSong> uploadCloudMusics) {
        this.uploadCloudMusics = uploadCloudMusics;
    }
}
