/*
 * Gson-mapped set of ad display rates, one field per JSON key, exposed through read-only getters.
 * Most rates are floats, but the list-back, screen-lock and pause interstitial rates are kept as
 * raw strings, so callers must parse those themselves. A missing key leaves its field at the
 * initial value.
 */
package offline.music.songs.free.music.player.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 广告展示率相关配置信息
 */
public class AdRateConfig implements Serializable {

    /**
     * Gson builds this object through its no-argument constructor, so this initializer survives
     * when splash_inner_times_rate is absent and the rate then reads 1, while float rates without
     * an initializer fall back to 0.
     */
    @SerializedName("splash_inner_times_rate")
    private float splashInnerRate = 1;
    @SerializedName("play_inner_native_back_times_rate")
    private float playInnerNativeBackRate;
    @SerializedName("play_native_rate")
    private float playNativeRate;
    /**
     * Same default of 1 as the splash rate, so the banner rate reads 1 when play_banner_rate is
     * missing from the JSON.
     */
    @SerializedName("play_banner_rate")
    private float playBannerRate = 1f;
    @SerializedName("play_inner_rate")
    private float playInnerRate;
    /**
     * Kept as a String, unlike the float rates around it; its getter returns the raw text without
     * parsing, and null when the key is missing.
     */
    @SerializedName("list_back_inner_times_rate")
    private String list_back_inner_times_rate;
    /**
     * Unlike the other screen-lock setting below, which is a String, this one is parsed as a
     * float.
     */
    @SerializedName("screenlock_inner_native_times_rate")
    private float screenlock_inner_native_times_rate;
    @SerializedName("screenlock_inner_times_rate")
    private String screenlock_inner_times_rate;
    @SerializedName("pause_inner_times_rate")
    private String pause_inner_times_rate;


    @SerializedName("reward_one_rate")
    private float reward_one_rate;
    @SerializedName("reward_mutiple_rate")
    private float reward_mutiple_rate;

    @SerializedName("closefloat_inner_times_rate")
    private float closefloatInnerRate;

    @SerializedName("search_inner_rate")
    private float searchInnerRate;

    @SerializedName("like_center_banner")
    private float like_center_banner;

    @SerializedName("like_ups_video_editor")
    private float like_ups_video_editor;

    @SerializedName("play_pause")
    private float play_pause;


    @SerializedName("float_native_rate_of_day")
    private String float_native_rate_of_day;

    public float getScreenlockInnerNativeTimesRate() {
        return screenlock_inner_native_times_rate;
    }

    /**
     * closefloatInnerRate 的值
     */
    public float getCloseFloatInnerRate() {
        return closefloatInnerRate;
    }

    public float getPlayBannerRate() {
        return playBannerRate;
    }

    public float getRewardOneRate() {
        return reward_one_rate;
    }

    public float getRewardMutipleRate() {
        return reward_mutiple_rate;
    }


    public String getPauseInnerTimesRate() {
        return pause_inner_times_rate;
    }

    public String getScreenlockInnerTimesRate() {
        return screenlock_inner_times_rate;
    }

    public String getListBackInnerTimesRate() {
        return list_back_inner_times_rate;
    }

    public float getPlayNativeRate() {
        return playNativeRate;
    }

    public float getSearchInnerRate() {
        return searchInnerRate;
    }

    public float getSplashInnerRate() {
        return splashInnerRate;
    }

    public float getPlayInnerRate() {
        return playInnerRate;
    }

    public float getLikeCenterBanner() {
        return like_center_banner;
    }

    public float getLikeUpsVideoEditor() {
        return like_ups_video_editor;
    }

    public float getPlayPause() {
        return play_pause;
    }

}
