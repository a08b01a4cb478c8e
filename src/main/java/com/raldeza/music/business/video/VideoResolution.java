/*
 * Known vertical video resolutions from 144p to 1080p, ordered from lowest to highest. The
 * declaration order carries meaning: getPrevious steps down one constant, and the Parcel form is
 * the ordinal. Inserting or reordering constants therefore changes both.
 */
package com.raldeza.music.business.video;

import android.os.Parcel;
import android.os.Parcelable;

import offline.music.songs.free.music.player.R;

public enum VideoResolution implements Parcelable {

    RES_144P(144, R.string.stream_smooth_quality),
    RES_240P(240, R.string.stream_smooth_quality),
    RES_360P(360, R.string.stream_smooth_quality),
    RES_480P(480, R.string.stream_standard_quality),
    RES_720P(720, R.string.stream_high_quality),
    RES_1080P(1080, R.string.stream_high_quality);

    private static final String TAG = VideoResolution.class.getSimpleName();


    private final int verticalPixels;
    public final int stringDesId;

    VideoResolution(int verticalPixels, int stringDesId) {
        this.verticalPixels = verticalPixels;
        this.stringDesId = stringDesId;
    }

    public static final VideoResolution DEFAULT_VIDEO_RES = VideoResolution.RES_480P;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, so the value read back depends on the constant order.
        dest.writeInt(this.ordinal());
    }

    @Override
    public String toString() {
        // This produces text such as "720p", which fromString matches against and StreamMetaData
        // includes in its own text.
        return verticalPixels + "p";
    }

    public VideoResolution getPrevious() {
        int ordinal = ordinal();
        // The lowest resolution, 144p, has no lower step and returns itself.
        if (ordinal == 0) {
            return this;
        } else {
            return values()[ordinal - 1];
        }
    }

    public static VideoResolution fromString(String qualityString) {
        VideoResolution[] values = values();
        for (VideoResolution value : values) {
            // Returns the first constant whose text occurs anywhere in the input, so "1080p60"
            // gives RES_1080P. A null input or text with no match gives null.
            if (qualityString != null && qualityString.contains(String.valueOf(value))) {
                return value;
            }
        }
        return null;
    }

    public static final Parcelable.Creator<VideoResolution> CREATOR = new Parcelable.Creator<VideoResolution>() {
        @Override
        public VideoResolution createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public VideoResolution[] newArray(int size) {
            return newResolutionArray(size);
        }

        public VideoResolution parseParcel(Parcel source){
            // Reads back the ordinal written by writeToParcel; an index outside the constants
            // throws ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        public VideoResolution[] newResolutionArray(int size){
            return new VideoResolution[size];
        }
    };
}
