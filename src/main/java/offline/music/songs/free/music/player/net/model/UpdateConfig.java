package offline.music.songs.free.music.player.net.model;

import com.google.b.a.c_2;

import java.io.Serializable;

public class UpdateConfig implements Serializable {

    @c_2(a = "path")
    private String path;
    @c_2(a = "latest_version")
    private int latestVersion;
    @c_2(a = "start_time")
    private int startTime;
    /**
     * The getters follow the annotated names, not the field names: getOfflineVersion returns
     * noForUserVersion, and getOnlineVersion returns yesForUserVersion. Both arrays may be null.
     */
    @c_2(a = "offline_version")
    private int[] noForUserVersion;
    @c_2(a = "online_version")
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
