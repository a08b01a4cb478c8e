/*
 * Sizes Glide's caches for the app and sets defaults for every request. Two MemorySizeCalculator
 * instances are built because each builder call here sets only one screen count: 2 screens for the
 * memory cache and 3 for the bitmap pool. Each cache takes its size from its own calculator.
 */
package offline.music.songs.free.music.player.application;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's Glide setup: memory cache of 2 screens, bitmap pool of 3 screens, automatic disk
 * cache. GlideHelper applies it when it sets Glide up.
 */
public class SoundMusicGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The parent runs first, so the settings below replace anything it sets.
        super.applyOptions(context, builder);

        MemorySizeCalculator memoryCalculator = new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(2f)
                .build();
        builder.setMemoryCache(new LruResourceCache(memoryCalculator.getMemoryCacheSize()));
        MemorySizeCalculator bitmapCalculator = new MemorySizeCalculator.Builder(context)
                .setBitmapPoolScreens(3f)
                .build();
        builder.setBitmapPool(new LruBitmapPool(bitmapCalculator.getBitmapPoolSize()));        // 启用bitmap内存缓存
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .disallowHardwareConfig();
        builder.setDefaultRequestOptions(requestOptions);
    }
}
