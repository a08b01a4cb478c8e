/*
 * Three user-facing stream quality choices, each pairing title and description string resources
 * with the video resolution it asks for.
 */
package com.raldeza.music.business.video;

import java.util.Arrays;
import java.util.List;

import offline.music.songs.free.music.player.R;

public enum QualityLevel {
    SMOOTH(R.string.stream_smooth_quality, R.string.stream_smooth_quality_des, VideoResolution.RES_480P),
    STANDARD(R.string.stream_standard_quality, R.string.stream_standard_quality_des, VideoResolution.RES_720P),
    HIGH(R.string.stream_high_quality, R.string.stream_high_quality_des, VideoResolution.RES_1080P);

    /**
     * The constants appear in declaration order. StreamMetaDataList stores their ordinals in
     * preferences and reads them back, so reordering the constants changes what a stored choice
     * means.
     */
    public static List<QualityLevel> LEVELS = Arrays.asList(QualityLevel.values());

    public int title;
    public int des;
    public VideoResolution videoResolution;

    QualityLevel(int title, int des, VideoResolution videoResolution) {
        this.title = title;
        this.des = des;
        this.videoResolution = videoResolution;
    }


    public static List<QualityLevel> getLevels() {
        return LEVELS;
    }
}
