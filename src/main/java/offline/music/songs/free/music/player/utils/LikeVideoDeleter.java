/*
 * Removes a liked short video's database row (deleteLikeVideo) and, as a separate step, its
 * downloaded file and the downloader's temp file.
 */
package offline.music.songs.free.music.player.utils;

import android.content.Context;

import java.io.File;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.LikeShortVideo;

public class LikeVideoDeleter {
    public static void deleteLikeVideo(LikeShortVideo video) {
        DatabaseManager.getInstance().getSession().getLikeShortVideoDao().delete(video);
    }

    /**
     * Returns false if either file exists but cannot be deleted; files that are absent count as
     * success. After the main file is deleted, the media store is asked to rescan it. Both paths
     * derive from getDownloadPath, which must be non-null.
     */
    public static boolean deleteLikeVideoFiles(Context context, LikeShortVideo video) {
        boolean result = true;
        File file = new File(video.getDownloadPath());
        if (file.exists()) {
            boolean isFileDeleted = file.delete();
            if (isFileDeleted) {
                // Refresh the media store
                MusicUtils.notifyMediaScan(AppContextUtils.getContext(), file);
                result = true;
            } else {
                result = false;
            }
        }

        file = new File(FileDownloadUtils.getTempPath(video.getDownloadPath()));
        if (file.exists()) {
            return file.delete() && result;
        }
        return result;
    }
}
