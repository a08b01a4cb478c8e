package offline.music.songs.free.music.player.data;

import com.raldeza.music.business.video.VideoResolution;

/**
 * Something the download center can download: songs and liked videos. The download id is the
 * FileDownloader task id; the primary key identifies the item among its kind.
 */
public interface DownloadItem extends Selectable {

    String getPrimarykey();

    String getTitle();

    String getDownloadUrl();

    String getDownloadPath();

    int getDownloadId();

    void setDownloadId(int id);

    long getFileSize();

    void setFileSize(long size);

    boolean isDownloaded();

    void setDownloaded(boolean downloaded);

    /** The download state as DownloadManager reports it. */
    int getStatus();

    /** True when the item can be downloaded at a chosen quality. */
    boolean isSupportQuality();

    void setQuality(VideoResolution videoResolution);
}
