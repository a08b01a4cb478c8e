package offline.music.songs.free.music.player.net;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import rx.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.raldeza.music.business.response.ApiResponse;

import offline.music.songs.free.music.player.data.CloudMusic;
import offline.music.songs.free.music.player.data.CloudOnlinePlayList;
import offline.music.songs.free.music.player.data.CloudPlayList;
import offline.music.songs.free.music.player.data.CloudPlayListCreate;
import offline.music.songs.free.music.player.data.CloudPlayListId;
import offline.music.songs.free.music.player.data.UrlInfo;
import offline.music.songs.free.music.player.data.UserIdResponse;

/**
 * 登录、云分类与云歌单相关接口
 */

public interface MusicApi {

    /**
     * 获取播放列表内的歌曲
     *
     * @param cat_id 分类id
     */
    @GET("music/music_play_list")
    Observable<ApiResponse<List<CloudMusic>>> getPlayList(
            @Query("mc_id") long cat_id
    );

    /**
     * 更新播放列表
     *
     * @param playlist 列表
     */
    @PUT("music/music_play_list")
    Observable<ApiResponse<Object>> updatePlayList(
            @Query("data") String playlist
    );

    /**
     * 批量创建播放列表
     */
    @POST("music/music_play_list")
    @FormUrlEncoded
    Observable<ApiResponse<Map<String, Integer>>> createPlayList(
            @Field("data") String data
    );

    /**
     * 创建分类
     *
     * @param sort     排序
     * @param catType  分类类型
     * @param cloudImg 云图片封面
     * @param name     分类名称
     */
    @POST("music/music_cloud_cats")
    @FormUrlEncoded
    Observable<ApiResponse<CloudPlayListId>> createCloudCategory(
            @Field("sort") long sort,
            @Field("cat_type") int catType,
            @Field("cover") String cloudImg,
            @Field("name") String name
    );

    /**
     * 单更新某个分类
     *
     * @param sort   排序
     * @param catId  分类id
     * @param cover  云图片封面
     * @param catNmm 分类名称
     */
    @PUT("music/music_cloud_cats")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> updateCloudCategory(
            @Field("sort") long sort,
            @Field("mc_id") long catId,
            @Field("cover") String cover,
            @Field("name") String catNmm
    );


    /**
     * 登录
     */
    @POST("music/login")
    @FormUrlEncoded
    Observable<ApiResponse<UserIdResponse>> login(@Field("openid") String openid,
                                             @Field("token") String token,
                                             @Field("platform") int platform,
                                             @Field("package_name") String packageName
    );

    /**
     * 退出登录
     */
    @GET("music/logout")
    Observable<ApiResponse<Object>> logout();


    /**
     * 获取云分类
     */
    @GET("music/music_cloud_cats")
    Observable<ApiResponse<List<CloudPlayList>>> getCloudCategories();


    /**
     * 批量创建分类
     */
    @POST("sm/cloud_category_batch")
    Observable<ApiResponse<Map<String, Integer>>> createCloudCategoryBatch(@Body List<CloudPlayListCreate> requestModels);

    /**
     * 批量更新分类
     */
    @PUT("sm/cloud_category_batch")
    Observable<ApiResponse<Object>> updateCloudCategoryBatch(@Body HashMap<String, Long> map);

    /**
     * 删除云分类接口
     */
    @DELETE("sm/cloud_category_batch")
    Observable<ApiResponse<Object>> deleteCloudCategories(@Query("mc_ids") String mcIds);


    /**
     * 从播放列表删除云音乐
     *
     * @param categoryId 分类ID
     * @param mpIds      删除的主键
     */
    @DELETE("music/music_play_list")
    Observable<ApiResponse<Object>> deletePlayListSongs(
            @Query("mc_id") long categoryId,
            @Query("mp_ids") String mpIds
    );


    /**
     * 保存自定义分类排序
     */
    @POST("music/custom_category_list")
    Observable<ApiResponse<Object>> createCustomCategoryList(
            @Body List<Long> ids
    );

    /**
     * 获取自定义分类排序
     */
    @GET("music/custom_category_list")
    Observable<ApiResponse<List<Long>>> getCustomCategoryList();

    /**
     * 批量创建在线歌单表
     */
    @POST("music/online_ms_list")
    Observable<ApiResponse<Map<String, Long>>> createOnlineMsList(@Body List<CloudOnlinePlayList> list);


    /**
     * 获取在线云表
     */
    @GET("music/online_ms_list")
    Observable<ApiResponse<List<CloudOnlinePlayList>>> getOnlineMsList();


    /**
     * 删除在线云表
     */
    @HTTP(method = "DELETE", path = "music/online_ms_list", hasBody = true)
    Observable<ApiResponse<Object>> deleteOnlineMsList(@Body Long[] ids);

    /**
     * 更新在线云表
     */
    @PUT("music/online_ms_list")
    Observable<ApiResponse<Object>> updateOnlineMsList(@Body Map<String, Long> ids);


    /**
     * 上传文件
     */
    @POST("music/up_file")
    @Multipart
    Observable<UrlInfo> uploadFile(@Part MultipartBody.Part image);

}
