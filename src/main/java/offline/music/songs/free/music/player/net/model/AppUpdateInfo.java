/*
 * Gson-mapped update information: a download path, content text, three version numbers named
 * force, latest and mild, and a list of strings from youtube_data_api. The version numbers read 0
 * and the list reads null when their keys are missing.
 */
package offline.music.songs.free.music.player.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppUpdateInfo implements Serializable {
    @SerializedName("path")
    private String path;
    @SerializedName("content")
    private String content;
    @SerializedName("force_version")
    private int forceVersion;
    @SerializedName("latest_version")
    private int latestVersion;
    @SerializedName("mild_version")
    private int mildVersion;
    @SerializedName("youtube_data_api")
    private List<String> youtubeDataApis;

    public List<String> getYoutubeDataApis() {
        return youtubeDataApis;
    }

    public String getPath() {
        return path;
    }

    public int getForceVersion() {
        return forceVersion;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public int getMildVersion() {
        return mildVersion;
    }
}
