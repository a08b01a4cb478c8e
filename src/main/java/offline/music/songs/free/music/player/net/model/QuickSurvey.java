/*
 * Survey entry shown as a list item with the fixed item type -5. It holds a URL and a probability
 * rate.
 */
package offline.music.songs.free.music.player.net.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuickSurvey implements MultiItemEntity, Serializable {

    @SerializedName("quick_survey_url")
    private String quickSurveyUrl;

    @SerializedName("quick_survey_rate")
    private float quickSurveyRate;

    @Override
    public int getItemType() {
        return -5;
    }

    public String getQuickSurveyUrl() {
        return quickSurveyUrl;
    }

    /**
     * Draws a fresh uniform value in [0, 1) on each call, so a rate of 0.3 shows the survey about
     * 30% of the time, 0 never shows it, and 1 or more always does.
     */
    public boolean shouldShowSurvey() {
        return Math.random() < quickSurveyRate;
    }
}
