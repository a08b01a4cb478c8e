/*
 * Carries a video record that Gson deserializes from the title, class_id and music_id JSON keys,
 * and lets it travel between Android components as a Parcelable; only the music id is read back
 * through a getter.
 */
package offline.music.songs.free.music.player.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CustomVideoData implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("class_id")
    private long classId;
    @SerializedName("music_id")
    private String musicId;

    public CustomVideoData() {
    }

    public String getMusicId() {
        return musicId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of title, classId and musicId must match the reads in the Parcel
        // constructor.
        dest.writeString(this.title);
        dest.writeLong(this.classId);
        dest.writeString(this.musicId);
    }

    protected CustomVideoData(Parcel in) {
        this.title = in.readString();
        this.classId = in.readLong();
        this.musicId = in.readString();
    }

    public static final Parcelable.Creator<CustomVideoData> CREATOR = new Parcelable.Creator<CustomVideoData>() {
        @Override
        public CustomVideoData createFromParcel(Parcel source) {
            return new CustomVideoData(source);
        }

        @Override
        public CustomVideoData[] newArray(int size) {
            return new CustomVideoData[size];
        }
    };
}
