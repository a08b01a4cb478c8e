package offline.music.songs.free.music.player.application;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class SoundMusicGlideModule extends AppGlideModule {

    @Override
    public void a(Context context, GlideBuilder builder) {
        super.a(context, builder);

        MemorySizeCalculator memoryCalculator = new MemorySizeCalculator.Builder(context)
                .a(2f)
                .a();
        builder.a(new LruResourceCache(memoryCalculator.a()));
        MemorySizeCalculator bitmapCalculator = new MemorySizeCalculator.Builder(context)
                .b(3f)
                .a();
        builder.a(new LruBitmapPool(bitmapCalculator.b()));        // 启用bitmap内存缓存
        RequestOptions requestOptions = new RequestOptions()
                .b(DiskCacheStrategy.e)
                .d();
        builder.a(requestOptions);
    }
}
