/*
 * Holds one video entry, filled from JSON through Gson field names or rebuilt from a Parcel, and
 * shown as one row of a multi-type list. Two separate int codes steer its behaviour: videoType
 * picks where getFilePath looks for the downloaded file, and type is handed to the list adapter
 * through getItemType to choose a row layout. The Parcel constructor and writeToParcel read and
 * write the same fields in the same order, so the two must change together. Field initializers
 * give objects built with the no-arg constructor, including by Gson, videoType 0 and type 16
 * unless the data sets them.
 */
package offline.music.songs.free.music.player.ui.listvideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;

import offline.music.songs.free.music.player.utils.FileUtils;

public class ListVideo implements Parcelable, MultiItemEntity {

    /**
     * Values for videoType; getFilePath returns the stored path for 2 and 3 and builds a path for
     * every other value.
     */
    public static final int VIDEO_TYPE_SHORT_VIDEOS = 0;
    public static final int VIDEO_TYPE_SUBSCRIPTIONS = 1;
    public static final int VIDEO_TYPE_LOCAL_SHORT_VIDEOS = 2;
    public static final int VIDEO_TYPE_LOCAL_SUBSCRIPTIONS = 3;
    /**
     * Values for type, which getItemType returns as the row kind; they are a separate code set
     * from videoType, though both are ints.
     */
    public static final int ITEM_TYPE_NORMAL = 16;
    public static final int ITEM_TYPE_HISTORY = 17;

    /**
     * Lets Android rebuild a ListVideo from a Parcel through the protected constructor, and
     * allocate arrays of them.
     */
    public static final Creator<ListVideo> CREATOR = new Creator<ListVideo>() {
        @Override
        public ListVideo createFromParcel(Parcel in) {
            return new ListVideo(in);
        }

        @Override
        public ListVideo[] newArray(int size) {
            return new ListVideo[size];
        }
    };

    /**
     * Gson reads this from the JSON key video_id and id from sv_id; the other fields use their own
     * names as keys.
     */
    @SerializedName("video_id")
    private String videoId;
    @SerializedName("sv_id")
    private long id;
    private String thumbnailurl;
    private String thumbnailLargeurl;
    private String title;
    private String duration;
    private BigInteger likeCount;
    private BigInteger viewCount;
    private BigInteger favoriteCount;
    private BigInteger commentCount;
    private BigInteger dislikeCount;
    private int progress;
    private boolean like;
    private boolean firstStart;
    private String channelThumbnail;
    private long publishDate;
    /**
     * Defaults to short videos, so getFilePath uses the short-video folder when no type was set.
     */
    private int videoType = VIDEO_TYPE_SHORT_VIDEOS;
    private boolean liked; // đã like chưa
    private long channelVideoId;
    /**
     * Row kind for the list adapter; defaults to the normal row.
     */
    private int type = ITEM_TYPE_NORMAL;
    private String downloadPath;
    private long fileSize;
    private boolean isSelected;

    public ListVideo() {
    }

    /**
     * Must read each value in exactly the order writeToParcel wrote it; a field added, removed or
     * moved on only one side shifts every later read and corrupts the object. Booleans come back
     * from single bytes, where any nonzero byte means true.
     */
    protected ListVideo(Parcel in) {
        videoId = in.readString();
        id = in.readLong();
        thumbnailurl = in.readString();
        thumbnailLargeurl = in.readString();
        title = in.readString();
        duration = in.readString();
        // Counts travel as Serializable objects because Parcel has no BigInteger method.
        likeCount = (BigInteger) in.readSerializable();
        viewCount = (BigInteger) in.readSerializable();
        favoriteCount = (BigInteger) in.readSerializable();
        commentCount = (BigInteger) in.readSerializable();
        dislikeCount = (BigInteger) in.readSerializable();
        progress = in.readInt();
        like = in.readByte() != 0;
        firstStart = in.readByte() != 0;
        channelThumbnail = in.readString();
        publishDate = in.readLong();
        videoType = in.readInt();
        liked = in.readByte() != 0;
        channelVideoId = in.readLong();
        type = in.readInt();
        downloadPath = in.readString();
        fileSize = in.readLong();
        isSelected = in.readByte() != 0;
    }

    /**
     * Gives the on-disk location of the video's file. Local types 2 and 3 return downloadPath as
     * stored, which is null if it was never set. Subscriptions (1) and every other value,
     * including the default 0 and any unknown code, join a FileUtils folder string directly to the
     * cleaned title plus ".mp4", with no separator added here; for a subscription titled "Clip"
     * the result is the subscription folder string followed by FileUtils.getValidFileName("Clip")
     * + ".mp4". Because the name comes only from the title, two videos with the same cleaned title
     * and type map to the same path.
     */
    public String getFilePath() {
        if (getVideoType() == ListVideo.VIDEO_TYPE_LOCAL_SHORT_VIDEOS || getVideoType() == ListVideo.VIDEO_TYPE_LOCAL_SUBSCRIPTIONS) {
            return downloadPath;
        } else if (getVideoType() == ListVideo.VIDEO_TYPE_SUBSCRIPTIONS) {
            String parentPath = FileUtils.getSubscriptionDownloadFolder();
            String childPath = FileUtils.getValidFileName(getTitle()) + ".mp4";
            return parentPath + childPath;
        } else {
            String parentPath = FileUtils.getShortVideoDownloadFolder();
            String childPath = FileUtils.getValidFileName(getTitle()) + ".mp4";
            return parentPath + childPath;
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getChannelVideoId() {
        return channelVideoId;
    }

    public void setChannelVideoId(long channelVideoId) {
        this.channelVideoId = channelVideoId;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public String getChannelThumbnail() {
        return channelThumbnail;
    }

    public void setChannelThumbnail(String channelThumbnail) {
        this.channelThumbnail = channelThumbnail;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isFirstStart() {
        return firstStart;
    }

    public void setFirstStart(boolean firstStart) {
        this.firstStart = firstStart;
    }

    /**
     * Separate flag from liked; both are stored and parceled independently, and nothing here keeps
     * them in step.
     */
    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getThumbnailurl() {
        return thumbnailurl;
    }

    public void setThumbnailurl(String thumbnailurl) {
        this.thumbnailurl = thumbnailurl;
    }

    public String getThumbnailLargeurl() {
        return thumbnailLargeurl;
    }

    public void setThumbnailLargeurl(String thumbnailLargeurl) {
        this.thumbnailLargeurl = thumbnailLargeurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public BigInteger getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(BigInteger likeCount) {
        this.likeCount = likeCount;
    }

    public BigInteger getViewCount() {
        return viewCount;
    }

    public void setViewCount(BigInteger viewCount) {
        this.viewCount = viewCount;
    }

    public void setFavoriteCount(BigInteger favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setCommentCount(BigInteger commentCount) {
        this.commentCount = commentCount;
    }

    public void setDislikeCount(BigInteger dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Prints the fields up to type; downloadPath, fileSize and isSelected are not included.
     */
    @Override
    public String toString() {
        return "ListVideo{" +
                "videoId='" + videoId + '\'' +
                ", id=" + id +
                ", thumbnailurl='" + thumbnailurl + '\'' +
                ", thumbnailLargeurl='" + thumbnailLargeurl + '\'' +
                ", title='" + title + '\'' +
                ", duration='" + duration + '\'' +
                ", likeCount=" + likeCount +
                ", viewCount=" + viewCount +
                ", favoriteCount=" + favoriteCount +
                ", commentCount=" + commentCount +
                ", dislikeCount=" + dislikeCount +
                ", progress=" + progress +
                ", like=" + like +
                ", firstStart=" + firstStart +
                ", channelThumbnail='" + channelThumbnail + '\'' +
                ", publishDate=" + publishDate +
                ", videoType=" + videoType +
                ", liked=" + liked +
                ", channelVideoId=" + channelVideoId +
                ", type=" + type +
                '}';
    }

    /**
     * Returns type, not videoType, so the adapter picks the row layout from ITEM_TYPE_NORMAL or
     * ITEM_TYPE_HISTORY.
     */
    @Override
    public int getItemType() {
        return type;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads; booleans go out as one byte, 1 or 0,
     * and the BigInteger counts as Serializable objects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeLong(id);
        dest.writeString(thumbnailurl);
        dest.writeString(thumbnailLargeurl);
        dest.writeString(title);
        dest.writeString(duration);
        dest.writeSerializable(likeCount);
        dest.writeSerializable(viewCount);
        dest.writeSerializable(favoriteCount);
        dest.writeSerializable(commentCount);
        dest.writeSerializable(dislikeCount);
        dest.writeInt(progress);
        dest.writeByte((byte) (like ? 1 : 0));
        dest.writeByte((byte) (firstStart ? 1 : 0));
        dest.writeString(channelThumbnail);
        dest.writeLong(publishDate);
        dest.writeInt(videoType);
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeLong(channelVideoId);
        dest.writeInt(type);
        dest.writeString(downloadPath);
        dest.writeLong(fileSize);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
