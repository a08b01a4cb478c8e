/*
 * Holds a parsed response code and a list of top-level sections, each with a style, line count,
 * title and a list of second-level entries. Gson fills the fields through their serialized names.
 * The Parcelable code lets the whole tree pass through a Parcel, with OnlineTypeData nested inside
 * OnlineMusicBean and OnlineSecondType nested inside OnlineTypeData.
 */
package offline.music.songs.free.music.player.net.onlinemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineMusicBean implements Parcelable {
    private int code;
    private List<OnlineTypeData> datas;

    /**
     * Reads code and then the typed list, in the order writeToParcel writes them; datas comes back
     * null if a null list was written.
     */
    protected OnlineMusicBean(Parcel in) {
        code = in.readInt();
        datas = in.createTypedArrayList(OnlineTypeData.CREATOR);
    }

    public List<OnlineTypeData> getDatas() {
        return datas;
    }

    public static final Creator<OnlineMusicBean> CREATOR = new Creator<OnlineMusicBean>() {
        @Override
        public OnlineMusicBean createFromParcel(Parcel in) {
            return new OnlineMusicBean(in);
        }

        @Override
        public OnlineMusicBean[] newArray(int size) {
            return new OnlineMusicBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(code);
        parcel.writeTypedList(datas);
    }


    /**
     * One section of the response, read from the JSON keys style, line_num, title and contents;
     * style and lineNum stay zero when their keys are absent.
     */
    public static class OnlineTypeData implements Parcelable {
        @SerializedName("style")
        private int style;
        @SerializedName("line_num")
        private int lineNum;
        @SerializedName("title")
        private String title;
        @SerializedName("contents")
        private List<OnlineSecondType> contents;

        public OnlineTypeData(){

        }

        /**
         * Reads style, line count, title, then contents, in the same order writeToParcel writes
         * them. A change on one side must be made on the other.
         */
        public OnlineTypeData(Parcel in) {
            style = in.readInt();
            lineNum = in.readInt();
            title = in.readString();
            // Each content entry is rebuilt through OnlineSecondType.CREATOR, so it comes back as
            // a plain OnlineSecondType even if a subclass such as CustomizedSecondType was
            // written.
            contents = in.createTypedArrayList(OnlineSecondType.CREATOR);
        }

        public int getStyle() {
            return style;
        }

        public int getLineNum() {
            return lineNum;
        }

        public String getTitle() {
            return title;
        }

        public List<OnlineSecondType> getContents() {
            return contents;
        }

        public static final Creator<OnlineTypeData> CREATOR = new Creator<OnlineTypeData>() {
            @Override
            public OnlineTypeData createFromParcel(Parcel in) {
                return new OnlineTypeData(in);
            }

            @Override
            public OnlineTypeData[] newArray(int size) {
                return new OnlineTypeData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(style);
            parcel.writeInt(lineNum);
            parcel.writeString(title);
            parcel.writeTypedList(contents);
        }
    }

}
