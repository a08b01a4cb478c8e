package offline.music.songs.free.music.player.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Files and the app's download folders. Folder paths end with "/".
 */
public class FileUtils {

    private static String getAppFolder(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "SoundMusic/" + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    /** Downloaded songs (mp4); also scanned for downloaded videos and used for covers. */
    public static String getDownloadDir() {
        return getAppFolder("Download");
    }

    /** Downloaded short videos. */
    public static String getShortVideoDownloadFolder() {
        return getAppFolder("ShortVideo");
    }

    /** Downloaded subscription videos. */
    public static String getSubscriptionDownloadFolder() {
        return getAppFolder("Subscription");
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /** The title as a file name: characters that file systems refuse become "_". */
    public static String getValidFileName(String name) {
        if (name == null) {
            return "";
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\r\\n\\t]", "_");
    }

    /** "artist - album", or just the one that is known. */
    public static String formatArtistAlbum(String artist, String album) {
        if (TextUtils.isEmpty(album) || "<unknown>".equals(album)) {
            return artist == null ? "" : artist;
        }
        if (TextUtils.isEmpty(artist)) {
            return album;
        }
        return artist + " - " + album;
    }
}
