/*
 * Tells whether a drawable's bitmap has been recycled. A drawable that is not a BitmapDrawable
 * counts as not recycled, and isBitmapRecycled needs a non-null bitmap.
 */
package offline.music.songs.free.music.player.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtils {

    public static boolean isDrawableRecycled(Drawable drawable) {
        return drawable instanceof BitmapDrawable && isBitmapRecycled(((BitmapDrawable) drawable).getBitmap());
    }

    public static boolean isBitmapRecycled(Bitmap bitmap) {
        return bitmap.isRecycled();
    }
}
