/*
 * Removes a liked channel video in two ways: one method deletes its database row through the
 * shared DAO session, the other deletes the downloaded file and its partial-download temp file
 * from disk.
 */
package offline.music.songs.free.music.player.utils;

import android.content.Context;

import java.io.File;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.LikeChannelVideo;

public class LikeChannelVideoFiles {

    /**
     * 删除数据库
     */
    public static void deleteFromDatabase(final LikeChannelVideo like) {

        DatabaseManager.getInstance().getSession().getLikeChannelVideoDao().delete(like);
    }

    /**
     * 删除本地文件
     *
     * @param like 播放的资源
     */
    public static boolean deleteDownloadFiles(final Context aty, final LikeChannelVideo like) {

        // getDownloadPath must not be null. The result is true only when every file that existed
        // was deleted, and missing files count as success. A media scan is requested after a
        // successful delete so the media library drops the file.
        File file = new File(like.getDownloadPath());
        boolean flag = true;

        // 待下载的路径，也需要做删除
        if (file.exists()) {

            if (file.delete()) {

                MusicUtils.notifyMediaScan(AppContextUtils.getContext(), file);

            } else {

                flag = false;
            }
        }
        // FileDownloadUtils derives the temp path of an unfinished download from the final path.
        // The temp file is tried even when the main delete failed.
        File temp = new File(FileDownloadUtils.getTempPath(like.getDownloadPath()));
        if (temp.exists()) {

            boolean isSuccess = temp.delete();

            flag = flag && isSuccess;
        }

        return flag;
    }
}
