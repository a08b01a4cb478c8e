/*
 * Gson-mapped update settings: a path, a latest version, a start time, and two arrays of integer
 * versions.
 */
package offline.music.songs.free.music.player.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateConfig implements Serializable {

    @SerializedName("path")
    private String path;
    @SerializedName("latest_version")
    private int latestVersion;
    @SerializedName("start_time")
    private int startTime;
    /**
     * The getters follow the JSON keys offline_version and online_version, not these field names,
     * so getOfflineVersion returns noForUserVersion and getOnlineVersion returns
     * yesForUserVersion.
     */
    @SerializedName("offline_version")
    private int[] noForUserVersion;
    @SerializedName("online_version")
    private int[] yesForUserVersion;

    public String getPath() {
        return path;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public int getStartTime() {
        return startTime;
    }

    public int[] getOfflineVersion() {
        return noForUserVersion;
    }

    public int[] getOnlineVersion() {
        return yesForUserVersion;
    }


}
