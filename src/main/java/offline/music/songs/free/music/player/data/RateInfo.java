/*
 * Rating settings decoded from JSON, where ratings_switch is an int flag and show_rate a boolean.
 */
package offline.music.songs.free.music.player.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RateInfo implements Serializable {

    @SerializedName("ratings_switch")
    int ratingsSwitch;

    @SerializedName("show_rate")
    boolean showRate;

    /**
     * Only the value 1 counts as enabled, so 0, 2 or a missing key (int default 0) all give false.
     */
    public boolean isRatingsEnabled() {
        return ratingsSwitch == 1;
    }

    public boolean isShowRate() {
        return showRate;
    }

    /**
     * Reports only showRate and leaves out the switch value.
     */
    @Override
    public String toString() {
        return "Rate{" +
                "showRate=" + showRate +
                '}';
    }
}
