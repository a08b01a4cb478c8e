/*
 * Represents a video as both a list item and a music entity. It stores the video id, title,
 * thumbnails, duration and playlist id. Artist and show title come from splitting the simple title
 * with TitleSplitter, and both cover and avatar map to the large thumbnail. It travels between
 * components as a Parcelable that writes seven fields in a fixed order. Its local file path is
 * built from the download directory and a sanitized title, which isSavedLocally checks against
 * MusicLikeManager's records and the disk.
 */
package offline.music.songs.free.music.player.net.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;

import offline.music.songs.free.music.player.dao.entity.Album;
import offline.music.songs.free.music.player.dao.entity.Artist;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.utils.FileUtils;
import offline.music.songs.free.music.player.utils.TitleSplitter;

public class YouTubeVideo implements MultiItemEntity, MusicEntity {

    private long index;
    private long duration;
    private String videoId;
    private String simpleTitle;
    /**
     * Transient and not written to the Parcel, so selection is lost on Java serialization and on
     * parcelling, and comes back as false.
     */
    public transient boolean isSelected;
    private String thumbnailurl;
    private String playlistId;
    private String thumbnailLargeurl;

    /**
     * Defaults to 2 for an ordinary video; YouTubeVideoAd sets 1 through setItemType.
     */
    private int mItemType = 2;
    private transient int downloadId;

    private Album album;
    private Artist artist;

    public void setItemType(int type) {
        mItemType = type;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match the Parcel constructor exactly: id, small thumbnail, large
        // thumbnail, title, index, duration, then playlist id. Changing one side without the other
        // shifts every later read. Album, artist, item type, selection and downloadId are not
        // written, so an unparcelled copy has item type 2 and null album and artist.
        parcel.writeString(videoId);
        parcel.writeString(thumbnailurl);
        parcel.writeString(thumbnailLargeurl);
        parcel.writeString(simpleTitle);

        parcel.writeLong(index);
        parcel.writeLong(duration);

        parcel.writeString(playlistId);
    }

    public String getSimpleTitle() {
        return simpleTitle == null ? "" : simpleTitle;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setThumbnailUrl(String thumbnailurl) {
        this.thumbnailurl = thumbnailurl;
    }

    public String getThumbnailUrl() {
        return thumbnailurl == null ? "" : thumbnailurl;
    }

    public YouTubeVideo() {
    }

    protected YouTubeVideo(Parcel in) {
        videoId = in.readString();
        thumbnailurl = in.readString();
        thumbnailLargeurl = in.readString();
        simpleTitle = in.readString();


        index = in.readLong();
        duration = in.readLong();

        playlistId = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds objects through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<YouTubeVideo> CREATOR = new Parcelable.Creator<YouTubeVideo>() {
        @Override
        public YouTubeVideo createFromParcel(Parcel in) {
            return new YouTubeVideo(in);
        }

        @Override
        public YouTubeVideo[] newArray(int size) {
            return new YouTubeVideo[size];
        }
    };


    public void setSimpleTitle(String simpleTitle) {
        this.simpleTitle = simpleTitle;
    }


    @Override
    public Music.MusicType getMusicType() {
        return Music.MusicType.YOUTUBE;
    }

    @Override
    public String getShowTitle() {
        // Takes part 1 of the split title as the song name. When that part is null or empty it
        // falls back to the whole title, or to "" when the title is null.
        String name = TitleSplitter.getTitlePart(simpleTitle, 1);
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else {
            return simpleTitle == null ? "" : simpleTitle;
        }
    }

    public String getThumbnailLargeUrl() {
        return thumbnailLargeurl == null ? "" : thumbnailLargeurl;
    }

    public void setThumbnailLargeUrl(String thumbnailLargeurl) {
        this.thumbnailLargeurl = thumbnailLargeurl;
    }


    @Override
    public String getAvatarPath() {
        return getThumbnailLargeUrl();
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getAlbumId() {
        // No album is linked, so this always reports 0; getViewCount below also always reports 0.
        return 0;
    }

    @Override
    public long getViewCount() {
        return 0;
    }


    @Override
    public String getArtistName() {
        // Takes part 0 of the split title as the artist. Unlike getShowTitle, an empty part is
        // returned as it is, and only null is replaced by "".
        String name = TitleSplitter.getTitlePart(simpleTitle, 0);
        if (name != null) {
            return name;
        } else {
            return "";
        }
    }

    @Override
    public String getCoverPath() {
        return getThumbnailLargeUrl();
    }

    @Override
    public void setSelect(boolean selected) {
        this.isSelected = selected;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }


    public String getVideoFilePath() {
        // trim runs after ".mp4" is appended, so only leading whitespace of the sanitized title is
        // removed; trailing spaces stay in front of the extension and become part of the path.
        return FileUtils.getDownloadDir() + (FileUtils.getValidFileName(getSimpleTitle()) + ".mp4").trim();
    }


    public boolean isSavedLocally() {
        // Both checks must pass: a download record in MusicLikeManager keyed by this path, and a
        // file that exists there. The file check is skipped when the record check fails. A changed
        // title gives a different path, so an earlier download no longer counts.
        return MusicLikeManager.getInstance().isKeyDownloaded(getVideoFilePath()) && new File(getVideoFilePath()).exists();
    }

    @Override
    public String getPath() {
        // Returns the video id rather than a file location; the local file path comes from
        // getVideoFilePath.
        return videoId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
