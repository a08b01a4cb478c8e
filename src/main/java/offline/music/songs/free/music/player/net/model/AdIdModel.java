/*
 * Gson-mapped holder for one ad entry's three identifiers, read from the keys ad_id, admob_id and
 * mopub; a getter returns null when its key is absent.
 */
package offline.music.songs.free.music.player.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdIdModel implements Serializable {
    @SerializedName("ad_id")
    private String adId;

    @SerializedName("admob_id")
    private String admobId;

    @SerializedName("mopub")
    private String mopubId;

    public String getAdId() {
        return adId;
    }

    public String getAdmobId() {
        return admobId;
    }

    public String getMopubId() {
        return mopubId;
    }

}
