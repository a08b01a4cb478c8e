/*
 * Parcelable value holding one stream's URL, media format and video resolution. It is written to
 * and read from a Parcel in a fixed field order. Two instances are equal when their toString texts
 * match, and that text combines all three fields.
 */
package com.raldeza.music.business.video;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.raldeza.music.business.media.MediaFormat;

public class StreamMetaData implements Parcelable {
    private static final String TAG = "StreamMetaData";

    private MediaFormat format;
    private String url;
    private VideoResolution resolution;

    public StreamMetaData(String url, MediaFormat format, VideoResolution resolution) {
        this.url = url;
        this.format = format;
        this.resolution = resolution;
    }

    /**
     * The reads must follow the order used by writeToParcel: URL, then resolution, then format.
     */
    protected StreamMetaData(Parcel in) {
        url = in.readString();
        resolution = in.readParcelable(VideoResolution.class.getClassLoader());
        format = in.readParcelable(MediaFormat.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(resolution, flags);
        dest.writeParcelable(format, flags);
    }

    /**
     * The creator delegates to the Parcel constructor and to a plain array allocation.
     */
    public static final Parcelable.Creator<StreamMetaData> CREATOR = new Parcelable.Creator<StreamMetaData>() {
        @Override
        public StreamMetaData createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public StreamMetaData[] newArray(int size) {
            return newStreamArray(size);
        }

        public StreamMetaData parseParcel(Parcel source) {
            return new StreamMetaData(source);
        }

        public StreamMetaData[] newStreamArray(int size) {
            return new StreamMetaData[size];
        }
    };


    public void setUrl(String url) {
        // A null URL becomes an empty string, and any other value is parsed by Uri.parse and
        // turned back into text.
        if (url == null) {
            this.url = "";
        } else {
            Uri uri = Uri.parse(url);
            this.url = uri.toString();
        }
    }

    public String getUrl() {
        return url;
    }

    public VideoResolution getResolution() {
        return resolution;
    }

    public void setResolution(VideoResolution resolution) {
        this.resolution = resolution;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof StreamMetaData)) {
            return false;
        }
        // Because the toString output is compared, the URL, format and resolution all count: the
        // same URL at 480p and at 720p gives two unequal instances.
        return TextUtils.equals(((StreamMetaData) object).toString(), this.toString());
    }

    @Override
    public String toString() {
        // The output looks like "URI:  <url> FORMAT:  <format text> RESOLUTION:  720p", where the
        // resolution uses its pixel-count text.
        return "URI:  " + url
                + " FORMAT:  " + this.format
                + " RESOLUTION:  " + resolution;
    }

}
