/*
 * List of fetched streams that picks one to play from the quality stored in preferences, stepping
 * down through lower resolutions when the exact one is missing.
 */
package com.raldeza.music.business.video;

import android.util.Log;

import com.raldeza.music.business.prefs.PreferenceHelper;

import java.util.ArrayList;

public class StreamMetaDataList extends ArrayList<StreamMetaData> {

    private static final String TAG = "c";
    private String errorMessage = null;

    public StreamMetaData getBestStream() {
        VideoResolution desiredResolution = getDesiredResolution();

        Log.d(TAG, "Desired Video Res:  " + desiredResolution);

        StreamMetaData bestStream = findStream(desiredResolution);
        return bestStream;
    }

    // 找不到指定分辨率时逐级降低分辨率查找，最低一级仍没有则返回第一个
    public StreamMetaData findStream(VideoResolution resolution) {
        for (StreamMetaData data : this) {
            if (data.getResolution() == resolution) {
                return data;
            }
        }

        // Example: wanting 720p from a list holding 360p and 1080p checks 720p, then 480p, then
        // finds 360p. With only 1080p present the search reaches 144p and returns that first
        // element. An empty list returns null.
        if (resolution.ordinal() == 0) {
            if (this.size() > 0)
                return this.get(0);
            else return null;
        } else {
            return findStream(resolution.getPrevious());
        }
    }

    private VideoResolution getDesiredResolution() {
        // The stored value is a QualityLevel ordinal, and STANDARD (720p) is passed as the
        // fallback. A stored value outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        int key = PreferenceHelper.getInt2("DEFAULT_VIDEO_RES_ID", QualityLevel.STANDARD.ordinal());
        QualityLevel qualityLevel = QualityLevel.values()[key];
        return qualityLevel.videoResolution;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // Each stream's text ends with a newline, and an empty list produces an empty string.
        for (StreamMetaData data : this) {
            builder.append(data.toString()).append('\n');
        }

        return builder.toString();
    }
}
