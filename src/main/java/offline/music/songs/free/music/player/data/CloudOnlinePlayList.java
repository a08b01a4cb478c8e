/*
 * Holds a playlist entry that Gson deserializes from JSON (name, cover, cat_type, sort, url and
 * ids) and exposes it through IOnlinePlayList, so it can be listed and played next to other online
 * playlists. The url doubles as the online address, which drives equality, hashing and the
 * playing-list id. catType is turned into an OnlinePlayListType by ordinal. The object is passed
 * between Android components as a Parcelable.
 */
package offline.music.songs.free.music.player.data;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;

public class CloudOnlinePlayList implements Serializable, IOnlinePlayList {
    @SerializedName("name")
    private String name;
    @SerializedName("cover")
    private String cover;
    @SerializedName("cat_type")
    private int catType;
    @SerializedName("sort")
    private long sort;
    @SerializedName("url")
    private String url;
    @SerializedName("client_mo_id")
    private long clientMoId;
    @Expose
    @SerializedName("mo_id")
    private long moId;

    /**
     * This field is transient, so Gson skips it and writeToParcel leaves it out, which means a
     * restored or deserialized copy starts unselected.
     */
    private transient boolean selected;

    public CloudOnlinePlayList(String name, String cover, int catType, long sort, String url, long clientMoId) {
        this.name = name;
        this.cover = cover;
        this.catType = catType;
        this.sort = sort;
        this.url = url;
        this.clientMoId = clientMoId;
    }

    @Override
    public String getOnlineAddress() {
        return url;
    }

    @Override
    public OnlinePlayList.OnlinePlayListType getPlayListType() {
        try {
            // catType is used as an index into the enum values. An out-of-range value such as -1
            // throws ArrayIndexOutOfBoundsException, which is caught and mapped to LOCAL.
            return OnlinePlayList.OnlinePlayListType.values()[catType];
        } catch (Exception e) {
            return OnlinePlayList.OnlinePlayListType.LOCAL;
        }
    }

    @Override
    public int getMusicCount() {
        // Returns -1 because this type holds no track count, and setMusicCount below ignores its
        // argument.
        return -1;
    }

    @Override
    public void setMusicCount(int musicCount) {
    }

    @Override
    public int getLikesCount() {
        return -1;
    }

    @Override
    public String getDisPlayName() {
        return name;
    }

    @Override
    public Object getDisPlayCover() {
        return cover;
    }

    @Override
    public void setDisPlayCover(String updateDisPlayCover) {
        cover = updateDisPlayCover;
    }



    @Override
    public boolean equals(Object obj) {
        // Any IOnlinePlayList with the same online address counts as equal, even one of another
        // class. hashCode uses the same address, so equal objects hash alike.
        if (obj instanceof IOnlinePlayList) {
            return TextUtils.equals(getOnlineAddress(), ((IOnlinePlayList) obj).getOnlineAddress());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        String address = getOnlineAddress();
        return address == null ? 0 : address.hashCode();
    }

    @Override
    public void setPlayListOrder(long order) {
        sort = order;
    }

    public long getSort() {
        return sort;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    @Override
    public String getPlayingListId() {
        // Joins the resolved type name and the url, so two entries with the same url but a
        // different catType get different ids.
        return getPlayListType().name() + getOnlineAddress();
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order and read back in the same order by the Parcel
        // constructor, with moId coming before clientMoId in both.
        dest.writeString(this.name);
        dest.writeString(this.cover);
        dest.writeInt(this.catType);
        dest.writeLong(this.sort);
        dest.writeString(this.url);
        dest.writeLong(this.moId);
        dest.writeLong(clientMoId);
    }

    protected CloudOnlinePlayList(Parcel in) {
        this.name = in.readString();
        this.cover = in.readString();
        this.catType = in.readInt();
        this.sort = in.readLong();
        this.url = in.readString();
        this.moId = in.readLong();
        clientMoId = in.readLong();
    }

    public static final int LOCAL = 0;
    public static final int YOUTUBE = 1;
    public static final int SOUND_CLOUD = 2;
    public static final int YOUTUBE_IMPORT = 3;


    public static final Creator<CloudOnlinePlayList> CREATOR = new Creator<CloudOnlinePlayList>() {
        @Override
        public CloudOnlinePlayList createFromParcel(Parcel source) {
            return new CloudOnlinePlayList(source);
        }

        @Override
        public CloudOnlinePlayList[] newArray(int size) {
            return new CloudOnlinePlayList[size];
        }
    };

    public long getMoId() {
        return moId;
    }
}
