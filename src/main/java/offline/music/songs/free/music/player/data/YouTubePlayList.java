/*
 * Represents a YouTube playlist as an IOnlinePlayList so lists of online playlists can show and
 * play it; the setters fill it from search results, and Parcelable support carries it between
 * screens. Several interface members are fixed: likes are always 0, selection is never kept, and
 * order changes are ignored.
 */
package offline.music.songs.free.music.player.data;

import android.os.Parcel;
import android.text.TextUtils;

import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;

/**
 * A YouTube playlist found by search. Its address is the YouTube playlist id.
 */
public class YouTubePlayList implements IOnlinePlayList {

    private String playListId;
    private String title;
    private String coverUrl;
    private int musicCount;

    public YouTubePlayList() {
    }

    public void setPlayListId(String playListId) {
        this.playListId = playListId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public String getOnlineAddress() {
        return playListId;
    }

    @Override
    public OnlinePlayList.OnlinePlayListType getPlayListType() {
        return OnlinePlayList.OnlinePlayListType.YOUTUBE;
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
        return 0;
    }

    @Override
    public String getDisPlayName() {
        return title;
    }

    @Override
    public void setDisPlayCover(String updateDisPlayCover) {
        coverUrl = updateDisPlayCover;
    }

    @Override
    public Object getDisPlayCover() {
        return coverUrl;
    }

    @Override
    public void setPlayListOrder(long order) {
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public void setSelected(boolean select) {
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    @Override
    public String getPlayingListId() {
        // Prefixes the enum constant's name, so a playlist id "PL1" gives "YOUTUBEPL1", keeping
        // this playing-list id apart from those of other online types.
        return getPlayListType().name() + playListId;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public boolean equals(Object obj) {
        // Any IOnlinePlayList with the same online address counts as equal, whatever its type;
        // TextUtils.equals also treats two null addresses as equal.
        if (obj instanceof IOnlinePlayList) {
            return TextUtils.equals(getOnlineAddress(), ((IOnlinePlayList) obj).getOnlineAddress());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so equal YouTube playlists share a hash code; a
        // null id hashes to 0.
        return playListId == null ? 0 : playListId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four values must be written in the same order the Parcel constructor reads them
        // back, or the fields are restored mixed up.
        dest.writeString(playListId);
        dest.writeString(title);
        dest.writeString(coverUrl);
        dest.writeInt(musicCount);
    }

    protected YouTubePlayList(Parcel in) {
        playListId = in.readString();
        title = in.readString();
        coverUrl = in.readString();
        musicCount = in.readInt();
    }

    /**
     * Android needs this static CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<YouTubePlayList> CREATOR = new Creator<YouTubePlayList>() {
        @Override
        public YouTubePlayList createFromParcel(Parcel source) {
            return new YouTubePlayList(source);
        }

        @Override
        public YouTubePlayList[] newArray(int size) {
            return new YouTubePlayList[size];
        }
    };
}
