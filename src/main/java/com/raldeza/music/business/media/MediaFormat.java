package com.raldeza.music.business.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The container of a video stream, by NewPipe's format id.
 */
public enum MediaFormat implements Parcelable {
    MPEG_4(0x0),
    v3GPP(0x10),
    WEBM(0x20);

    private final int id;

    MediaFormat(int id) {
        this.id = id;
    }

    /** The format of a NewPipe format id, or null when it is not a video container. */
    public static MediaFormat fromFormatId(int id) {
        for (MediaFormat format : values()) {
            if (format.id == id) {
                return format;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    public static final Creator<MediaFormat> CREATOR = new Creator<MediaFormat>() {
        @Override
        public MediaFormat createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public MediaFormat[] newArray(int size) {
            return new MediaFormat[size];
        }
    };
}
