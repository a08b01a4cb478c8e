/*
 * Models a SoundCloud playlist that Gson deserializes with its id, track count, title, likes,
 * artwork and tracks, and presents it as an online playlist. The numeric id, as a string, is the
 * online address used for equality and hashing. Prefixed with the type name, it also becomes the
 * playing-list id. The cover falls back to the first track artwork when the playlist has none, and
 * the object is passed between components as a Parcelable.
 */
package offline.music.songs.free.music.player.data;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.soundcloud.model.Track;
import offline.music.songs.free.music.player.soundcloud.model.User;

public class SoundCloudPlayList implements IOnlinePlayList {
    @SerializedName("id")
    private long id;
    @SerializedName("track_count")
    private int trackCount;
    private User user;
    @SerializedName("title")
    private String title;
    @SerializedName("likes_count")
    private int likesCount;

    @SerializedName("artwork_url")
    private String artworkUrl;
    @SerializedName("tracks")
    private List<Track> tracks;
    /**
     * Transient cache filled lazily by getPlayingListId.
     */
    private transient String playingListId;

    @Override
    public String getDisPlayName() {
        return title;
    }

    @Override
    public OnlinePlayList.OnlinePlayListType getPlayListType() {
        return OnlinePlayList.OnlinePlayListType.SOUND_CLOUD;
    }

    @Override
    public Object getDisPlayCover() {
        return resolveArtworkUrl();
    }

    // Falls back to the first track artwork when the playlist has none, and caches it
    public String resolveArtworkUrl() {
        // Both null and the empty string count as missing. For example, with no playlist artwork
        // and tracks whose artwork is "" then "b.jpg", the loop skips the first, stores "b.jpg"
        // and returns it, and later calls return the stored value without looping. With no tracks,
        // or no track that has artwork, the original value is returned.
        if (TextUtils.isEmpty(artworkUrl) && tracks != null && tracks.size() > 0) {
            for (Track track : tracks) {
                String artworkUrl = track.getArtworkUrl();
                if (!TextUtils.isEmpty(artworkUrl)) {
                    this.artworkUrl = artworkUrl;
                    return this.artworkUrl;
                }
            }
        }
        return artworkUrl;
    }

    @Override
    public void setDisPlayCover(String updateDisPlayCover) {
        artworkUrl = updateDisPlayCover;
    }

    @Override
    public void setPlayListOrder(long order) {

    }


    @Override
    public boolean equals(Object obj) {
        // Matches any IOnlinePlayList with the same address, whatever its class.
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
    public int getMusicCount() {
        return trackCount;
    }

    @Override
    public boolean isSelected() {
        // Selection is not kept: isSelected always returns false and setSelected ignores its
        // argument.
        return false;
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    @Override
    public void setSelected(boolean selected) {
    }

    @Override
    public int getLikesCount() {
        return likesCount;
    }

    @Override
    public void setMusicCount(int musicCount) {
        trackCount = musicCount;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }


    public SoundCloudPlayList() {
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
        // tracks is written as a typed list and read back with
        // createTypedArrayList(Track.CREATOR), and the Parcel constructor must read the fields in
        // this same order.
        dest.writeLong(this.id);
        dest.writeInt(this.trackCount);
        dest.writeString(this.title);
        dest.writeInt(this.likesCount);
        dest.writeString(this.artworkUrl);
        dest.writeTypedList(this.tracks);
    }

    protected SoundCloudPlayList(Parcel in) {
        this.id = in.readLong();
        this.trackCount = in.readInt();
        this.title = in.readString();
        this.likesCount = in.readInt();
        this.artworkUrl = in.readString();
        this.tracks = in.createTypedArrayList(Track.CREATOR);
    }

    @Override
    public String getOnlineAddress() {
        // String.valueOf never returns null here, so hashCode always hashes the id text, and an
        // unset id gives "0".
        return String.valueOf(id);
    }

    @Override
    public String getPlayingListId() {
        // The id is built once and then reused; for example, id 42 gives "SOUND_CLOUD42". Because
        // the field is transient and the Parcel constructor does not set it, the id is rebuilt
        // after unparceling.
        if (playingListId == null) {
            playingListId = getPlayListType().name() + id;
        }
        return playingListId;
    }

    public static final Creator<SoundCloudPlayList> CREATOR = new Creator<SoundCloudPlayList>() {
        @Override
        public SoundCloudPlayList createFromParcel(Parcel source) {
            return new SoundCloudPlayList(source);
        }

        @Override
        public SoundCloudPlayList[] newArray(int size) {
            return new SoundCloudPlayList[size];
        }
    };
}
