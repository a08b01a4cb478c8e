/*
 * Maps a SoundCloud track JSON object to the app's MusicEntity, so it can be listed, selected and
 * played with the other music types. It also travels between components as a Parcelable. Gson
 * fills the annotated fields after the no-argument constructor runs. The Parcel writer and the
 * Parcel constructor handle the same seven fields in the same order. The selection flag is
 * transient, so Gson skips it and it is not parcelled; it starts false after either route.
 */
package offline.music.songs.free.music.player.soundcloud.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.io.File;

import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.utils.FileUtils;

/**
 * SoundCloud track from Gson. It plays from its stream URL (the path); duration is in
 * milliseconds.
 */
public class Track implements MusicEntity {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("duration")
    private long duration;
    @SerializedName("artwork_url")
    private String artworkUrl;
    @SerializedName("stream_url")
    private String streamUrl;
    @SerializedName("playback_count")
    private long playbackCount;
    @SerializedName("user")
    private User user;
    private transient boolean selected;

    public String getArtworkUrl() {
        return artworkUrl;
    }

    @Override
    public String getArtistName() {
        // A missing user or username gives an empty string, so callers can show the name without a
        // null check. getAvatarPath instead returns null in that case.
        return user == null || user.getUsername() == null ? "" : user.getUsername();
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getAlbumId() {
        // This is always 0, because no album id is parsed from the JSON.
        return 0;
    }

    @Override
    public String getAvatarPath() {
        return user == null ? null : user.getAvatarUrl();
    }

    @Override
    public String getPath() {
        // The path is null when the JSON had no stream_url.
        return streamUrl;
    }

    @Override
    public String getCoverPath() {
        return artworkUrl;
    }

    @Override
    public String getShowTitle() {
        // A null title becomes an empty string. isSavedLocally builds its file name from this
        // value too.
        return title == null ? "" : title;
    }

    @Override
    public Music.MusicType getMusicType() {
        return Music.MusicType.SOUND_CLOUD;
    }

    @Override
    public long getViewCount() {
        return playbackCount;
    }

    @Override
    public int getItemType() {
        // This is always 0 for every track.
        return 0;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelect(boolean selected) {
        this.selected = selected;
    }

    /**
     * The download file of this title (the same path as Music.getDownloadPath), recorded by the
     * download store and still on disk.
     */
    public boolean isSavedLocally() {
        // For the title "My Song", this is the download dir plus the cleaned "My Song" plus
        // ".mp4". The trim runs after .mp4 is appended, so it drops only leading spaces of the
        // cleaned name; trailing ones stay before the extension.
        String file = FileUtils.getDownloadDir() + (FileUtils.getValidFileName(getShowTitle()) + ".mp4").trim();
        // Both the store record and the file must exist: a recorded but deleted file, or a file
        // that is not recorded, counts as not saved. When the store lookup is false, the file
        // check is skipped.
        return MusicLikeManager.getInstance().isKeyDownloaded(file) && new File(file).exists();
    }

    /**
     * Gson creates the object with this constructor and then sets the fields by reflection.
     */
    public Track() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor. The user goes as a Serializable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeLong(duration);
        dest.writeString(artworkUrl);
        dest.writeString(streamUrl);
        dest.writeLong(playbackCount);
        // A null user is written as null and comes back as null in the constructor below.
        dest.writeSerializable(user);
    }

    protected Track(Parcel in) {
        id = in.readLong();
        title = in.readString();
        duration = in.readLong();
        artworkUrl = in.readString();
        streamUrl = in.readString();
        playbackCount = in.readLong();
        user = (User) in.readSerializable();
    }

    /**
     * Android uses this to rebuild a Track from a Parcel through the protected constructor.
     */
    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel source) {
            return new Track(source);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };
}
