/*
 * Gson-mapped pair of float intervals, one for unlocking and one covering all interstitial ads,
 * read from unlock_freeze_time and all_inner_freeze_time; each reads 0 when absent.
 */
package offline.music.songs.free.music.player.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 停止展示插页广告的最小间隔
 */
public class FreezeTimeConfig implements Serializable {

    @SerializedName("unlock_freeze_time")
    private float unlockFreezeTime;

    @SerializedName("all_inner_freeze_time")
    private float allInnerFreezeTime;

    public float getUnlockFreezeTime() {
        return unlockFreezeTime;
    }

    public float getAllInnerFreezeTime() {
        return allInnerFreezeTime;
    }
}
