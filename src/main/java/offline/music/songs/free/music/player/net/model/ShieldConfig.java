/*
 * Gson-mapped configuration made of media source names, several version lists (protected,
 * available, organic and non-organic), an organic flag, a cid, an ordering list and a download
 * switch. Arrays read null when their keys are absent. The getters return the stored arrays
 * without copying, so a caller that changes an element changes this object's state.
 */
package offline.music.songs.free.music.player.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class ShieldConfig implements Serializable {

    @SerializedName("media_source")
    private String[] mediaSourceList;

    @SerializedName("protect_versions")
    private int[] protectVersions;

    //是否开启自然量
    @SerializedName("organic_enable")
    private boolean orgEnable;

    @SerializedName("available_versions")
    private int[] availableVersions;

    @SerializedName("organic_versions")
    private int[] orgVersions;

    @SerializedName("non_organic_versions")
    private int[] nOrgVersions;

    @SerializedName("cid")
    private int cId;

    /**
     * The JSON key is spelled sheild_order, and the mapping depends on that exact spelling;
     * correcting it here would leave the field unfilled.
     */
    @SerializedName("sheild_order")
    private String[] sheildOrder;
    /**
     * Held as an int rather than a boolean, so the value is whatever number the server sends, and
     * 0 when the key is missing.
     */
    @SerializedName("download_switch")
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
     * Labels itself ShieldModel and prints every field; Arrays.toString shows array contents, and
     * an array that is null prints as null.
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
