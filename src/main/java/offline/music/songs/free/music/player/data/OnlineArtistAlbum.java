/*
 * Represents an artist's album that Gson deserializes from playlist_id, music_count, pub_datetime,
 * name and cover_url, and presents it as a YouTube online playlist. The playlist id serves as the
 * online address, which drives equality, hashing and the playing-list id. Selection is kept in a
 * transient field. The object moves between Android components as a Parcelable.
 */
package offline.music.songs.free.music.player.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;

public class OnlineArtistAlbum implements Serializable, IOnlinePlayList {
    @SerializedName("playlist_id")
    private String playlistId;
    @SerializedName("music_count")
    private int musicCount;
    @SerializedName("pub_datetime")
    private String pubDateTime;
    @SerializedName("name")
    private String name;
    @SerializedName("cover_url")
    private String coverUrl;

    /**
     * This field is transient, so neither Gson nor writeToParcel carries it, and a restored copy
     * starts unselected.
     */
    private transient boolean isSelect;

    @Override
    public String getDisPlayName() {
        return name;
    }

    @Override
    public Object getDisPlayCover() {
        return coverUrl;
    }

    @Override
    public void setDisPlayCover(String updateDisPlayCover) {
        coverUrl = updateDisPlayCover;
    }

    @Override
    public int getMusicCount() {
        return musicCount;
    }

    @Override
    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }

    @Override
    public int getLikesCount() {
        // Always returns 0 because this type has no likes field; setPlayListOrder below likewise
        // ignores its argument.
        return 0;
    }

    @Override
    public boolean isSelected() {
        return isSelect;
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    @Override
    public void setPlayListOrder(long order) {
    }

    @Override
    public void setSelected(boolean selected) {
        isSelect = selected;
    }

    @Override
    public String getPlayingListId() {
        // Since the type is always YOUTUBE, a playlistId of "PL1" gives "YOUTUBEPL1".
        return getPlayListType().name() + playlistId;
    }

    public String getPubDateTime() {
        return pubDateTime;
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
    public String getOnlineAddress() {
        return playlistId;
    }

    @Override
    public OnlinePlayList.OnlinePlayListType getPlayListType() {
        return OnlinePlayList.OnlinePlayListType.YOUTUBE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of playlistId, musicCount, pubDateTime, name and coverUrl must match the
        // reads in the Parcel constructor.
        dest.writeString(this.playlistId);
        dest.writeInt(this.musicCount);
        dest.writeString(this.pubDateTime);
        dest.writeString(this.name);
        dest.writeString(this.coverUrl);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by online address against any IOnlinePlayList, so this album equals a
        // playlist of another class that has the same address. Objects that are not playlists fall
        // back to identity.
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

    protected OnlineArtistAlbum(Parcel in) {
        this.playlistId = in.readString();
        this.musicCount = in.readInt();
        this.pubDateTime = in.readString();
        this.name = in.readString();
        this.coverUrl = in.readString();
    }

    public static final Parcelable.Creator<OnlineArtistAlbum> CREATOR = new Parcelable.Creator<OnlineArtistAlbum>() {
        @Override
        public OnlineArtistAlbum createFromParcel(Parcel source) {
            return new OnlineArtistAlbum(source);
        }

        @Override
        public OnlineArtistAlbum[] newArray(int size) {
            return new OnlineArtistAlbum[size];
        }
    };
}
