/*
 * Builds and keeps six Retrofit instances of SoundApi, each with its own OkHttpClient, and they
 * differ in base URL, converter, logging level and HTTP caching. Every getter is a static
 * synchronized lazy initializer: the first call builds the instance, and later calls, with any
 * context, get that same object. getCachedApi and getCachedLoggingApi share one disk Cache from
 * getRequestCache. Only getCachedLoggingApi adds CacheControlInterceptor, which forces cache use
 * while offline and rewrites response caching headers, so what OkHttp stores follows those
 * rewritten headers.
 */
package offline.music.songs.free.music.player.net;

import android.content.Context;
import android.text.TextUtils;

import com.raldeza.music.business.net.ApiConverterFactory;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.net.interceptor.CommonParamsInterceptor;
import offline.music.songs.free.music.player.utils.NetworkUtils;

public class SoundApiFactory {

    /**
     * Each getter has its own slot, which stays null until that getter first runs and is never
     * reset. All of them are guarded by the class lock that the synchronized getters share.
     */
    private static SoundApi cachedApi;
    private static SoundApi baseApi;
    private static SoundApi cachedLoggingApi;
    private static SoundApi loggingApi;
    private static SoundApi primaryApi;
    private static SoundApi secondaryApi;
    /**
     * Shared by both cached clients; 10 * 1024 * 1024 = 10485760 bytes caps the directory size.
     */
    private static Cache requestCache;

    // 两个带缓存的客户端共用同一个目录，因此共用同一个 Cache 实例
    private static synchronized Cache getRequestCache(Context context) {
        // This is called from inside the synchronized getters, so taking the class lock again is
        // reentrant. The first context supplied fixes the directory for good.
        if (requestCache == null) {
            requestCache = new Cache(new File(context.getCacheDir(), "/soundmusic/request/"), 10 * 1024 * 1024);
        }
        return requestCache;
    }

    // 无网络时强制走缓存，并改写响应的缓存头
    private static class CacheControlInterceptor implements Interceptor {
        /**
         * Kept so connectivity is checked on every request, not just once at construction.
         */
        private Context context;

        public CacheControlInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // When offline, the request is rebuilt twice: first with CacheControl.FORCE_CACHE, then with a
            // cache-control built from 60*60*24*7 = 604800 seconds (seven days).
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Request.Builder requestBuilder = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE);
                request = requestBuilder.build();
                // If nothing suitable is cached, OkHttp answers an only-if-cached request itself
                // with a 504 instead of going to the network.
                CacheControl cacheControl = new CacheControl.Builder()
                        .onlyIfCached()
                        .maxStale(60 * 60 * 24 * 7, TimeUnit.SECONDS)
                        .build();
                request = request.newBuilder()
                        .cacheControl(cacheControl)
                        .build();
            }
            // Under addNetworkInterceptor this call reaches the server, and the rewritten response
            // below is what the Cache stores. A response served from the cache never passes
            // through the network copy.
            Response response = chain.proceed(request);
            // When online, this is whatever the endpoint's @Headers set, e.g. "max-age=60" for
            // getSingerList. When offline, it is the only-if-cached, max-stale=604800 rule built
            // above.
            String cacheControl = request.cacheControl().toString();
            return TextUtils.isEmpty(cacheControl) ? response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + 60 * 60 * 24)
                    .build() : response.newBuilder()
                    .addHeader("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        }
    }

    /**
     * Uses ApiConverterFactory, while getLoggingApi and getCachedLoggingApi use GsonConverterFactory.create(). The
     * same SoundApi method may therefore parse differently depending on which getter supplied the
     * instance.
     */
    public static synchronized SoundApi getPrimaryApi() {
        // The null check runs under the class lock, so two threads cannot both build a client
        // here.
        if (primaryApi != null) {
            return primaryApi;
        }

        // 创建一个OKHttpClient并设置超时时间
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .build();

        // Level.NONE above means the logging interceptor writes nothing for this client.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(ApiConverterFactory.create())
                .baseUrl(ServerUrls.resolve("https://www.music-api.example/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        primaryApi = retrofit.create(SoundApi.class);
        return primaryApi;
    }

    public static synchronized SoundApi getLoggingApi(Context context) {
        if (loggingApi != null) {
            return loggingApi;
        }

        // 创建一个OKHttpClient并设置超时时间
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .build();

        // GsonConverterFactory maps the JSON body straight into the method's declared return type.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ServerUrls.resolve("https://www.music-api.example/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        loggingApi = retrofit.create(SoundApi.class);
        return loggingApi;
    }

    public static synchronized SoundApi getCachedApi(Context context) {
        if (cachedApi != null) {
            return cachedApi;
        }

        // 创建一个OKHttpClient并设置超时时间
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .cache(getRequestCache(context))
                .build();

        // The base ends in api/musicsound/, so every relative SoundApi path resolves beneath that
        // prefix rather than at the host root.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(ApiConverterFactory.create())
                .baseUrl(ServerUrls.resolve("https://www.music-api.example/api/musicsound/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        cachedApi = retrofit.create(SoundApi.class);
        return cachedApi;
    }

    /**
     * Takes no context and has no cache. It differs from getSecondaryApi in its base host and in
     * BASIC logging.
     */
    public static synchronized SoundApi getBaseApi() {
        if (baseApi != null) {
            return baseApi;
        }

        // 创建一个OKHttpClient并设置超时时间
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build();

        // The only getter whose base points at a second host.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(ApiConverterFactory.create())
                .baseUrl(ServerUrls.resolve("https://www.music-backup.example/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        baseApi = retrofit.create(SoundApi.class);
        return baseApi;
    }

    /**
     * Built the same way as getPrimaryApi but stored in its own field, so callers of the two get
     * separate clients, each with its own connection pool.
     */
    public static synchronized SoundApi getSecondaryApi() {
        if (secondaryApi != null) {
            return secondaryApi;
        }

        // 创建一个OKHttpClient并设置超时时间
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(ApiConverterFactory.create())
                .baseUrl(ServerUrls.resolve("https://www.music-api.example/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        secondaryApi = retrofit.create(SoundApi.class);
        return secondaryApi;
    }

    /**
     * Only the first call's context is kept. It is used both for the cache directory and inside
     * the two CacheControlInterceptor instances, one registered through addInterceptor and one through
     * addNetworkInterceptor.
     */
    public static synchronized SoundApi getCachedLoggingApi(Context context) {
        // Interceptors run in the order added: CommonParamsInterceptor, the silent logger, then
        // the application CacheControlInterceptor. That last one sees the final request and also
        // the response after any cache lookup.
        if (cachedLoggingApi != null) {
            return cachedLoggingApi;
        }

        // 创建一个OKHttpClient并设置超时时间
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new CacheControlInterceptor(context))
                .addNetworkInterceptor(new CacheControlInterceptor(context))
                .cache(getRequestCache(context))
                .build();

        // This uses Gson, while getCachedApi uses ApiConverterFactory, so the two share one Cache
        // yet parse bodies differently. Their bases differ, so the same method is cached under
        // different URLs and entries do not collide.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ServerUrls.resolve("https://www.music-api.example/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        cachedLoggingApi = retrofit.create(SoundApi.class);
        return cachedLoggingApi;
    }
}
