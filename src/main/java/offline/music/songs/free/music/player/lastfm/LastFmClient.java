/*
 * Builds the Retrofit service for Last.fm calls once and hands the same instance to every later
 * caller.
 */
package offline.music.songs.free.music.player.lastfm;

import android.content.Context;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.net.ServerUrls;

public class LastFmClient {

    private static LastFmService service;

    /**
     * Synchronized so concurrent first calls cannot both see null and build two services.
     */
    public synchronized static LastFmService getService(Context context) {
        if (service == null) {
            //600秒超时, 并打印基本请求日志
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(600L, TimeUnit.SECONDS)
                    .connectTimeout(600L, TimeUnit.SECONDS)
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .build();

            //指向Last.fm接口的服务
            service = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(ServerUrls.resolve("http://ws.audioscrobbler.com/"))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(LastFmService.class);
        }
        return service;
    }
}
