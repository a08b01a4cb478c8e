package offline.music.songs.free.music.player.net.model;

import com.google.b.a.c_2;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Switches and version lists with no initial values, so any array may be null. Check before
 * searching them.
 */
public class ShieldConfig implements Serializable {

    @c_2(a = "media_source")
    private String[] mediaSourceList;

    @c_2(a = "protect_versions")
    private int[] protectVersions;

    //是否开启自然量
    @c_2(a = "organic_enable")
    private boolean orgEnable;

    @c_2(a = "available_versions")
    private int[] availableVersions;

    @c_2(a = "organic_versions")
    private int[] orgVersions;

    @c_2(a = "non_organic_versions")
    private int[] nOrgVersions;

    @c_2(a = "cid")
    private int cId;

    @c_2(a = "sheild_order")
    private String[] sheildOrder;
    @c_2(a = "download_switch")
    private int downloadSwitch;

    public int getDownloadSwitch() {
        return downloadSwitch;
    }
    public int[] getProtectVersions(){
        return protectVersions;
    }

    public int getCid() {
        return cId;
    }

    public String[] getMediaSourceList() {
        return mediaSourceList;
    }

    public int[] getOrgVersions() {
        return orgVersions;
    }

    public int[] getNOrgVersions() {
        return nOrgVersions;
    }

    /**
     * Lists every field, including orgEnable, sheildOrder and availableVersions, which have no
     * getters.
     */
    @Override
    public String toString() {
        return "ShieldModel{" +
                "cId=" + cId +
                ", sheildOrder=" + Arrays.toString(sheildOrder) +
                ", orgEnable=" + orgEnable +
                ", availableVersions=" + Arrays.toString(availableVersions) +
                ", orgVersions=" + Arrays.toString(orgVersions) +
                ", nOrgVersions=" + Arrays.toString(nOrgVersions) +
                ", mediaSourceList=" + Arrays.toString(mediaSourceList) +
                ", protectVersions=" + Arrays.toString(protectVersions) +
                ", downloadSwitch=" + downloadSwitch +
                '}';
    }
}
