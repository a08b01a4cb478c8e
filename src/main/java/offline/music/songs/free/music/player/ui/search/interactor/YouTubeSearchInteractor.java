/*
 * Pages through YouTube Data API search results for the query held in data. One search request is
 * built in the constructor and reused. Each loadMusic call sets the query and current page token,
 * runs the request on the io scheduler and converts the items to YouTubeVideo objects. It then
 * stores the token for the next page and delivers the list on the Android main thread. refresh
 * either starts over with a new query or continues with the next page, and once no page is left it
 * emits an empty list.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import android.util.Log;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.ThumbnailDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.ads.YouTubeAdInserter;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeServiceFactory;

/**
 * Loads music from YouTube search results, page by page
 *
 */
public class YouTubeSearchInteractor extends BaseSearchInteractor<String, YouTubeVideo> implements SearchInteractor<YouTubeVideo> {
    private YouTube youTube;
    private YouTube.Search.List searchRequest;
    private String nextPageToken = "";
    private String defaultPlayListId;

    YouTubeSearchInteractor(final String query) {
        super(query);
        youTube = YouTubeServiceFactory.createYouTube();
        // On an IOException only a debug log is written, and searchRequest stays null.
        initSearchRequest();
    }

    private void initSearchRequest(){
        try {
            /*
             * The part parameter specifies a comma-separated list of one or more search resource properties
             * that the API response will include.
             */
            searchRequest = youTube.search().list("id,snippet");
            searchRequest.setType("video");

            /*
             * The maxResults parameter specifies the number of items that should be returned in
             * the result set.
             */
            searchRequest.setMaxResults(50L);

            // Restricts the response to the listed fields: video id, title, description,
            // thumbnails, channel title and the paging data.
            searchRequest.setFields("items(id/videoId,snippet/title,snippet/description,snippet/thumbnails/default/url," +
                    "snippet/channelTitle,snippet/thumbnails/maxres/url,snippet/thumbnails/high/url,snippet/thumbnails/standard/url),nextPageToken,pageInfo,prevPageToken");
            searchRequest.setKey(AppSettings.getYoutubeApiKey());
        } catch (IOException e) {
            Log.d("YoutubeConnector", "Could not initialize: " + e);
        }
    }


    @Override
    public boolean isNeedLoad(){
        return nextPageToken != null;
    }

    @Override
    public String getListId() {
        // Built once and cached; the enum name LOCAL gives "LOCALNONE_PLAY_LIST_ID".
        if (defaultPlayListId == null) {
            defaultPlayListId =
                    OnlinePlayList.OnlinePlayListType.LOCAL.name() + "NONE_PLAY_LIST_ID";
        }
        return defaultPlayListId;
    }

    private List<YouTubeVideo> searchVideos(final String query) {
            // The text searched is the data field, set in the constructor or by refresh with
            // reset, not the method argument.
            searchRequest.setQ(data);
            // An empty token asks for the first page. Later calls pass the token saved from the
            // previous response.
            searchRequest.setPageToken(nextPageToken);
            searchRequest.setMaxResults(50L);

            try {
                final SearchListResponse searchListResponse = searchRequest.execute();
                final List<SearchResult> searchResultList = searchListResponse.getItems();
                // A null token from the last page makes isNeedLoad false, so a refresh without
                // reset then emits an empty list.
                nextPageToken = searchListResponse.getNextPageToken();
                final List<YouTubeVideo> videoList = new ArrayList<>();

                for (SearchResult searchResult : searchResultList) {
                    YouTubeVideo video = new YouTubeVideo();
                    video.setSimpleTitle(searchResult.getSnippet().getTitle());
                    ThumbnailDetails thumbnails = searchResult.getSnippet().getThumbnails();
                    if(thumbnails != null) {
                        if(thumbnails.getDefault() != null) {
                            video.setThumbnailUrl(thumbnails.getDefault().getUrl());
                        }
                        // The large image preference is maxres, then high, then standard, with the
                        // default image as the last fallback.
                        if(thumbnails.getMaxres() != null){
                            video.setThumbnailLargeUrl(thumbnails.getMaxres().getUrl());
                        } else if(thumbnails.getHigh() != null) {
                            video.setThumbnailLargeUrl(thumbnails.getHigh().getUrl());
                        } else if(thumbnails.getStandard() != null) {
                            video.setThumbnailLargeUrl(thumbnails.getStandard().getUrl());
                        } else if(thumbnails.getDefault() != null) {
                            video.setThumbnailLargeUrl(thumbnails.getDefault().getUrl());
                        }
                    }
                    video.setVideoId(searchResult.getId().getVideoId());
                    video.setDuration(100L);

                    videoList.add(video);
                }
                // Videos are appended before ads are inserted, so getMusicList holds only search
                // results, while the returned list is whatever insertAds builds.
                list.addAll(videoList);
                return YouTubeAdInserter.insertAds(videoList);
            } catch (IOException e) {
                e.printStackTrace();
                // The failure is passed on so the subscriber receives it as an error.
                throw new RuntimeException(e);
            }
    }

    @Override
    public rx.Observable<List<YouTubeVideo>> loadMusic(){
        return rx.Observable.just(data).map(new rx.functions.Func1(){

            @Override
            public Object call(Object o) {
                // Runs inside map on the io scheduler, which keeps the blocking execute call off
                // the main thread.
                return searchVideos((String) o);
            }

            public List<YouTubeVideo> searchVideos(final String query) {
                    return YouTubeSearchInteractor.this.searchVideos(query);
            }

        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public boolean isSyncable() {
        return true;
    }

    @Override
    public rx.Observable<List<YouTubeVideo>> refresh(final boolean resetList, final String query){
        // A reset clears the page token and stores the new query but keeps the items already in
        // list. For example, refresh(true, "rock") loads the first page of "rock", and
        // refresh(false, "jazz") then loads the second page of "rock", because query is read only
        // on reset.
        if(resetList){
            nextPageToken = "";
            setData(query);
        }
        return isNeedLoad() ? loadMusic() : rx.Observable.<List<YouTubeVideo>>just(new ArrayList<YouTubeVideo>());
    }
}
