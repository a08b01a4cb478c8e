/*
 * Static file helpers for the crop screen. insertImage and saveThemeImage register a target image
 * row in MediaStore under the app's SoundMusic folder and return its Uri for the save step to
 * write into. Other helpers resolve a Uri to a file path and measure or empty the video cache
 * folder recursively.
 */
package offline.music.songs.free.music.player.ui.simplecropview;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.raldeza.music.log.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CropFileUtils {
    /**
     * Insert a file into the gallery.
     */
    public static Uri insertImage(Context context, Bitmap.CompressFormat compressFormat) {
        // One timestamp feeds the file name, the title and both date columns, so they all agree.
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.ENGLISH);
        String nowStr = dateFormat.format(date);
        // When storage is not mounted, getSaveDirectory returns null and string concatenation
        // gives the literal prefix "null/".
        String directory = getSaveDirectory(context) + "/";
        // Name is "scv", a 15-character yyyyMMdd_HHmmss stamp, a dot and the format extension;
        // JPEG gives a ".jpeg" suffix.
        String fileName = "scv" + nowStr + "." + getFormatName(compressFormat);
        String saveFilePath = directory + fileName;
        File file = new File(saveFilePath);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, nowStr);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/" + getFormatName(compressFormat));
        values.put(MediaStore.Images.Media.DATA, saveFilePath);
        // MediaStore date columns are in seconds, so the milliseconds value is divided by 1000.
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, Long.valueOf(now / 1000));
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, Long.valueOf(now / 1000));

        // The row is registered before any bytes are written, so a size is recorded only if a file
        // with this exact name already exists.
        if (file.exists()) {
            values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        }

        // Returns the new row's Uri, or whatever insert yields when it fails; the caller writes
        // the bitmap to it.
        return context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Replace the custom theme image in the gallery.
     */
    public static Uri saveThemeImage(Context context, Bitmap.CompressFormat compressFormat) {
        long now = System.currentTimeMillis();
        String directory = getSaveDirectory(context) + "/";
        // The name is fixed, so every theme save targets the same entry. The extension stays .jpg
        // even when compressFormat sets a different MIME type.
        String fileName = "custom_theme.jpg";
        String saveFilePath = directory + fileName;

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        // Adding the current time makes each inserted theme row's title different.
        values.put(MediaStore.Images.Media.TITLE, "custom_theme" + System.currentTimeMillis());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/" + getFormatName(compressFormat));
        values.put(MediaStore.Images.Media.DATA, saveFilePath);
        ContentResolver resolver = context.getContentResolver();
        String selection = MediaStore.Images.Media.DISPLAY_NAME + "= ?";
        // Looks up an existing row by display name so the old theme entry can be removed before
        // the new one is inserted.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, new String[]{fileName}, null);
        if (cursor != null) {
            // Only the first matching row is deleted; any further rows with the same name remain.
            if (cursor.moveToFirst()) {
                if (cursor.getColumnIndex(MediaStore.Images.Media.DATA) > -1) {
                    // The check above looks for the DATA column, but the id is read from _ID; an
                    // id of 0 is taken as missing and nothing is deleted.
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    if (id != 0) {
                        String idC = "content://media/external/images/media/" + id;
                        resolver.delete(Uri.parse(idC), null, null);
                        Logger.verbose("theme", "resolver.delete");
                    }
                }
            }
            cursor.close();
        }
        Logger.verbose("theme", "resolver.insert");
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns the SoundMusic folder under external storage and creates it when absent (the mkdirs
     * result is not checked); returns null when storage is not mounted.
     */
    public static String getSaveDirectory(Context context) {
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) { // check whether the sdcard is mounted
            File file = Environment.getExternalStorageDirectory();
            String filePath = file.getAbsolutePath() + "/SoundMusic";
            File fileDir = new File(filePath);
            if (!(fileDir.exists())) {
                fileDir.mkdirs();
            }
            return filePath;
        }
        return null;
    }

    /**
     * WEBP maps to "webp"; every other format other than JPEG maps to "png".
     */
    public static String getFormatName(Bitmap.CompressFormat format) {
        switch (format) {
            case JPEG:
                return "jpeg";

            case PNG:
                return "png";

            case WEBP:
                return "webp";
        }
        return "png";
    }

    /**
     * A null scheme or a file scheme returns the Uri path directly. A content scheme reads the
     * DATA column of the first row, giving null when there is no row or no such column. Any other
     * scheme returns null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        String pathResult = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            pathResult = uri.getPath();
        } else if ("file".equals(scheme)) {
            pathResult = uri.getPath();
        } else if ("content".equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                    null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        pathResult = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return pathResult;
    }

    public static File getVideoCacheDir(final Context context) {
        // The video cache lives in a "video-cache" folder under the app's external cache
        // directory.
        return new File(context.getExternalCacheDir(), "video-cache");
    }

    /**
     * Sums file lengths depth-first. Anything that is not an existing file is recursed into; a
     * missing path or a null listing (not a directory, or an I/O error) adds 0.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file.exists()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isFile() && child.exists()) {
                        size += child.length();
                    } else {
                        size += getFolderSize(child);
                    }
                }
            }
        }
        return size;
    }

    public static void clearVideoCache(final Context context) throws IOException {
        // Deletes everything inside the cache folder but keeps the folder itself.
        deleteContents(getVideoCacheDir(context));
    }

    private static void deleteContents(final File dir) throws IOException {
        if (!dir.exists()) return;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteRecursively(file);
            }
        }
    }

    /**
     * Directories are emptied first because File.delete fails on a non-empty directory.
     */
    private static void deleteRecursively(final File file) throws IOException {
        if (file.isFile() && file.exists()) {
            deleteFile(file);
        } else {
            deleteContents(file);
            deleteFile(file);
        }
    }

    private static void deleteFile(final File file) throws IOException {
        // An already missing file is not an error. A failed delete throws, which stops deletion of
        // the remaining entries.
        if (file.exists() && !file.delete()) {
            throw new IOException(String.format("File %s can't be deleted", file.getAbsolutePath()));
        }
    }
}
