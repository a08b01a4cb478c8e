/*
 * Declares Retrofit endpoints, each returning an RxJava 1 Observable, for artists and their
 * albums, online and customized song lists, short videos, ratings, and several lookups whose
 * responses are config types. The interface holds no state, so how a call behaves depends entirely
 * on the client built by the SoundApiFactory getter. A Cache-Control request header set here only
 * has an effect on clients built with a Cache, and its max-age is counted in seconds.
 */
package offline.music.songs.free.music.player.net;

import retrofit2.http.GET;
import rx.Observable;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.List;

import com.raldeza.music.business.response.ApiResponse;

import offline.music.songs.free.music.player.dao.entity.CustomizedMusicList;
import offline.music.songs.free.music.player.data.Artist2;
import offline.music.songs.free.music.player.data.CustomClasses;
import offline.music.songs.free.music.player.data.OnlineArtistAlbum;
import offline.music.songs.free.music.player.data.RateInfo;
import offline.music.songs.free.music.player.family.recommend.RecommendedAppList;
import offline.music.songs.free.music.player.net.model.AdListResponse;
import offline.music.songs.free.music.player.net.model.AdRateConfig;
import offline.music.songs.free.music.player.net.model.AppUpdateInfo;
import offline.music.songs.free.music.player.net.model.DataResponse;
import offline.music.songs.free.music.player.net.model.DownloadDataResponse;
import offline.music.songs.free.music.player.net.model.FreezeTimeConfig;
import offline.music.songs.free.music.player.net.model.IpModel;
import offline.music.songs.free.music.player.net.model.PagedResponse;
import offline.music.songs.free.music.player.net.model.ResultCode;
import offline.music.songs.free.music.player.net.model.ShieldConfig;
import offline.music.songs.free.music.player.net.model.ThemeListModel;
import offline.music.songs.free.music.player.net.model.UpdateConfig;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineMusicBean;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideoCategory;

/**
 * Every SoundApiFactory getter builds this same interface. All paths are relative, so the host and
 * any prefix come from whichever getter created the instance. Through getCachedLoggingApi, a
 * non-empty request.cacheControl() replaces the one-day default on the response.
 */
public interface SoundApi {

    /**
     * On a client with a cache, max-age=60 lets a stored singer page up to 60 seconds old answer
     * without the network. The Java argument pageNum is sent as page_size.
     */
    @Headers("Cache-Control: max-age=60")
    @GET("music/singer/singer_list")
    Observable<ApiResponse<ArrayList<Artist2>>> getSingerList(
            @Query("page") int page,
            @Query("page_size") int pageNum
    );

    /**
     * Takes the same paging pair as getSingerList, limited to one at_id, and the result is a plain
     * list of strings.
     */
    @Headers("Cache-Control: max-age=60")
    @GET("sm/singer/song_list")
    Observable<ApiResponse<ArrayList<String>>> getSingerSongList(
            @Query("at_id") int artistId,
            @Query("page") int page,
            @Query("page_size") int pageNum
    );
    /**
     * max-age=86400 is one day. Under getCachedLoggingApi this same string is also added to the
     * response's Cache-Control headers.
     */
    @Headers("Cache-Control: max-age=86400")
    @GET("music/musiclist")
    Observable<OnlineMusicBean> getOnlineMusicList(
            @Query("version") int version,
            @Query("l") String list
    );

    /**
     * This method has no Cache-Control header, so under getCachedLoggingApi the server's caching
     * headers on the response are replaced with public, max-age=86400.
     */
    @GET("apps/music")
    Observable<ApiResponse<List<String>>> getAppsMusic();

    @Headers("Cache-Control: max-age=1000")
    @GET("music/custom_category")
    Observable<DataResponse<ArrayList<CustomClasses>>> getCustomCategories(
            @Query("l") String list,
            @Query("version") int version
    );

    /**
     * 259200 seconds is three days, the longest freshness window declared in this interface.
     */
    @Headers("Cache-Control: max-age=259200")
    @GET("music/custom_song")
    Observable<DataResponse<ArrayList<CustomizedMusicList>>> getCustomizedSongs(
            @Query("classes") String classes,
            @Query("version") int version
    );
    @Headers("Cache-Control: max-age=60")
    @GET("music/singer/record_list")
    Observable<ApiResponse<ArrayList<OnlineArtistAlbum>>> getSingerRecordList(
            @Query("at_id") int artistId,
            @Query("page") int page,
            @Query("page_size") int pageNum
    );

    /**
     * 21600 seconds is six hours. reportLocalSong POSTs to the same path with the same music_id
     * query; only the HTTP method differs.
     */
    @Headers("Cache-Control: max-age=21600")
    @GET("music/on_song_local_list")
    Observable<PagedResponse<List<String>>> getLocalSongList(
            @Query("music_id") long music_id
    );

    @GET("ratings/music")
    Observable<ApiResponse<RateInfo>> getRatingsByIp(
            @Query("ip") String ip
    );

    @GET("country/code/info")
    Observable<IpModel> getCountryCodeInfo(
            @Query("version") int version
    );


    @GET("sm/shortvideo/category")
    Observable<ApiResponse<List<ListVideoCategory>>> getShortVideoCategories(
            @Query("version") int version
    );

    /**
     * page_size, page and cat_id page through one category, and device_id is sent with them.
     * recordShortVideoView POSTs to this same path.
     */
    @GET("sm/shortvideo/video")
    Observable<ApiResponse<List<ListVideo>>> getShortVideos(
            @Query("version") int version,
            @Query("page_size") int pageSize,
            @Query("page") int page,
            @Query("cat_id") int categoryId,
            @Query("device_id") String device_id
    );

    @GET("sheild/music")
    Observable<ApiResponse<ShieldConfig>> getShieldMusic();

    @GET("store/music")
    Observable<ApiResponse<RecommendedAppList>> getStoreMusic(@Query("version") int version);

    @POST("sm/shortvideo/video")
    Observable<ApiResponse<Object>> recordShortVideoView(
            @Query("version") int version,
            @Query("sv_id") long id,
            @Query("device_id") String device_id
    );

    @GET("spread/seat/musicsound/new")
    @Headers("Cache-Control: max-age=7200")
    Observable<AdListResponse> getSeatMusicSound(
            @Query("app_id") String app_id,
            @Query("app_version_code") int app_version_code,
            @Query("app_version_name") String app_version_name,
            @Query("api_version") int api_version
    );

    @GET("control/music")
    Observable<DownloadDataResponse<AdRateConfig, AdRateConfig>> getControlMusic(@Query("app_version_code") int app_version_code);


    @GET("ppp/music")
    Observable<ApiResponse<UpdateConfig>> getPppMusic(@Query("version") int version);

    @GET("freeze/music")
    Observable<ApiResponse<FreezeTimeConfig>> getFreezeMusic(@Query("version") int version);

    @GET("music/subject")
    @Headers("Cache-Control: max-age=3600")
    Observable<ThemeListModel> getMusicSubject(@Query("version") int version);

    @GET("music/hot_terms")
    @Headers("Cache-Control: max-age=86400")
    Observable<ApiResponse<String>> getHotTerms(@Query("version") int version);

    @GET("update/music")
    Observable<ApiResponse<AppUpdateInfo>> getUpdateMusic(@Query("version") int version);

    @GET("sm/play_jump_shield")
    Observable<ApiResponse<Boolean>> getPlayJumpShield(@Query("protect") int protect);

    @GET("sm/likeMusic")
    Observable<ApiResponse<Boolean>> getLikeMusic(@Query("version") int version, @Query("organic") int organic, @Query("cid") int cid);

    /**
     * A POST carrying only a query parameter and no body; see getLocalSongList for the GET on the
     * same path.
     */
    @POST("music/on_song_local_list")
    Observable<PagedResponse<Object>> reportLocalSong(@Query("music_id") long music_id);

    /**
     * Takes no parameters and maps the body straight to ResultCode, with no ApiResponse wrapper
     * around it.
     */
    @GET("isInIplibMusic")
    Observable<ResultCode> getIplibStatus();
}
