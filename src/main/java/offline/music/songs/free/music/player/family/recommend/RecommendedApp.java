/*
 * Gson-mapped model of one recommended app, filled from JSON keys such as app_id, icon_url,
 * cover_image_url and click_url, with getters for its text and image URLs. It is Serializable, so
 * it can be stored in a Bundle or Intent extra.
 */
package offline.music.songs.free.music.player.family.recommend;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendedApp implements Serializable {
    /**
     * No constructor or setters exist, so Gson reflection is the only thing that fills these
     * fields; a directly built instance has id 0 and every string null.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("app_id")
    private String appId;
    @SerializedName("title")
    private String title;
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("cover_image_url")
    private String coverImageUrl;
    @SerializedName("sub_icon_url")
    private String subIconUrl;
    @SerializedName("description")
    private String description;
    @SerializedName("click_url")
    private String clickUrl;

    public String getSubIconUrl() {
        return subIconUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getAppId() {
        return appId;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
