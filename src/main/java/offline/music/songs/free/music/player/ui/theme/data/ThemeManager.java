/*
 * Manages theme images. It stores the current theme URL in PrefsUtils under "CURRENT_THEME_URL"
 * and, through resolveImageSource, turns a null or empty source into the built-in wallpaper
 * resource. It loads images through Glide or BitmapFactory into views or callbacks, and offers
 * bitmap tools that replace alpha and blur with RenderScript. The single shared instance also
 * keeps a set of banner fragments: a fragment receives alpha changes and background resets only
 * after addFragment, and stops after removeFragment.
 */
package offline.music.songs.free.music.player.ui.theme.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.raldeza.music.log.Logger;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;

import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.mainpage.SoundPlayerBannerFragment;
import offline.music.songs.free.music.player.utils.BitmapUtils;
import offline.music.songs.free.music.player.utils.AppContextUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.transform.CropTransformation;

public class ThemeManager {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static ThemeManager instance;
    private static final String TAG = "b";
    /**
     * A HashSet, so adding the same fragment twice keeps only one entry.
     */
    private Set<SoundPlayerBannerFragment> fragments = new HashSet<>();

    public static ThemeManager getInstance() {
        // The lock makes the null check and the creation one step, so two threads cannot each
        // build an instance.
        synchronized (ThemeManager.class) {

            if (instance == null) {
                instance = new ThemeManager();
            }
        }

        return instance;
    }

    public void saveCurrentThemeUrl(String url) {
        // Null and empty input are both stored as "".
        if (TextUtils.isEmpty(url)) {
            PrefsUtils.putString("CURRENT_THEME_URL", "");
            return;
        }

        PrefsUtils.putString("CURRENT_THEME_URL", url);
    }

    public String getCurrentThemeUrl() {
        return PrefsUtils.getString("CURRENT_THEME_URL", "");
    }

    public void loadCurrentBanner(Context context, DrawableCallback callback, int cropType) {
        String url = PrefsUtils.getString("CURRENT_THEME_URL", "");
        loadBanner(context, callback, url, cropType);
    }

    /**
     * url may be a String or any Glide model; null or "" is first replaced by the default
     * wallpaper resource.
     */
    public void loadBanner(Context context, DrawableCallback callback, Object url, int cropType) {
        Object data = resolveImageSource(url);

        // The application context ties the request to the app rather than to a screen. submit()
        // runs it without a view target, so results arrive only through the listener below.
        GlideHelper.with(context.getApplicationContext()).load(data)
                .apply(new RequestOptions()
                        .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                        .useAnimationPool(false)
                        .transform(new CropTransformation(cropType)))
                .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (null != callback) {
                            // On failure the callback still receives a drawable, the plain
                            // background color, so a failed load leaves the caller something to
                            // show.
                            callback.onDrawableLoaded(AppContextUtils.getContext().getResources().getDrawable(R.color.background_color));
                        }
                        // Returning false lets Glide carry on with its own failure handling after
                        // the callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // A recycled drawable is not passed on, so in that case the callback gets
                        // no call.
                        if (null != callback && !BitmapUtils.isDrawableRecycled(resource)) {
                            callback.onDrawableLoaded(resource);
                        }
                        return false;

                    }
                }).submit();
    }

    /**
     * Returns a builder for the caller to finish. Strings containing "http" are fully cached on
     * disk, other strings such as file paths skip the disk cache, and non-String models get no
     * extra options.
     */
    public RequestBuilder<Bitmap> loadBitmap(Context context, Object url) {
        RequestBuilder kRequestBuilder = GlideHelper.with(context).asBitmap().load(url);
        if (url instanceof String) {
            String path = String.valueOf(url);
            if (path.contains("http")) {
                return kRequestBuilder.apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888));
            }
            return kRequestBuilder.apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888));
        }
        return kRequestBuilder;
    }


    public void loadImage(ImageView imageView, Object url) {

        // An Integer result is a resource id and a String is either a web URL or a file path; any
        // other type leaves the view unchanged.
        Object object = resolveImageSource(url);
        if (object instanceof Integer) {
            imageView.setImageResource((int) object);
        } else if (object instanceof String) {
            String src = (String) object;
            if (src.contains("http")) {
                // While a web image loads, a half-size thumbnail shows; if the load fails, the
                // no-theme image shows.
                GlideHelper.with(imageView).load(object)
                        .thumbnail(0.5F)
                        .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                        .apply(new RequestOptions().transform(new com.bumptech.glide.load.MultiTransformation<Bitmap>(new com.bumptech.glide.load.resource.bitmap.CenterInside(), new RoundedCorners(DisplayUtils.dpToPx(6f))))
                                .error(R.mipmap.img_theme_no_theme)
                                .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                                .placeholder(R.mipmap.img_theme_no_theme))
                        .into(imageView);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // read the image size first so the sample size can be computed from it
                BitmapFactory.decodeFile(src, options);
                // -1 turns off the side-length limit, so only the pixel cap counts; e.g. a
                // 1080x1920 file gives ceil(sqrt(2073600/19584)) = 11, rounded up to 16, which
                // decodes at about 67x120.
                options.inSampleSize = calculateSampleSize(options, -1, 19584);
                options.inJustDecodeBounds = false;
                // RGB_565 uses two bytes per pixel and drops alpha.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inDither = true;
                Bitmap bitmap = BitmapFactory.decodeFile(src, options);
                // A missing or unreadable file yields null, and the view keeps its old image.
                if (null != bitmap) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }


    /**
     * lowerBound is the smallest factor that meets the pixel cap and upperBound the largest that
     * keeps both sides at least minSideLength. -1 disables either limit, and with no side limit
     * upperBound is 128.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / (double) maxNumOfPixels));
        int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / (double) minSideLength), Math.floor(h / (double) minSideLength));
        // When the two limits conflict, the pixel cap wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        } else if (maxNumOfPixels == -1 && minSideLength == -1) {
            // With neither limit set, no down-sampling is done.
            return 1;
        } else {
            return minSideLength == -1 ? lowerBound : upperBound;
        }
    }

    // rounds up to a power of two up to 8, above that to a multiple of 8
    public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // e.g. 3 becomes 4, 8 stays 8, and 11 becomes 16.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }


    /**
     * Only null and the empty string are replaced; any other value, including Integer ids, is
     * returned unchanged.
     */
    public Object resolveImageSource(Object src) {
        return src == null || src.equals("") ? R.mipmap.img_wallpaper : src;
    }


    /**
     * Builds a new ARGB_8888 bitmap in which every pixel keeps its color and takes the given
     * alpha, which should be 0 to 255; e.g. 128 turns 0xFF336699 into 0x80336699. The input bitmap
     * is only read.
     */
    public Bitmap applyAlpha(Bitmap bitmap, int alpha) {
        // Holds width times height ints in memory at once.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0,
                0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = ((alpha << 24) | (0x00ffffff & pixels[i]));

        }
        return Bitmap.createBitmap(pixels, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Returns a blurred bitmap at the scaled size, not the input size, and does all the work on
     * the calling thread.
     */
    public static Bitmap blurBitmap(Context context, Bitmap image, int radius, float scaleFactor) {

        Logger.verbose(TAG, Thread.currentThread().getName());
        Logger.info(TAG, "origin size:" + image.getWidth() + "*" + image.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scaleFactor, scaleFactor);
        // Passing true applies filtering, which smooths the downscale.
        Bitmap scaledBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG quality follows the scale, e.g. 0.25 gives 25, so scaleFactor must lie between 0
        // and 1 to give a valid quality.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, (int) (100.0f * scaleFactor), bos);
        byte[] array = bos.toByteArray();
        scaledBitmap = BitmapFactory.decodeByteArray(array, 0, array.length);

        RenderScript rs = RenderScript.create(context);
        Logger.info(TAG, "scale size:" + scaledBitmap.getWidth() + "*" + scaledBitmap.getHeight());
        Allocation allocation = Allocation.createFromBitmap(rs, scaledBitmap);
        Type type = allocation.getType();
        Allocation blurredAllocation = Allocation.createTyped(rs, type);

        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        scriptIntrinsicBlur.setInput(allocation);

        // ScriptIntrinsicBlur accepts radii above 0 and up to 25.
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.forEach(blurredAllocation);

        // The blurred pixels overwrite scaledBitmap, which is the returned result.
        blurredAllocation.copyTo(scaledBitmap);
        if (null != rs) {
            // From Android M on, releaseAllContexts frees every RenderScript context in the
            // process, not only rs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                RenderScript.releaseAllContexts();
            } else {
                rs.destroy();
            }
        }
        return scaledBitmap;
    }

    public void addFragment(SoundPlayerBannerFragment fragment) {
        if (null != fragment) {
            fragments.add(fragment);
        }
    }

    public void removeFragment(SoundPlayerBannerFragment fragment) {
        if (null != fragment) {
            fragments.remove(fragment);
        }
    }

    public void updateBannerAlpha(int alpha) {
        if (fragments == null || fragments.size() <= 0) {
            return;
        }
        for (SoundPlayerBannerFragment fragment : fragments) {
            // Only fragments still attached, as isAdded reports, get the call.
            if (null != fragment && fragment.isAdded()) {
                fragment.updateBannerAlpha(alpha);
            }
        }
    }

    public void resetBannerBackgrounds() {
        if (fragments == null || fragments.size() <= 0) {
            return;
        }
        for (SoundPlayerBannerFragment fragment : fragments) {
            if (null != fragment && fragment.isAdded()) {
                // Passes null as the drawable; what each fragment then shows depends on the
                // fragment.
                fragment.onDrawableLoaded((Drawable) null);
            }
        }
    }

    /**
     * Receives the result of loadBanner on a successful or failed load.
     */
    public interface DrawableCallback {
        void onDrawableLoaded(Drawable drawable);
    }
}
