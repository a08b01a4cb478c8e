/*
 * Gson-mapped response holding the list of recommended apps plus an integer switch that says
 * whether the list should be shown.
 */
package offline.music.songs.free.music.player.family.recommend;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendedAppList implements Serializable {
    @SerializedName("apps")
    private List<RecommendedApp> apps = new ArrayList<>();
    @SerializedName("recommended_apps_switch")
    private int isShow;

    public List<RecommendedApp> getApps() {
        return apps;
    }

    /**
     * Only the exact value 1 counts as on; 0, 2, or a missing key (int default 0) all give false.
     */
    public boolean isShow() {
        return isShow == 1;
    }
}
