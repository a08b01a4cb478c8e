/*
 * Describes one online playlist: its server ID, a list of video IDs, a title, a song count and a
 * cover, filled by Gson or from a Parcel. It implements IOnlinePlayList by using the server ID
 * both as the online address and as the base of the playing-list ID, and it always reports the
 * LOCAL type. Equality and the hash code depend only on that address, and copy returns a shallow
 * clone.
 */
package offline.music.songs.free.music.player.net.onlinemodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.data.IOnlinePlayList;

/**
 * 这是二级菜单的详细数据
 */

public class PlayListData implements Parcelable, IOnlinePlayList, Cloneable {

    @SerializedName("id")
    private String serviceId;           // 歌单对应服务器的ID
    @SerializedName("playlist_id")
    private ArrayList<String> videoId;  // 歌单的videoID列表
    @SerializedName("title")
    private String title;
    @SerializedName("count")
    private int musicCount;
    /**
     * Transient, so Gson skips it, and it is not written to the Parcel either, so an unparcelled
     * instance comes back unselected.
     */
    transient private boolean isSelected;
    private String cover;

    /**
     * Cached on the first call to getPlayingListId; it is not parcelled, so it is rebuilt after
     * unparcelling.
     */
    private transient String playingListId;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Reads title, serviceId, videoId, musicCount and cover in the exact order writeToParcel
     * writes them.
     */
    protected PlayListData(Parcel in) {
        title = in.readString();
        serviceId = in.readString();
        videoId = in.createStringArrayList();
        musicCount = in.readInt();
        cover = in.readString();
    }

    public PlayListData(){

    }

    public PlayListData(String title, ArrayList<String> musicID, String serviceId) {
        this.title = title;
        this.videoId = musicID;
        this.serviceId = serviceId;
    }

    public static final Creator<PlayListData> CREATOR = new Creator<PlayListData>() {
        @Override
        public PlayListData createFromParcel(Parcel in) {
            return new PlayListData(in);
        }

        @Override
        public PlayListData[] newArray(int size) {
            return new PlayListData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(serviceId);
        parcel.writeStringList(videoId);
        parcel.writeInt(musicCount);
        parcel.writeString(cover);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 所有歌曲的ID，每个ID用逗号隔开
     */
    public String getVideoIdsText() {
        // Returns an empty string when the list is null or empty. Otherwise the stored list is
        // first cut in place to its first 50 IDs, so it stays shrunk for later reads. The brackets
        // from ArrayList.toString are then stripped: [a, b, c] gives "a, b, c", with a comma and a
        // space between IDs.
        String videoIds = "";
        if (videoId != null && videoId.size() > 0) {
            try {
                // 列表最多保留50个ID，多出的从末尾移除
                if (videoId.size() > 50) {
                    int extSize = videoId.size() - 50;
                    for (int i = 0 ; i < extSize; i++) {
                        videoId.remove(videoId.size() - 1);
                    }
                }
            } catch (Exception e) {
            }
            videoIds = videoId.toString();;
            try {
                if (videoIds.startsWith("[") && videoIds.endsWith("]")) {
                    videoIds = videoIds.substring(1, videoIds.lastIndexOf("]"));
                }
            } catch (Exception e) {
            }
        }
        return videoIds;
    }

    public String getServiceId() {
        return serviceId;
    }

    @Override
    public String getDisPlayName() {
        return getTitle();
    }

    @Override
    public void setDisPlayCover(String cover) {
        this.cover = cover;
    }

    @Override
    public Object getDisPlayCover() {
        return cover;
    }

    @Override
    public void setPlayListOrder(long order) {
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    @Override
    public int getMusicCount() {
        return musicCount;
    }

    @Override
    public void setMusicCount(int count) {
        musicCount = count;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public int getLikesCount() {
        return 0;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String getPlayingListId() {
        if (playingListId == null) {
            // Built once as the LOCAL enum name followed by the service ID, so service ID 42 gives
            // "LOCAL42". A null service ID gives "LOCALnull", and that value is also cached.
            playingListId = OnlinePlayList.OnlinePlayListType.LOCAL.name() + getServiceId();
        }
        return playingListId;
    }

    @Override
    public String getOnlineAddress() {
        return getServiceId();
    }

    @Override
    public OnlinePlayList.OnlinePlayListType getPlayListType() {
        return OnlinePlayList.OnlinePlayListType.LOCAL;
    }


    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IOnlinePlayList) {
            // Any IOnlinePlayList with the same online address counts as equal, whatever its
            // class; two null addresses are also equal under TextUtils.equals.
            return TextUtils.equals(getOnlineAddress(), ((IOnlinePlayList) obj).getOnlineAddress());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes the same address that equals compares, so equal objects share a hash; a null
        // address hashes to 0.
        String address = getOnlineAddress();
        return address == null ? 0 : address.hashCode();
    }

    /**
     * 浅拷贝
     */
    public PlayListData copy() {
        try {
            // Object.clone copies fields shallowly, so the copy shares the videoId list; if
            // cloning throws, this same instance is returned instead.
            return (PlayListData) super.clone();
        } catch (ClassCastException | CloneNotSupportedException e) {
            return this;
        }
    }
}
