/*
 * Fetches the YouTube videos whose ids the play list data holds, in one request to the YouTube
 * Data API, and turns each into a YouTubeVideo with a title, thumbnails and an id. The network
 * call runs on the io scheduler and the list arrives on the Android main thread; each result is
 * also appended to the inherited list. The page token of the response decides isNeedLoad, and
 * getListId caches the play list id from the data.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import android.text.TextUtils;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.net.onlinemodel.PlayListData;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeServiceFactory;

/**
 * Loads the YouTube videos whose ids the given play list data holds
 */
public class YouTubePlayListInteractor extends BaseSearchInteractor<PlayListData, YouTubeVideo> {
    private YouTube youTube;
    /**
     * Starts empty rather than null, so isNeedLoad reports true before the first load. A response
     * without a next page sets it to null.
     */
    private String nextPageToken = "";
    private String playListId;

    public YouTubePlayListInteractor(PlayListData data) {
        super(data);
        youTube = YouTubeServiceFactory.createYouTube();
    }

    @Override
    public boolean isNeedLoad(){
        return nextPageToken != null;
    }

    @Override
    public String getListId() {
        // Caches the id once read. While data is null, null is returned and the lookup is tried
        // again on the next call.
        if (playListId == null && data != null) {
            playListId = data.getPlayingListId();
        }
        return playListId;
    }

    @Override
    public rx.Observable<List<YouTubeVideo>> loadMusic(){
        // With no data, empty text is emitted and the filter drops it, as it also drops null ids
        // text, so the observable completes without a list.
        return rx.Observable.just(data != null ? data.getVideoIdsText() : "").filter(new rx.functions.Func1(){

            @Override
            public Object call(Object o) {
                return isNotEmpty((String) o);
            }

            public Boolean isNotEmpty(final String idsText) {
                return !TextUtils.isEmpty(idsText);
            }

        }).map(new rx.functions.Func1(){

            @Override
            public Object call(Object o) {
                return fetchVideos((String) o);
            }

            public List<YouTubeVideo> fetchVideos(final String idsText) {
                try {
                    final YouTube.Videos.List videoList = youTube.videos().list("snippet");
                    // The ids text is sent as the id parameter. The snippet part supplies the
                    // title and thumbnails, and at most 50 items are requested.
                    videoList.setId(idsText);
                    videoList.setMaxResults(50L);
                    videoList.setKey(AppSettings.getYoutubeApiKey());

                    VideoListResponse videoListResponse = videoList.execute();
                    // Only drives isNeedLoad; this request sends no page token.
                    nextPageToken = videoListResponse.getNextPageToken();

                    final List<Video> videoData = videoListResponse.getItems();
                    final List<YouTubeVideo> renderingList = new ArrayList<>();
                    for (final Video video: videoData) {
                        final YouTubeVideo youTubeVideo = new YouTubeVideo();
                        youTubeVideo.setSimpleTitle(video.getSnippet().getTitle());
                        ThumbnailDetails thumbnails = video.getSnippet().getThumbnails();
                        // A video without thumbnails is skipped whole, so it gets no id and is not
                        // added.
                        if(thumbnails == null) {
                            continue;
                        }

                        if (thumbnails.getDefault() != null) {
                            youTubeVideo.setThumbnailUrl(thumbnails.getDefault().getUrl());
                        }
                        // The large image preference is maxres, then high, then standard. With
                        // none of those, the large URL stays unset.
                        if(thumbnails.getMaxres() != null) {
                            youTubeVideo.setThumbnailLargeUrl(thumbnails.getMaxres().getUrl());
                        } else if(thumbnails.getHigh() != null) {
                            youTubeVideo.setThumbnailLargeUrl(thumbnails.getHigh().getUrl());
                        } else if(thumbnails.getStandard() != null) {
                            youTubeVideo.setThumbnailLargeUrl(thumbnails.getStandard().getUrl());
                        }
                        youTubeVideo.setVideoId(video.getId());
                        // Every video gets the fixed duration 100.
                        youTubeVideo.setDuration(100L);
                        renderingList.add(youTubeVideo);
                    }
                    list.addAll(renderingList);
                    return renderingList;
                }catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions.propagate wraps checked API errors, so the map step reports them
                    // through the subscriber's onError.
                    throw rx.exceptions.Exceptions.propagate(e);
                }
            }

        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public boolean isSyncable() {
        return true;
    }

}
