package offline.music.songs.free.music.player.net;

import android.content.Context;
import android.text.TextUtils;

import com.raldeza.music.business.net.ApiConverterFactory;

import d.aa;
import d.ac;
import d.u;
import d.x;

import g.a.a.i_2;
import g.n;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.net.interceptor.CommonParamsInterceptor;
import offline.music.songs.free.music.player.utils.NetworkUtils;

/**
 * Each getter builds its SoundApi on the first call and caches it in its own field. The getters
 * are synchronized so two concurrent first calls cannot each build an instance and overwrite the
 * other.
 */
public class SoundApiFactory {

    private static SoundApi cachedApi;
    private static SoundApi baseApi;
    private static SoundApi cachedLoggingApi;
    private static SoundApi loggingApi;
    private static SoundApi primaryApi;
    private static SoundApi secondaryApi;

    // 无网络时强制走缓存，并改写响应的缓存头
    private static class CacheControlInterceptor implements u {
        /**
         * Kept for the interceptor's whole lifetime and checked for connectivity on every call.
         */
        private Context context;

        public CacheControlInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public ac a(u.a_2 chain) throws IOException {
            aa request = chain.a();
            // When offline, the request is rebuilt twice: first with d.d_2.b, then with a
            // cache-control built from 60*60*24*7 = 604800 seconds (seven days).
            if (!NetworkUtils.isNetworkAvailable(context)) {
                aa.a_2 requestBuilder = request.e().a(d.d_2.b);
                request = requestBuilder.a();
                d.d_2 cacheControl = new d.d_2.a_2()
                        .b()
                        .a(60 * 60 * 24 * 7, TimeUnit.SECONDS)
                        .c();
                request = request.e()
                        .a(cacheControl)
                        .a();
            }
            ac response = chain.a(request);
            String cacheControl = request.f().toString();
            return TextUtils.isEmpty(cacheControl) ? response.i()
                    .b("Pragma")
                    .b("Cache-Control")
                    .a("Cache-Control", "public, max-age=" + 60 * 60 * 24)
                    .a() : response.i()
                    .b("Cache-Control", cacheControl)
                    .b("Pragma")
                    .a();
        }
    }

    /**
     * Uses ApiConverterFactory, while getLoggingApi and getCachedLoggingApi use g.b.a.a_2.a(). The
     * same SoundApi method may therefore parse differently depending on which getter supplied the
     * instance.
     */
    public static synchronized SoundApi getPrimaryApi() {
        if (primaryApi != null) {
            return primaryApi;
        }

        // 创建一个OKHttpClient并设置超时时间
        x okHttpClient = new x.a_2()
                .b(15, TimeUnit.SECONDS)
                .a(15, TimeUnit.SECONDS)
                .a(new CommonParamsInterceptor())
                .a(new d.b.a_2().a(d.b.a_2.a_3.NONE))
                .a();

        n retrofit = new n.a_2()
                .a(ApiConverterFactory.create())
                .a("https://www.music-api.example/")
                .a(i_2.a())
                .a(okHttpClient)
                .a();
        primaryApi = retrofit.a(SoundApi.class);
        return primaryApi;
    }

    public static synchronized SoundApi getLoggingApi(Context context) {
        if (loggingApi != null) {
            return loggingApi;
        }

        // 创建一个OKHttpClient并设置超时时间
        x okHttpClient = new x.a_2()
                .b(15, TimeUnit.SECONDS)
                .a(15, TimeUnit.SECONDS)
                .a(new CommonParamsInterceptor())
                .a(new d.b.a_2().a(d.b.a_2.a_3.NONE))
                .a();

        n retrofit = new n.a_2()
                .a(g.b.a.a_2.a())
                .a("https://www.music-api.example/")
                .a(i_2.a())
                .a(okHttpClient)
                .a();
        loggingApi = retrofit.a(SoundApi.class);
        return loggingApi;
    }

    /**
     * The cache holds 10 * 1024 * 1024 = 10485760 bytes under cacheDir/soundmusic/request/, the
     * same directory getCachedLoggingApi uses. The base URL ends in "api/musicsound/", so
     * music/musiclist resolves to .../api/musicsound/music/musiclist.
     */
    public static synchronized SoundApi getCachedApi(Context context) {
        if (cachedApi != null) {
            return cachedApi;
        }

        // 创建一个OKHttpClient并设置超时时间
        x okHttpClient = new x.a_2()
                .b(15, TimeUnit.SECONDS)
                .a(15, TimeUnit.SECONDS)
                .a(new CommonParamsInterceptor())
                .a(new d.b.a_2().a(d.b.a_2.a_3.BASIC))
                .a(new d.c_2(new File(context.getCacheDir(), "/soundmusic/request/"), 10 * 1024 * 1024))
                .a();

        n retrofit = new n.a_2()
                .a(ApiConverterFactory.create())
                .a("https://www.music-api.example/api/musicsound/")
                .a(i_2.a())
                .a(okHttpClient)
                .a();
        cachedApi = retrofit.a(SoundApi.class);
        return cachedApi;
    }

    /**
     * This is the only client pointed at the music-backup host; the endpoint paths are the same as
     * in the others.
     */
    public static synchronized SoundApi getBaseApi() {
        if (baseApi != null) {
            return baseApi;
        }

        // 创建一个OKHttpClient并设置超时时间
        x okHttpClient = new x.a_2()
                .b(15, TimeUnit.SECONDS)
                .a(15, TimeUnit.SECONDS)
                .a(new CommonParamsInterceptor())
                .a(new d.b.a_2().a(d.b.a_2.a_3.BASIC))
                .a();

        n retrofit = new n.a_2()
                .a(ApiConverterFactory.create())
                .a("https://www.music-backup.example/")
                .a(i_2.a())
                .a(okHttpClient)
                .a();
        baseApi = retrofit.a(SoundApi.class);
        return baseApi;
    }

    /**
     * Built the same way as getPrimaryApi but cached in its own field, so the two getters return
     * distinct instances.
     */
    public static synchronized SoundApi getSecondaryApi() {
        if (secondaryApi != null) {
            return secondaryApi;
        }

        // 创建一个OKHttpClient并设置超时时间
        x okHttpClient = new x.a_2()
                .b(15, TimeUnit.SECONDS)
                .a(15, TimeUnit.SECONDS)
                .a(new CommonParamsInterceptor())
                .a(new d.b.a_2().a(d.b.a_2.a_3.NONE))
                .a();

        n retrofit = new n.a_2()
                .a(ApiConverterFactory.create())
                .a("https://www.music-api.example/")
                .a(i_2.a())
                .a(okHttpClient)
                .a();
        secondaryApi = retrofit.a(SoundApi.class);
        return secondaryApi;
    }

    /**
     * Only the first call's context is kept. It is used both for the cache directory and inside
     * the two CacheControlInterceptor instances, one registered through a(...) and one through
     * b(...).
     */
    public static synchronized SoundApi getCachedLoggingApi(Context context) {
        if (cachedLoggingApi != null) {
            return cachedLoggingApi;
        }

        // 创建一个OKHttpClient并设置超时时间
        x okHttpClient = new x.a_2()
                .b(15, TimeUnit.SECONDS)
                .a(15, TimeUnit.SECONDS)
                .a(new CommonParamsInterceptor())
                .a(new d.b.a_2().a(d.b.a_2.a_3.NONE))
                .a(new CacheControlInterceptor(context))
                .b(new CacheControlInterceptor(context))
                .a(new d.c_2(new File(context.getCacheDir(), "/soundmusic/request/"), 10 * 1024 * 1024))
                .a();

        n retrofit = new n.a_2()
                .a(g.b.a.a_2.a())
                .a("https://www.music-api.example/")
                .a(i_2.a())
                .a(okHttpClient)
                .a();
        cachedLoggingApi = retrofit.a(SoundApi.class);
        return cachedLoggingApi;
    }
}
