/*
 * Holds one second-level entry: a title, an image and the playlists under it. Gson fills it from
 * the title, img and plist keys, or it is rebuilt from a Parcel.
 */
package offline.music.songs.free.music.player.net.onlinemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * * 在线音乐的二级datas数据类型，其中包含一系列歌单数据的列表PlayListData<br>
 */

public class OnlineSecondType implements Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("img")
    private String img;
    @SerializedName("plist")
    private ArrayList<PlayListData> playListData;
    /**
     * Reads title, img and then the playlist list in the order writeToParcel writes them, so a
     * change on one side must be matched on the other.
     */
    public OnlineSecondType(Parcel in) {
        title = in.readString();
        img = in.readString();
        playListData = in.createTypedArrayList(PlayListData.CREATOR);
    }

    public OnlineSecondType(){

    }

    public String getTitle() {
        return title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    /**
     * Stores the passed list reference itself, so later changes to that list show through
     * getPlayListData.
     */
    public void setPlayListData(ArrayList<PlayListData> playListData) {
        this.playListData = playListData;
    }

    public ArrayList<PlayListData> getPlayListData() {
        return playListData;
    }

    public static final Creator<OnlineSecondType> CREATOR = new Creator<OnlineSecondType>() {
        @Override
        public OnlineSecondType createFromParcel(Parcel in) {
            return new OnlineSecondType(in);
        }

        @Override
        public OnlineSecondType[] newArray(int size) {
            return new OnlineSecondType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(img);
        parcel.writeTypedList(playListData);
    }
}
