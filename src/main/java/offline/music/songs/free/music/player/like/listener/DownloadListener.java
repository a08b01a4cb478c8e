package offline.music.songs.free.music.player.like.listener;

import com.file.downloader.DownloadTask;

/**
 * Sizes and progress are int, so values above Integer.MAX_VALUE cannot be passed without overflow.
 */
public interface DownloadListener {
    void onWaiting(DownloadTask task);
    void onStart(DownloadTask task, String fileUrl, boolean isRangeSupport, int filesize, int success);
    void onError(DownloadTask task, Throwable e);
    void onProgress(DownloadTask task, int loadSize, int filesize);
    void onFinish(DownloadTask task);
    void onBlockComplete(DownloadTask task, int loadSize, int filesize);
    void onBlockProgress(DownloadTask task, int loadSize, int progress);
}
