package offline.music.songs.free.music.player.net.model;

import com.google.b.a.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * Three version thresholds (force, latest and mild), each 0 when unset. How they compare to the
 * running version is decided by callers.
 */
public class AppUpdateInfo implements Serializable {
    @c_2(a = "path")
    private String path;
    @c_2(a = "content")
    private String content;
    @c_2(a = "force_version")
    private int forceVersion;
    @c_2(a = "latest_version")
    private int latestVersion;
    @c_2(a = "mild_version")
    private int mildVersion;
    /**
     * May be null. Callers must check before reading entries.
     */
    @c_2(a = "youtube_data_api")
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
