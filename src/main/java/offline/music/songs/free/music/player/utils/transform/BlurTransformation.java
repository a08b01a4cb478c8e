/*
 * Glide calls transform with the source bitmap. It draws a smaller copy into a pooled ARGB_8888
 * bitmap, blurs that copy's pixels in place, and can darken it with a black layer. equals,
 * hashCode and updateDiskCacheKey are all built from radius, sampling and dimAmount. As a result,
 * Glide's memory and disk caches treat transformations with the same three values as the same.
 */
package offline.music.songs.free.music.player.utils.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs an image: it is scaled down by the sampling factor, box-blurred
 * with the radius, and optionally darkened by a black layer of the given alpha (0..1).
 */
public class BlurTransformation extends BitmapTransformation {

    /**
     * This is the fixed prefix of the cache key and hash.
     */
    private static final String ID = "offline.music.songs.free.music.player.utils.transform.BlurTransformation";

    private final int radius;
    private final int sampling;
    private final float dimAmount;

    public BlurTransformation(Context context, int radius, int sampling) {
        this(context, radius, sampling, 0f);
    }

    public BlurTransformation(Context context, int radius, int sampling, float dimAmount) {
        this.radius = radius;
        // A sampling of 0 or less is raised to 1, which avoids dividing by zero below.
        this.sampling = Math.max(1, sampling);
        this.dimAmount = dimAmount;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The source is divided by sampling, and each side keeps at least 1 pixel. For example,
        // 400x300 with sampling 4 gives 100x75.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling fits the full source into the smaller bitmap.
        // FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        // The radius shrinks with the image, with a minimum of 1. For example, radius 20 with
        // sampling 4 blurs with radius 5, which keeps the look close to a full-size blur.
        blur(bitmap, Math.max(1, radius / sampling));
        if (dimAmount > 0) {
            canvas = new Canvas(bitmap);
            // The dim is drawn after blurring so the black layer stays uniform. Its alpha is
            // dimAmount clamped to 1 and scaled to 0..255, so 0.5 gives 128.
            canvas.drawColor(Color.argb(Math.round(255 * Math.min(1f, dimAmount)), 0, 0, 0));
        }
        return bitmap;
    }

    /** Two box-blur passes (rows, then columns). */
    private static void blur(Bitmap bitmap, int r) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The pixels are copied out once, blurred through a second buffer, and written back. Rows
        // go from pixels to out, then columns go from out back into pixels.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // With step 1 and lineStep w, each line is a row. In the next call, step w and lineStep 1
        // make each line a column.
        boxBlur(pixels, out, w, h, r, 1, w);
        boxBlur(out, pixels, h, w, r, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Blurs lines of length len (step between pixels) for count lines (step between lines). */
    private static void boxBlur(int[] src, int[] dst, int len, int count, int r, int step, int lineStep) {
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // Near the edges the window is cut to the line, and n counts only the pixels used.
                // With r = 2, pixel 0 averages pixels 0 to 2, so n = 3.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = src[base + k * step];
                    // The unsigned shift keeps alpha in 0..255 for opaque pixels, whose top bit
                    // makes the int negative.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Each channel is averaged separately and packed back as ARGB.
                dst[base + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BlurTransformation)) {
            return false;
        }
        BlurTransformation other = (BlurTransformation) o;
        // All three fields must match.
        return radius == other.radius && sampling == other.sampling && dimAmount == other.dimAmount;
    }

    @Override
    public int hashCode() {
        // Equal transformations give equal hashes, because the hash uses the same three fields as
        // equals.
        return ID.hashCode() + radius * 1000 + sampling * 10 + Float.floatToIntBits(dimAmount);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Glide's disk cache key covers the same three values, so a change to any of them stores a
        // separately cached result.
        messageDigest.update((ID + radius + sampling + dimAmount).getBytes(Charset.forName("UTF-8")));
    }
}
