/*
 * Loads an artist's videos one page at a time. An API call returns up to 20 video id strings for
 * the artist, and those ids are looked up through the YouTube Data API to build YouTubeVideo
 * objects with title, thumbnails and id. page and hasMore carry paging state between loadMusic
 * calls, and each page that parses is also appended to the inherited list.
 */
package offline.music.songs.free.music.player.musicstore.repository;

import android.text.TextUtils;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.Artist2;
import offline.music.songs.free.music.player.net.SoundApiFactory;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeServiceFactory;
import offline.music.songs.free.music.player.ui.search.interactor.BaseSearchInteractor;
import offline.music.songs.free.music.player.utils.AppContextUtils;
import com.raldeza.music.business.response.ApiResponse;
import rx.Observable;
import rx.functions.Func1;

public class ArtistVideoSearchInteractor extends BaseSearchInteractor<Artist2,YouTubeVideo> {

    private int page = 1;
    private boolean hasMore = true;
    /**
     * Built once in the constructor and reused for every page lookup.
     */
    private YouTube youTubeClient = null;

    public ArtistVideoSearchInteractor(Artist2 data) {
        super(data);
        youTubeClient = YouTubeServiceFactory.createYouTube();
    }

    @Override
    public boolean isNeedLoad() {
        return hasMore;
    }

    @Override
    public String getListId() {
        // For example, artist id 42 gives ONLINE_ARTIST_42.
        return "ONLINE_ARTIST_"+data.getArtistId();
    }

    @Override
    public Observable<List<YouTubeVideo>> loadMusic() {
        return SoundApiFactory.getCachedLoggingApi(AppContextUtils.getContext()).getSingerSongList(data.getArtistId(),page,20).map(new Func1<ApiResponse<ArrayList<String>>, List<YouTubeVideo>>() {
            @Override
            public List<YouTubeVideo> call(ApiResponse<ArrayList<String>> arrayListApiResponse) {
                // A null response, null data or an empty id list ends paging for good, and null is
                // emitted for that page.
                if (arrayListApiResponse == null || arrayListApiResponse.getData() == null || arrayListApiResponse.getData().size() <=0){
                    hasMore = false;
                    return null;
                }
                List<YouTubeVideo> videos = parseVideos(arrayListApiResponse.getData());
                //下一页
                if (videos != null) {
                    // If parseVideos returns null, page stays the same while hasMore stays true,
                    // so the next load requests the same page again.
                    page++;
                }
                return videos;
            }
        });
    }

    public int getPage(){
        // The page number the next loadMusic call will request, starting at 1.
        return page;
    }

    private List<YouTubeVideo> parseVideos(List<String> videos) {
        try {
            if (videos != null && videos.size() > 0) {
                //数据，最多返回50条有效记录
                String ids = joinIds(videos);
                if (TextUtils.isEmpty(ids)) {
                    return null;
                }
                //查询数据
                YouTube.Videos.List videoList = youTubeClient.videos().list("snippet");
                videoList.setId(ids);
                videoList.setMaxResults(50L);
                videoList.setKey(AppSettings.getYoutubeApiKey());

                // execute() is a blocking network call made inside the map step, so it runs on
                // whichever thread delivers the API response.
                VideoListResponse response = videoList.execute();

                List<Video> items = response.getItems();

                List<YouTubeVideo> rs = new ArrayList<>();
                for (Video item : items) {
                    YouTubeVideo video = new YouTubeVideo();
                    video.setSimpleTitle(item.getSnippet().getTitle());
                    //图片：默认图，以及maxres、high、standard中最先存在的大图
                    ThumbnailDetails thumbnails = item.getSnippet().getThumbnails();
                    // A video with no thumbnail details is skipped, so the result can be shorter
                    // than the id list.
                    if (thumbnails == null) {
                        continue;
                    }
                    if (thumbnails.getDefault() != null) {
                        video.setThumbnailUrl(thumbnails.getDefault().getUrl());
                    }
                    if (thumbnails.getMaxres() != null) {
                        video.setThumbnailLargeUrl(thumbnails.getMaxres().getUrl());
                    } else if (thumbnails.getHigh() != null) {
                        video.setThumbnailLargeUrl(thumbnails.getHigh().getUrl());
                    } else if (thumbnails.getStandard() != null) {
                        video.setThumbnailLargeUrl(thumbnails.getStandard().getUrl());
                    }
                    video.setVideoId(item.getId());
                    video.setDuration(100);
                    rs.add(video);
                }
                // Only this page's videos are appended, so the inherited list grows by one page
                // per successful call.
                list.addAll(rs);
                return rs;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private String joinIds(List<String> videos) {
        String ids = null;
        if (videos != null && videos.size() >0){
            List<String> need = videos;
            // Caps the request at the first 50 ids, the same limit set by setMaxResults.
            if (videos.size() > 50){
                need = videos.subList(0,50);
            }
            // List.toString gives "[a, b]"; stripping the brackets leaves "a, b", so ids end up
            // joined by a comma and a space.
            ids = need.toString();
            if (ids.startsWith("[") && ids.endsWith("]")){
                ids = ids.substring(1,ids.length()-1);
            }
        }else{
            ids = "";
        }
        return ids;
    }

    @Override
    public boolean isSyncable() {
        return true;
    }
}
