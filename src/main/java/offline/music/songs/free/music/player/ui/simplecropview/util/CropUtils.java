package offline.music.songs.free.music.player.ui.simplecropview.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.IOException;

/**
 * Small helpers for the crop and blur screens.
 */
public class CropUtils {

    /**
     * Tells the media store that the image behind a content Uri is written: its size and
     * modification time are updated and listeners of the Uri are notified.
     */
    public static void notifyImageSaved(Context context, Uri uri) {
        if (context == null || uri == null || !"content".equals(uri.getScheme())) {
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, now);
        try {
            context.getContentResolver().update(uri, values, null, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        context.getContentResolver().notifyChange(uri, null);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
