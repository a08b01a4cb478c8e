/*
 * Stores one short video in the LIKE_SHORT_VIDEO table, passes it between Android components as a
 * Parcelable, and exposes it to the download code through IDownloadableVideo. The stream URL is
 * not fixed: getDownloadUrl resolves it on demand through parseStreamMetaData, caches it in
 * streamMetaData and writes the change back to the database in the background. setQuality clears
 * the cached URL when the resolution changes, which makes the next getDownloadUrl fetch again.
 * likeId also serves as the download id, and it is combined with getDownloadPath to look up the
 * download status. Equality and hashing depend on videoId alone.
 */
package offline.music.songs.free.music.player.dao.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.file.downloader.DownloadManager;
import com.raldeza.music.business.media.MediaFormat;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.video.StreamMetaData;
import com.raldeza.music.business.video.StreamMetaDataList;
import com.raldeza.music.business.video.VideoResolution;
import com.raldeza.music.business.video.YoutubeStreamFetcher;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.data.IDownloadableVideo;
import offline.music.songs.free.music.player.like.store.ShortVideoLikeManager;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.utils.FileUtils;

import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;

public class LikeShortVideo implements IDownloadableVideo {

    /**
     * Rebuilds instances through the protected Parcel constructor, which must read fields in the
     * same order that writeToParcel writes them.
     */
    public static final Parcelable.Creator<LikeShortVideo> CREATOR = new Parcelable.Creator<LikeShortVideo>() {
        @Override
        public LikeShortVideo createFromParcel(Parcel in) {
            return new LikeShortVideo(in);
        }

        @Override
        public LikeShortVideo[] newArray(int size) {
            return new LikeShortVideo[size];
        }
    };
    Long id;
    private String videoId;
    private int likeId;
    private long fileSize;
    private ListVideo listVideo;
    private StreamMetaData streamMetaData;
    private boolean downloaded;
    /**
     * A UI selection flag that writeToParcel skips and the DAO never stores, so it is false again
     * after unparceling or after a load from the database.
     */
    public transient boolean isSelected;

    /**
     * Reads the same sequence that writeToParcel writes: a marker byte, then the id only when the
     * marker is non-zero, then the remaining fields in order. Changing only one side shifts every
     * later read.
     */
    protected LikeShortVideo(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        videoId = in.readString();
        likeId = in.readInt();
        fileSize = in.readLong();
        listVideo = in.readParcelable(ListVideo.class.getClassLoader());
        streamMetaData = in.readParcelable(StreamMetaData.class.getClassLoader());
        // The flag travels as an int, and any non-zero value reads back as true.
        downloaded = in.readInt() != 0;
    }

    public LikeShortVideo(Long id, String videoId, int likeId, long fileSize, ListVideo listVideo, StreamMetaData streamMetaData, boolean downloaded) {
        this.id = id;
        this.videoId = videoId;
        this.likeId = likeId;
        this.fileSize = fileSize;
        this.listVideo = listVideo;
        this.streamMetaData = streamMetaData;
        this.downloaded = downloaded;
    }

    public LikeShortVideo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong cannot carry a null Long, so a marker byte of 0 records null and a marker of 1
        // means a long value follows.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(videoId);
        dest.writeInt(likeId);
        dest.writeLong(fileSize);
        dest.writeParcelable(listVideo, flags);
        dest.writeParcelable(streamMetaData, flags);
        dest.writeInt(downloaded ? 1 : 0);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getLikeId() {
        return this.likeId;
    }

    public void setLikeId(int likeId) {
        this.likeId = likeId;
    }

    @Override
    public ListVideo getListVideo() {
        return this.listVideo;
    }

    @Override
    public boolean isRunning() {
        ShortVideoLikeManager manager = ShortVideoLikeManager.getInstance();
        // The download state lives in the ShortVideoLikeManager singleton, not in this object.
        return manager.isDownloading(this);
    }

    public void setListVideo(ListVideo listVideo) {
        this.listVideo = listVideo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getDownloadPath()
    {
        // For example, a title that sanitizes to "Clip" gives the short-video folder plus
        // "Clip.mp4". Changing the title changes the path, and getStatus uses this path.
        return FileUtils.getShortVideoDownloadFolder() + FileUtils.getValidFileName(getTitle()) + ".mp4";
    }

    /**
     * Resolves the stream URL on demand; a newly parsed stream is stored back to the database.
     */
    @Override
    public String getDownloadUrl()
    {
        // A fetch happens only when there is no metadata or its URL is empty, and setQuality
        // creates exactly that case. Otherwise the cached URL is returned without a lookup.
        if (streamMetaData == null || TextUtils.isEmpty(streamMetaData.getUrl()))
        {
            try
            {
                StreamMetaData newStream = parseStreamMetaData();
                // Only a result that differs is stored and persisted. A null or equal result keeps
                // the old metadata, so the method then returns whatever URL that metadata holds,
                // which may be empty.
                if (newStream != null && !newStream.equals(streamMetaData))
                {
                    streamMetaData = newStream;
                    // The update is subscribed on the io scheduler and observed on the main
                    // thread. The URL is returned at once and does not wait for the write.
                    DatabaseManager.getInstance()
                            .getSession()
                            .getLikeShortVideoDao()
                            .rx()
                            .update(this)
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .subscribe(new BaseObserver<>());
                }
            } catch (ContentNotAvailableException e) {
                // When the content is unavailable, callers get an empty string instead of an
                // exception.
                return "";
            }
        }
        return streamMetaData == null ? "" : streamMetaData.getUrl();
    }

    @Override
    public boolean isDownloaded()
    {
        return downloaded;
    }

    @Override
    public void setDownloaded(boolean download)
    {
        downloaded = download;
    }

    @Override
    public int getStatus()
    {
        // The status is keyed by likeId together with the computed path, so both must match the
        // values used when the download was enqueued.
        return DownloadManager.getInstance().getDownloadStatus(likeId, getDownloadPath());
    }

    @Override
    public int getDownloadId()
    {
        // likeId serves as the download id, and setDownloadId overwrites it.
        return likeId;
    }

    @Override
    public void setDownloadId(int id)
    {
        likeId = id;
    }

    @Override
    public long getFileSize()
    {
        return fileSize;
    }

    @Override
    public void setFileSize(long size)
    {
        fileSize = size;
    }

    @Override
    public String getTitle()
    {
        return listVideo.getTitle();
    }

    @Override
    public void setQuality(VideoResolution videoResolution)
    {
        if (streamMetaData == null)
        {
            // The new metadata has no URL, a fixed MPEG_4 format and the requested resolution, so
            // the next getDownloadUrl fetches a stream for it.
            streamMetaData = new StreamMetaData(null, MediaFormat.MPEG_4, videoResolution);
        }
        else if (streamMetaData.getResolution() != videoResolution)
        {
            // Clearing the URL only when the resolution actually changes forces a refetch for the
            // new resolution. Choosing the same resolution keeps the cached URL.
            streamMetaData.setResolution(videoResolution);
            streamMetaData.setUrl((String) null);
        }
    }

    public VideoResolution getQuality()
    {
        // Reports 480p when no quality has been chosen yet.
        return streamMetaData == null ? VideoResolution.RES_480P : streamMetaData.getResolution();
    }

    @Override
    public String getPrimarykey()
    {
        return getVideoId();
    }

    @Override
    public boolean equals(Object obj)
    {
        // Two records with different database ids but the same videoId are equal. hashCode matches
        // this and maps a null videoId to 0.
        return obj != null && obj instanceof LikeShortVideo && TextUtils.equals(videoId, ((LikeShortVideo) obj).videoId);
    }

    @Override
    public int hashCode()
    {
        return videoId == null ? 0 : videoId.hashCode();
    }

    @Override
    public boolean isSupportQuality()
    {
        return true;
    }

    public StreamMetaData getStreamMetaData() {
        return this.streamMetaData;
    }

    public void setStreamMetaData(StreamMetaData streamMetaData) {
        this.streamMetaData = streamMetaData;
    }

    public StreamMetaData parseStreamMetaData() throws ContentNotAvailableException {
        // The fetch uses the video id held in listVideo, not this entity's videoId field.
        StreamMetaDataList streamMetaDataList = new YoutubeStreamFetcher(listVideo.getVideoId()).fetchStreams();
        if (streamMetaData == null) {
            // With no chosen quality, the best stream is taken. Otherwise the stream matching the
            // stored resolution is looked up.
            return streamMetaDataList.getBestStream();
        }
        return streamMetaDataList.findStream(streamMetaData.getResolution());
    }

    public boolean getDownloaded() {
        return this.downloaded;
    }

    @Override
    public void setSelect(boolean select) {
        isSelected = select;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }
}
