package offline.music.songs.free.music.player.net.model;

import com.google.b.a.c_2;

import java.io.Serializable;

/**
 * The fields have no setters or initial values here, so any of them may be null.
 */
public class AdIdModel implements Serializable {
    @c_2(a = "ad_id")
    private String adId;

    @c_2(a = "admob_id")
    private String admobId;

    @c_2(a = "mopub")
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
