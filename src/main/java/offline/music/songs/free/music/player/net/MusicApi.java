package offline.music.songs.free.music.player.net;

import d.w;

import g.c.b_2;
import g.c.c_2;
import g.c.e_2;
import g.c.f_2;
import g.c.h_2;
import g.c.l;
import g.c.o;
import g.c.p;
import g.c.q;
import g.c.t;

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
    @f_2(a = "music/music_play_list")
    h.f_2<ApiResponse<List<CloudMusic>>> getPlayList(
            @t(a = "mc_id") long cat_id
    );

    /**
     * 更新播放列表
     *
     * @param playlist 列表
     */
    @p(a = "music/music_play_list")
    h.f_2<ApiResponse<Object>> updatePlayList(
            @t(a = "data") String playlist
    );

    /**
     * 批量创建播放列表
     */
    @o(a = "music/music_play_list")
    @e_2
    h.f_2<ApiResponse<Map<String, Integer>>> createPlayList(
            @c_2(a = "data") String data
    );

    /**
     * 创建分类
     *
     * @param sort     排序
     * @param catType  分类类型
     * @param cloudImg 云图片封面
     * @param name     分类名称
     */
    @o(a = "music/music_cloud_cats")
    @e_2
    h.f_2<ApiResponse<CloudPlayListId>> createCloudCategory(
            @c_2(a = "sort") long sort,
            @c_2(a = "cat_type") int catType,
            @c_2(a = "cover") String cloudImg,
            @c_2(a = "name") String name
    );

    /**
     * 单更新某个分类
     *
     * @param sort   排序
     * @param catId  分类id
     * @param cover  云图片封面
     * @param catNmm 分类名称
     */
    @p(a = "music/music_cloud_cats")
    @e_2
    h.f_2<ApiResponse<Object>> updateCloudCategory(
            @c_2(a = "sort") long sort,
            @c_2(a = "mc_id") long catId,
            @c_2(a = "cover") String cover,
            @c_2(a = "name") String catNmm
    );


    /**
     * 登录
     */
    @o(a = "music/login")
    h.f_2<ApiResponse<UserIdResponse>> login(@t(a = "openid") String openid,
                                             @t(a = "token") String token,
                                             @t(a = "platform") int platform,
                                             @t(a = "package_name") String packageName
    );

    /**
     * 退出登录
     */
    @f_2(a = "music/logout")
    h.f_2<ApiResponse<Object>> logout();


    /**
     * 获取云分类
     */
    @f_2(a = "music/music_cloud_cats")
    h.f_2<ApiResponse<List<CloudPlayList>>> getCloudCategories();


    /**
     * 批量创建分类
     */
    @o(a = "sm/cloud_category_batch")
    h.f_2<ApiResponse<Map<String, Integer>>> createCloudCategoryBatch(@g.c.a_2 List<CloudPlayListCreate> requestModels);

    /**
     * 批量更新分类
     */
    @p(a = "sm/cloud_category_batch")
    h.f_2<ApiResponse<Object>> updateCloudCategoryBatch(@g.c.a_2 HashMap<String, Long> map);

    /**
     * 删除云分类接口
     */
    @b_2(a = "sm/cloud_category_batch")
    h.f_2<ApiResponse<Object>> deleteCloudCategories(@t(a = "mc_ids") String mcIds);


    /**
     * 从播放列表删除云音乐
     *
     * @param categoryId 分类ID
     * @param mpIds      删除的主键
     */
    @b_2(a = "music/music_play_list")
    h.f_2<ApiResponse<Object>> deletePlayListSongs(
            @t(a = "mc_id") long categoryId,
            @t(a = "mp_ids") String mpIds
    );


    /**
     * 保存自定义分类排序
     */
    @o(a = "music/custom_category_list")
    h.f_2<ApiResponse<Object>> createCustomCategoryList(
            @g.c.a_2 List<Long> ids
    );

    /**
     * 获取自定义分类排序
     */
    @f_2(a = "music/custom_category_list")
    h.f_2<ApiResponse<List<Long>>> getCustomCategoryList();

    /**
     * 批量创建在线歌单表
     */
    @o(a = "music/online_ms_list")
    h.f_2<ApiResponse<Map<String, Long>>> createOnlineMsList(@g.c.a_2 List<CloudOnlinePlayList> list);


    /**
     * 获取在线云表
     */
    @f_2(a = "music/online_ms_list")
    h.f_2<ApiResponse<List<CloudOnlinePlayList>>> getOnlineMsList();


    /**
     * 删除在线云表
     */
    @h_2(a = "DELETE", b = "music/online_ms_list", c = true)
    h.f_2<ApiResponse<Object>> deleteOnlineMsList(@g.c.a_2 Long[] ids);

    /**
     * 更新在线云表
     */
    @p(a = "music/online_ms_list")
    h.f_2<ApiResponse<Object>> updateOnlineMsList(@g.c.a_2 Map<String, Long> ids);


    /**
     * 上传文件
     */
    @o(a = "music/up_file")
    @l
    h.f_2<UrlInfo> uploadFile(@q w.b_2 image);

}
