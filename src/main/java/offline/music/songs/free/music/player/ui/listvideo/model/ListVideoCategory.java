/*
 * Holds a video category id and title, parsed from the JSON keys cat_id and title and passed
 * between Android components as a Parcel.
 */
package offline.music.songs.free.music.player.ui.listvideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ListVideoCategory implements Parcelable {


    @SerializedName("cat_id")
    int catId;
    @SerializedName("title")
    String title;

    public ListVideoCategory() {
    }

    /**
     * Reads catId then title, the same order writeToParcel uses; changing one side alone misreads
     * the other.
     */
    protected ListVideoCategory(Parcel in) {
        catId = in.readInt();
        title = in.readString();
    }

    /**
     * Android uses this to rebuild categories from a Parcel and to allocate arrays of them.
     */
    public static final Creator<ListVideoCategory> CREATOR = new Creator<ListVideoCategory>() {
        @Override
        public ListVideoCategory createFromParcel(Parcel in) {
            return new ListVideoCategory(in);
        }

        @Override
        public ListVideoCategory[] newArray(int size) {
            return new ListVideoCategory[size];
        }
    };

    public int getCatId() {
        return catId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ListVideoCategory{" +
                "catId=" + catId +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(catId);
        dest.writeString(title);
    }
}
