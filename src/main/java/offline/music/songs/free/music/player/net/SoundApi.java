package offline.music.songs.free.music.player.net;

import g.c.f_2;
import g.c.k;
import g.c.o;
import g.c.t;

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
 * non-empty request.f() replaces the one-day default on the response.
 */
public interface SoundApi {

    /**
     * max-age is in seconds, so 60 means one minute.
     */
    @k(a = "Cache-Control: max-age=60")
    @f_2(a = "music/singer/singer_list")
    h.f_2<ApiResponse<ArrayList<Artist2>>> getSingerList(
            @t(a = "page") int page,
            @t(a = "page_size") int pageNum
    );

    @k(a = "Cache-Control: max-age=60")
    @f_2(a = "sm/singer/song_list")
    h.f_2<ApiResponse<ArrayList<String>>> getSingerSongList(
            @t(a = "at_id") int artistId,
            @t(a = "page") int page,
            @t(a = "page_size") int pageNum
    );
    /**
     * 86400 seconds is one day.
     */
    @k(a = "Cache-Control: max-age=86400")
    @f_2(a = "music/musiclist")
    h.f_2<OnlineMusicBean> getOnlineMusicList(
            @t(a = "version") int version,
            @t(a = "l") String list
    );

    @f_2(a = "apps/music")
    h.f_2<ApiResponse<List<String>>> getAppsMusic();

    /**
     * 1000 seconds is about 16.7 minutes.
     */
    @k(a = "Cache-Control: max-age=1000")
    @f_2(a = "music/custom_category")
    h.f_2<DataResponse<ArrayList<CustomClasses>>> getCustomCategories(
            @t(a = "l") String list,
            @t(a = "version") int version
    );

    /**
     * 259200 seconds is three days.
     */
    @k(a = "Cache-Control: max-age=259200")
    @f_2(a = "music/custom_song")
    h.f_2<DataResponse<ArrayList<CustomizedMusicList>>> getCustomizedSongs(
            @t(a = "classes") String classes,
            @t(a = "version") int version
    );
    @k(a = "Cache-Control: max-age=60")
    @f_2(a = "music/singer/record_list")
    h.f_2<ApiResponse<ArrayList<OnlineArtistAlbum>>> getSingerRecordList(
            @t(a = "at_id") int artistId,
            @t(a = "page") int page,
            @t(a = "page_size") int pageNum
    );

    /**
     * 21600 seconds is six hours. This shares its path with reportLocalSong and differs only in
     * the method annotation, so a path change must be made on both.
     */
    @k(a = "Cache-Control: max-age=21600")
    @f_2(a = "music/on_song_local_list")
    h.f_2<PagedResponse<List<String>>> getLocalSongList(
            @t(a = "music_id") long music_id
    );

    @f_2(a = "ratings/music")
    h.f_2<ApiResponse<RateInfo>> getRatingsByIp(
            @t(a = "ip") String ip
    );

    @f_2(a = "country/code/info")
    h.f_2<IpModel> getCountryCodeInfo(
            @t(a = "version") int version
    );


    @f_2(a = "sm/shortvideo/category")
    h.f_2<ApiResponse<List<ListVideoCategory>>> getShortVideoCategories(
            @t(a = "version") int version
    );

    @f_2(a = "sm/shortvideo/video")
    h.f_2<ApiResponse<List<ListVideo>>> getShortVideos(
            @t(a = "version") int version,
            @t(a = "page_size") int pageSize,
            @t(a = "page") int page,
            @t(a = "cat_id") int categoryId,
            @t(a = "device_id") String device_id
    );

    @f_2(a = "sheild/music")
    h.f_2<ApiResponse<ShieldConfig>> getShieldMusic();

    @f_2(a = "store/music")
    h.f_2<ApiResponse<RecommendedAppList>> getStoreMusic(@t(a = "version") int version);

    /**
     * Same path as getShortVideos; only the method annotation tells the two apart.
     */
    @o(a = "sm/shortvideo/video")
    h.f_2<ApiResponse<Object>> recordShortVideoView(
            @t(a = "version") int version,
            @t(a = "sv_id") long id,
            @t(a = "device_id") String device_id
    );

    /**
     * 7200 seconds is two hours.
     */
    @f_2(a = "spread/seat/musicsound/new")
    @k(a = "Cache-Control: max-age=7200")
    h.f_2<AdListResponse> getSeatMusicSound(
            @t(a = "app_id") String app_id,
            @t(a = "app_version_code") int app_version_code,
            @t(a = "app_version_name") String app_version_name,
            @t(a = "api_version") int api_version
    );

    /**
     * Both type arguments are AdRateConfig.
     */
    @f_2(a = "control/music")
    h.f_2<DownloadDataResponse<AdRateConfig, AdRateConfig>> getControlMusic(@t(a = "app_version_code") int app_version_code);


    @f_2(a = "ppp/music")
    h.f_2<ApiResponse<UpdateConfig>> getPppMusic(@t(a = "version") int version);

    @f_2(a = "freeze/music")
    h.f_2<ApiResponse<FreezeTimeConfig>> getFreezeMusic(@t(a = "version") int version);

    /**
     * 3600 seconds is one hour.
     */
    @f_2(a = "music/subject")
    @k(a = "Cache-Control: max-age=3600")
    h.f_2<ThemeListModel> getMusicSubject(@t(a = "version") int version);

    @f_2(a = "music/hot_terms")
    @k(a = "Cache-Control: max-age=86400")
    h.f_2<ApiResponse<String>> getHotTerms(@t(a = "version") int version);

    @f_2(a = "update/music")
    h.f_2<ApiResponse<AppUpdateInfo>> getUpdateMusic(@t(a = "version") int version);

    @f_2(a = "sm/play_jump_shield")
    h.f_2<ApiResponse<Boolean>> getPlayJumpShield(@t(a = "protect") int protect);

    @f_2(a = "sm/likeMusic")
    h.f_2<ApiResponse<Boolean>> getLikeMusic(@t(a = "version") int version, @t(a = "organic") int organic, @t(a = "cid") int cid);

    @o(a = "music/on_song_local_list")
    h.f_2<PagedResponse<Object>> reportLocalSong(@t(a = "music_id") long music_id);

    @f_2(a = "isInIplibMusic")
    h.f_2<ResultCode> getIplibStatus();
}
