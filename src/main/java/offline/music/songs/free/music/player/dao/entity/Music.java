/*
 * Holds one song row and everything the player and the downloader need from it. MusicDao builds
 * instances from cursor rows and attaches a DaoSession through __setDaoSession. That session backs
 * the lazy artist and album relations, refresh, update, needCached and the write-back in
 * getDownloadUrl. Instances rebuilt from a Parcel get no session, so the name, avatar and cover
 * helpers return empty strings for them instead of throwing. Play paths are tried in a fixed
 * order: the downloaded file, then the md5-named cache file, then the YouTube watch page or a
 * freshly fetched stream URL, then the stored path.
 */
package offline.music.songs.free.music.player.dao.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.file.downloader.DownloadManager;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.raldeza.music.business.exception.BusinessException;
import com.raldeza.music.business.media.MediaFormat;
import com.raldeza.music.business.video.StreamMetaData;
import com.raldeza.music.business.video.StreamMetaDataList;
import com.raldeza.music.business.video.VideoResolution;
import com.raldeza.music.business.video.YoutubeStreamFetcher;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.converter.PropertyConverter;
import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;

import java.io.File;
import java.util.List;

import offline.music.songs.free.music.player.data.DownloadItem;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.eventbus.MusicSubscriber;
import offline.music.songs.free.music.player.ui.simplecropview.CropFileUtils;
import offline.music.songs.free.music.player.utils.FileUtils;
import offline.music.songs.free.music.player.utils.TextMatchUtils;
import offline.music.songs.free.music.player.utils.TitleSplitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A song or video row of table MUSIC. For YOUTUBE the path holds the video id. Two instances are
 * equal when their paths match.
 */
public class Music implements MusicEntity, DownloadItem {

    /**
     * Persisted and parceled by ordinal, so reordering or inserting constants changes the meaning
     * of stored rows; new types belong at the end.
     */
    public enum MusicType {
        LOCAL_MP3, LOCAL_MP4, SOUND_CLOUD, YOUTUBE
    }

    /**
     * Stores MusicType as its ordinal, so queries compare with MusicType.X.ordinal().
     */
    public static class MusicTypeConverter implements PropertyConverter<MusicType, Integer> {
        @Override
        public MusicType convertToEntityProperty(Integer databaseValue) {
            // A stored value outside 0..3 throws ArrayIndexOutOfBoundsException; null maps to
            // null.
            return databaseValue == null ? null : MusicType.values()[databaseValue];
        }

        @Override
        public Integer convertToDatabaseValue(MusicType entityProperty) {
            return entityProperty == null ? null : entityProperty.ordinal();
        }
    }

    /**
     * Rebuilds instances through the Parcel constructor, which never sets the session fields, so a
     * parceled copy is detached.
     */
    public static final Parcelable.Creator<Music> CREATOR = new Parcelable.Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    /**
     * Row id; null until the first insert, when MusicDao.updateKeyAfterInsert fills it in.
     */
    private Long musicId;
    private String title;
    /**
     * Also the key for equals, hashCode and getPrimarykey, and its md5 is the name of the cache
     * file.
     */
    private String path;
    private MusicType musicType;
    private long artistId;
    private long albumId;
    private long duration;
    private String fileName;
    private long fileSize;
    private long dateAdded;
    private long dateModified;
    /**
     * Counts only together with a file check: hasDownloadedFile also requires the file at
     * getDownloadPath to exist.
     */
    private boolean downloaded;
    private int downloadId;
    /**
     * Chosen stream with its resolution, format and URL; stored as text by
     * StreamMetaDataConverter, and setQuality nulls its URL when the resolution changes.
     */
    private StreamMetaData streamMetaData;
    private long cloudMusicId;
    private boolean needCache;

    /** Id of the play list this song was loaded from; not stored. */
    public transient String playListId;
    /**
     * Selection state for list UI; neither stored in the table nor written to the parcel.
     */
    public transient boolean isSelected;

    /**
     * Set by MusicDao.attachEntity; null for new or parceled instances, which makes the DAO-backed
     * methods throw DaoException.
     */
    private transient DaoSession daoSession;
    private transient MusicDao myDao;

    private Artist artist;
    /**
     * Id the cached artist was loaded for; when it differs from artistId, getArtist loads again.
     */
    private transient Long artist__resolvedKey;
    private Album album;
    private transient Long album__resolvedKey;

    /**
     * Used by MusicDao.readEntity with the columns in table order; it does not attach a session.
     */
    public Music(Long musicId, String title, String path, MusicType musicType, long artistId, long albumId, long duration,
                 String fileName, long fileSize, long dateAdded, long dateModified, boolean downloaded, int downloadId,
                 StreamMetaData streamMetaData, long cloudMusicId, boolean needCache) {
        this.musicId = musicId;
        this.title = title;
        this.path = path;
        this.musicType = musicType;
        this.artistId = artistId;
        this.albumId = albumId;
        this.duration = duration;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
        this.downloaded = downloaded;
        this.downloadId = downloadId;
        this.streamMetaData = streamMetaData;
        this.cloudMusicId = cloudMusicId;
        this.needCache = needCache;
    }

    /**
     * For new rows; path and musicType stay null until set.
     */
    public Music() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Music(Parcel in) {
        // A presence byte and then the value, mirroring how writeToParcel handles the boxed id.
        musicId = in.readByte() == 0 ? null : in.readLong();
        title = in.readString();
        path = in.readString();
        int type = in.readInt();
        // -1 encodes a null type; any other value is an ordinal, so sender and receiver need the
        // same enum order.
        musicType = type < 0 ? null : MusicType.values()[type];
        artistId = in.readLong();
        albumId = in.readLong();
        duration = in.readLong();
        fileName = in.readString();
        fileSize = in.readLong();
        dateAdded = in.readLong();
        dateModified = in.readLong();
        downloaded = in.readInt() != 0;
        downloadId = in.readInt();
        streamMetaData = in.readParcelable(StreamMetaData.class.getClassLoader());
        cloudMusicId = in.readLong();
        needCache = in.readInt() != 0;
        // playListId travels in the parcel although the table does not store it; isSelected and
        // the session do not travel.
        playListId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; a new field has to be added
        // to both at the same position.
        if (musicId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(musicId);
        }
        dest.writeString(title);
        dest.writeString(path);
        dest.writeInt(musicType == null ? -1 : musicType.ordinal());
        dest.writeLong(artistId);
        dest.writeLong(albumId);
        dest.writeLong(duration);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeLong(dateAdded);
        dest.writeLong(dateModified);
        dest.writeInt(downloaded ? 1 : 0);
        dest.writeInt(downloadId);
        dest.writeParcelable(streamMetaData, flags);
        dest.writeLong(cloudMusicId);
        dest.writeInt(needCache ? 1 : 0);
        dest.writeString(playListId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getMusicId() {
        return musicId;
    }

    public void setMusicId(Long musicId) {
        this.musicId = musicId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public MusicType getMusicType() {
        return musicType;
    }

    public void setMusicType(MusicType musicType) {
        this.musicType = musicType;
    }

    public long getArtistId() {
        return artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    @Override
    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    @Override
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    /**
     * Same value as isDownloaded; this is the getter MusicDao.bindValues reads.
     */
    public boolean getDownloaded() {
        return downloaded;
    }

    @Override
    public boolean isDownloaded() {
        return downloaded;
    }

    @Override
    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    @Override
    public int getDownloadId() {
        return downloadId;
    }

    @Override
    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public StreamMetaData getStreamMetaData() {
        return streamMetaData;
    }

    public void setStreamMetaData(StreamMetaData streamMetaData) {
        this.streamMetaData = streamMetaData;
    }

    public long getCloudMusicId() {
        return cloudMusicId;
    }

    public void setCloudMusicId(long cloudMusicId) {
        this.cloudMusicId = cloudMusicId;
    }

    public boolean getNeedCache() {
        return needCache;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    /** To-one relation by artistId, resolved on first access. */
    public Artist getArtist() {
        // Loads again only when artistId changed since the last load; if no Artist row has that
        // id, load returns null and that null is cached as well.
        long __key = this.artistId;
        if (artist__resolvedKey == null || !artist__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Artist artistNew = daoSession.getArtistDao().load(__key);
            // The artist and its key are written together under the instance lock, the same lock
            // setArtist takes.
            synchronized (this) {
                artist = artistNew;
                artist__resolvedKey = __key;
            }
        }
        return artist;
    }

    public void setArtist(Artist artist) {
        // Null is refused because artistId is a NOT NULL long column with no way to express
        // absence.
        if (artist == null) {
            throw new DaoException("To-one property 'artistId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.artist = artist;
            // Marks the new id as resolved, so the next getArtist returns this object without a
            // query, even without a session.
            artistId = artist.getArtistId();
            artist__resolvedKey = artistId;
        }
    }

    /** To-one relation by albumId, resolved on first access. */
    public Album getAlbum() {
        // Same caching rule as getArtist, keyed on albumId.
        long __key = this.albumId;
        if (album__resolvedKey == null || !album__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Album albumNew = daoSession.getAlbumDao().load(__key);
            synchronized (this) {
                album = albumNew;
                album__resolvedKey = __key;
            }
        }
        return album;
    }

    public void setAlbum(Album album) {
        // Refused for the same reason as in setArtist: ALBUM_ID is NOT NULL.
        if (album == null) {
            throw new DaoException("To-one property 'albumId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.album = album;
            albumId = album.getAlbumId();
            album__resolvedKey = albumId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. */
    public void refresh() {
        // Reloads every column from the row, replacing field values not yet saved.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. */
    public void update() {
        // Writes every column from the current fields, streamMetaData included.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, since myDao follows the session.
        myDao = daoSession != null ? daoSession.getMusicDao() : null;
    }

    /**
     * The relations need a session unless they were set or resolved before; without one the
     * artist and album read as absent.
     */
    private Artist artistOrNull() {
        // Example: a parceled copy has neither a session nor a resolved key, so this returns null
        // and getArtistName gives an empty string; a copy whose artist was set with setArtist
        // still returns that artist.
        return daoSession == null && artist__resolvedKey == null ? null : getArtist();
    }

    private Album albumOrNull() {
        return daoSession == null && album__resolvedKey == null ? null : getAlbum();
    }

    @Override
    public String getArtistName() {
        Artist artist = artistOrNull();
        // A missing artist row and a null name both map to an empty string, so callers can compare
        // and concatenate without null checks.
        return artist == null || artist.getArtist() == null ? "" : artist.getArtist();
    }

    /** Resolves the artist name on the io thread and delivers it on the main thread. */
    public Observable<String> getArtistNameRx() {
        // The lookup may hit the database, hence the io scheduler; each subscription runs the
        // lookup again.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(getArtistName());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Head part of a YouTube title, taken as the artist. */
    public String getYoutubeArtistName() {
        // Part 0 of the TitleSplitter split; getShowTitle takes part 1.
        return TitleSplitter.getTitlePart(title, 0);
    }

    @Override
    public String getAvatarPath() {
        Artist artist = artistOrNull();
        return artist == null || artist.getAvatarPath() == null ? "" : artist.getAvatarPath();
    }

    @Override
    public String getCoverPath() {
        Album album = albumOrNull();
        return album == null || album.getCoverPath() == null ? "" : album.getCoverPath();
    }

    public String getSimpleTitle() {
        return title == null ? "" : title;
    }

    /**
     * YouTube titles show their tail part (the song name), falling back to the whole title.
     */
    @Override
    public String getShowTitle() {
        // Example: for a YOUTUBE title that TitleSplitter splits into two parts, part 1 is shown;
        // if part 1 is empty, the whole title is shown; other types show the whole title or an
        // empty string.
        if (musicType == MusicType.YOUTUBE) {
            String name = TitleSplitter.getTitlePart(title, 1);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return getSimpleTitle();
    }

    @Override
    public long getViewCount() {
        return 0;
    }

    public String getYoutubeUrl() {
        return "https://www.youtube.com/watch?v=" + path;
    }

    /** Search match on the title or the artist name. */
    public boolean contain(String keyword) {
        // Matches on the resolved artist name, so a detached entity with no cached artist matches
        // on its title only.
        return TextMatchUtils.containsIgnoringCase(title, keyword)
                || TextMatchUtils.containsIgnoringCase(getArtistName(), keyword);
    }

    /**
     * A non-local song still needs its cache while it belongs to a FAVORITE or CUSTOM play list.
     */
    public boolean needCached() {
        // Unlike the name getters this has no detached fallback: it queries the link table, so it
        // needs a session.
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Each link row names one play list; the lists are loaded one at a time and the loop stops
        // at the first FAVORITE or CUSTOM one.
        List<PlayMusicTable> tables = daoSession.getPlayMusicTableDao().queryBuilder()
                .where(PlayMusicTableDao.Properties.MusicId.eq(musicId)).list();
        for (PlayMusicTable table : tables) {
            // A link to a play list that no longer exists is skipped.
            PlayList playList = daoSession.getPlayListDao().load(table.getPlayListId());
            if (playList != null && (playList.getPlayListType() == PlayList.PlayListType.FAVORITE
                    || playList.getPlayListType() == PlayList.PlayListType.CUSTOM)) {
                return true;
            }
        }
        return false;
    }

    private File getCacheFile(Context context) {
        // The name is the md5 of path, so instances that are equal by path share one cache file.
        return new File(CropFileUtils.getVideoCacheDir(context), FileDownloadUtils.md5(path));
    }

    /** Whether the stream of this online song is in the video cache. */
    public boolean isCached(Context context) {
        // Local types never count as cached, and path is checked for null before it is hashed into
        // a file name.
        return musicType != MusicType.LOCAL_MP3 && musicType != MusicType.LOCAL_MP4 && path != null
                && getCacheFile(context).exists();
    }

    public void deleteCached(Context context) {
        // Runs for any type; the result of delete is ignored, so a missing file is not an error.
        if (path != null) {
            getCacheFile(context).delete();
        }
    }

    private boolean hasDownloadedFile() {
        // The flag alone is not enough: if the file is removed, this turns false and playback
        // falls back to the cache or the stream.
        return downloaded && new File(getDownloadPath()).exists();
    }

    /**
     * Where the player reads the song: the downloaded file, then the cache, then the YouTube page
     * or the stored path.
     */
    public String getMusicPlayPath(Context context) {
        // Example: a YOUTUBE song that is downloaded and still on disk plays from getDownloadPath;
        // once that file is gone it plays from the cache file if there is one, else from the watch
        // URL.
        if (hasDownloadedFile()) {
            return getDownloadPath();
        }
        if (isCached(context)) {
            return getCacheFile(context).getAbsolutePath();
        }
        if (musicType == MusicType.YOUTUBE) {
            return getYoutubeUrl();
        }
        return path;
    }

    /**
     * Resolves the playable path of a YouTube song on the io thread: the downloaded file, the
     * cache, or the best stream. A video that is no longer available ends in a BusinessException.
     */
    public Subscription getYouTubePath(final Context context, MusicSubscriber<String> subscriber) {
        // Same order as getMusicPlayPath, except that the last step fetches a direct stream URL
        // instead of returning the watch page.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> s) {
                if (hasDownloadedFile()) {
                    s.onNext(getDownloadPath());
                } else if (isCached(context)) {
                    s.onNext(getCacheFile(context).getAbsolutePath());
                } else {
                    try {
                        // Network fetch on the io thread; a null best stream is handled like an
                        // unavailable video.
                        StreamMetaData stream = new YoutubeStreamFetcher(path).fetchStreams().getBestStream();
                        if (stream == null) {
                            throw new BusinessException();
                        }
                        s.onNext(stream.getUrl());
                    } catch (ContentNotAvailableException e) {
                        // Thrown inside the OnSubscribe, so the subscriber receives it as an error
                        // instead of a path.
                        throw new BusinessException();
                    }
                }
                // Reached only after a path was emitted; a throw above skips it.
                s.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /** The same file as YouTubeVideo.getVideoFilePath for this title. */
    @Override
    public String getDownloadPath() {
        // Depends only on the title: renaming the song changes the expected file, and songs whose
        // cleaned titles match share one path.
        return FileUtils.getDownloadDir() + (FileUtils.getValidFileName(getSimpleTitle()) + ".mp4").trim();
    }

    /**
     * Resolves the stream URL on demand and stores a newly parsed stream with the row.
     */
    @Override
    public String getDownloadUrl() {
        // The fetch runs only when no URL is held; setQuality nulls the URL to force it.
        if (streamMetaData == null || TextUtils.isEmpty(streamMetaData.getUrl())) {
            try {
                StreamMetaDataList streams = new YoutubeStreamFetcher(path).fetchStreams();
                // With no earlier metadata the best stream is taken; otherwise the stream with the
                // chosen resolution, for example after setQuality stored a resolution with a null
                // URL.
                StreamMetaData newStream = streamMetaData == null ? streams.getBestStream()
                        : streams.findStream(streamMetaData.getResolution());
                if (newStream != null && !newStream.equals(streamMetaData)) {
                    streamMetaData = newStream;
                    // Only an attached row with an id has the new stream saved; otherwise it is
                    // kept in memory only.
                    if (myDao != null && musicId != null) {
                        myDao.update(this);
                    }
                }
            } catch (ContentNotAvailableException e) {
                // An unavailable video gives an empty URL rather than an exception.
                return "";
            }
        }
        return streamMetaData == null ? "" : streamMetaData.getUrl();
    }

    @Override
    public int getStatus() {
        // Status is looked up by both the download id and the target path.
        return DownloadManager.getInstance().getDownloadStatus(downloadId, getDownloadPath());
    }

    @Override
    public void setQuality(VideoResolution videoResolution) {
        if (streamMetaData == null) {
            // The URL stays null so that getDownloadUrl fetches a stream of this resolution; the
            // format is fixed to MPEG_4.
            streamMetaData = new StreamMetaData(null, MediaFormat.MPEG_4, videoResolution);
        } else if (streamMetaData.getResolution() != videoResolution) {
            streamMetaData.setResolution(videoResolution);
            // A changed resolution drops the old URL; picking the same resolution keeps the URL
            // and avoids a new fetch.
            streamMetaData.setUrl((String) null);
        }
    }

    @Override
    public String getPrimarykey() {
        // Download code keys items by path, matching equals.
        return path;
    }

    @Override
    public boolean isSupportQuality() {
        return musicType == MusicType.YOUTUBE;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelect(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares paths only, so rows with different ids but the same path are equal, and two
        // instances with null paths are equal too.
        return obj instanceof Music && TextUtils.equals(path, ((Music) obj).path);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: equal paths give equal hashes, and a null path gives 0.
        return path == null ? 0 : path.hashCode();
    }
}
