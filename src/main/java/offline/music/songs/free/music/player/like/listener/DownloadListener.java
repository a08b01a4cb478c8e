/*
 * Declares the callbacks for one download's life: waiting and start, overall and per-block
 * progress, block completion, and finish or error. Each callback receives the library's
 * BaseDownloadTask.
 */
package offline.music.songs.free.music.player.like.listener;

import com.liulishuo.filedownloader.BaseDownloadTask;

public interface DownloadListener {
    void onWaiting(BaseDownloadTask task);
    void onStart(BaseDownloadTask task, String fileUrl, boolean isRangeSupport, int filesize, int success);
    void onError(BaseDownloadTask task, Throwable e);
    void onProgress(BaseDownloadTask task, int loadSize, int filesize);
    void onFinish(BaseDownloadTask task);
    void onBlockComplete(BaseDownloadTask task, int loadSize, int filesize);
    void onBlockProgress(BaseDownloadTask task, int loadSize, int progress);
}
