/*
 * Scales the source by the larger of its two width and height ratios, so it covers the whole
 * output. It is centred across and placed down by cropType, and drawn onto a pooled ARGB_8888
 * bitmap of the output size, which clips what overflows. equals, hashCode and updateDiskCacheKey
 * all derive only from cropType, so Glide treats instances with the same type as one
 * transformation when caching.
 */
package offline.music.songs.free.music.player.utils.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that scales an image to fill the target and crops what is left over,
 * keeping the top (0), the centre (1) or the bottom (2).
 */
public class CropTransformation extends BitmapTransformation {

    private static final String ID = "offline.music.songs.free.music.player.utils.transform.CropTransformation";

    public static final int TOP = 0;
    public static final int CENTER = 1;
    public static final int BOTTOM = 2;

    private final int cropType;

    public CropTransformation(int cropType) {
        this.cropType = cropType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        // Taking the larger ratio makes both sides reach at least the output size; for a 200x400
        // source into 100x100, scale = max(0.5, 0.25) = 0.5, giving 100x200 with left 0.
        float scale = Math.max((float) outWidth / toTransform.getWidth(), (float) outHeight / toTransform.getHeight());
        float width = scale * toTransform.getWidth();
        float height = scale * toTransform.getHeight();
        float left = (outWidth - width) / 2;
        float top;
        switch (cropType) {
            case TOP:
                // TOP keeps the upper part: in the 100x200 example rows 0 to 100 of the scaled
                // image are visible.
                top = 0;
                break;
            case BOTTOM:
                // A negative offset pushes the overflow above the canvas; in the example top = 100
                // - 200 = -100, leaving the lower half.
                top = outHeight - height;
                break;
            // Any value other than TOP or BOTTOM, including CENTER and unknown values, centres:
            // (100 - 200) / 2 = -50.
            default:
                top = (outHeight - height) / 2;
                break;
        }
        // A null source rectangle draws the whole bitmap into the scaled destination;
        // FILTER_BITMAP_FLAG smooths the scaling.
        new Canvas(bitmap).drawBitmap(toTransform, null, new RectF(left, top, left + width, top + height),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropTransformation && ((CropTransformation) o).cropType == cropType;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + cropType;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Appending cropType gives each crop type its own disk cache entry for the same source.
        messageDigest.update((ID + cropType).getBytes(Charset.forName("UTF-8")));
    }
}
