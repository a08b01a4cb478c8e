/*
 * Builds one Retrofit client on demand, with 15 second connect and read timeouts, Gson parsing and
 * RxJava 1 observables. It hands out one cached proxy for each of the two API interfaces. Callers
 * pick SearchApi or PlayListApi, subscribe to the returned observable and page through results
 * with limit and offset. All three lazy getters synchronize on the class, so the cached fields are
 * set at most once even under concurrent first calls.
 */
package offline.music.songs.free.music.player.soundcloud;

import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.data.PlayListResponse;
import offline.music.songs.free.music.player.data.SoundCloudPlayList;
import offline.music.songs.free.music.player.net.ServerUrls;
import offline.music.songs.free.music.player.soundcloud.model.TrackCollection;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * SoundCloud API (api.soundcloud.com): track and playlist search, a playlist and its tracks.
 * With linked_partitioning=1 a page comes as {collection, next_href}. Both services share one
 * Retrofit, built on first use.
 */
public class SoundCloudApiClient {

    /**
     * Both searches take the same four query parameters. The paths are relative and are joined to
     * the client's base URL.
     */
    public interface SearchApi {
        @GET("tracks")
        rx.Observable<TrackCollection> searchTracks(@Query("linked_partitioning") int linkedPartitioning, @Query("q") String q,
                                                    @Query("limit") int limit, @Query("offset") int offset);

        @GET("playlists")
        rx.Observable<PlayListResponse> searchPlayLists(@Query("linked_partitioning") int linkedPartitioning, @Query("q") String q,
                                                        @Query("limit") int limit, @Query("offset") int offset);
    }

    public interface PlayListApi {
        @GET("playlists/{id}")
        rx.Observable<SoundCloudPlayList> getPlayList(@Path("id") String id, @Query("linked_partitioning") int linkedPartitioning,
                                                      @Query("limit") int limit, @Query("offset") int offset);

        @GET("playlists/{id}/tracks")
        rx.Observable<TrackCollection> getPlayListTracks(@Path("id") String id, @Query("linked_partitioning") int linkedPartitioning,
                                                         @Query("limit") int limit, @Query("offset") int offset);
    }

    private static Retrofit retrofit;
    private static SearchApi searchApi;
    private static PlayListApi playListApi;

    /**
     * The public getters call this while they already hold the same class lock. That is allowed
     * because Java monitors are reentrant.
     */
    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(ServerUrls.resolve("https://api.soundcloud.com/"))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }

    /**
     * The proxy is created on the first call and the same instance is returned to every later
     * caller.
     */
    public static synchronized SearchApi searchApi() {
        if (searchApi == null) {
            searchApi = getRetrofit().create(SearchApi.class);
        }
        return searchApi;
    }

    /**
     * This works like searchApi, on the same shared Retrofit, so both proxies use one OkHttp
     * client.
     */
    public static synchronized PlayListApi playListApi() {
        if (playListApi == null) {
            playListApi = getRetrofit().create(PlayListApi.class);
        }
        return playListApi;
    }
}
