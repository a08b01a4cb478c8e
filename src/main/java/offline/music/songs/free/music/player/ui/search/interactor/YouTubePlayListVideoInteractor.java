/*
 * Loads the videos of a YouTube playlist in pages of 50 through the YouTube Data API and appends
 * each page to the inherited list. nextPageToken drives the paging. It starts empty for the first
 * page and is replaced by each response's token. It becomes null after the last page, which makes
 * isNeedLoad false and turns later loadMusic calls into a single null emission. Calls should run
 * one after another, since the token is shared.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.ThumbnailDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.data.OnlineArtistAlbum;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeServiceFactory;

/**
 * YouTube 视频列表
 */

public class YouTubePlayListVideoInteractor extends BaseSearchInteractor<IOnlinePlayList, YouTubeVideo> {

    private String nextPageToken = "";
    private YouTube youTube;

    YouTubePlayListVideoInteractor(IOnlinePlayList data) {
        super(data);
        youTube = YouTubeServiceFactory.createYouTube();
    }

    @Override
    public boolean isNeedLoad() {
        // The API gives no next-page token on the last page, so null here means every page has
        // been loaded.
        return nextPageToken != null;
    }

    @Override
    public String getListId() {
        return data.getPlayingListId();
    }

    @Override
    public rx.Observable<List<YouTubeVideo>> loadMusic() {
        return rx.Observable.create(new rx.Observable.OnSubscribe<List<YouTubeVideo>>() {
            @Override
            public void call(rx.Subscriber<? super List<YouTubeVideo>> observer) {
                try {
                    // With no playlist or no further page, null is emitted and the stream
                    // completes without a request.
                    if (data == null || nextPageToken == null) {
                        observer.onNext((List<YouTubeVideo>) null);
                        observer.onCompleted();
                        return;
                    }

                    YouTube.PlaylistItems.List search = youTube.playlistItems().list("snippet");
                    search.setKey(AppSettings.getYoutubeApiKey());
                    search.setMaxResults(50L);
                    search.setPlaylistId(data.getOnlineAddress());
                    search.setPageToken(nextPageToken);

                    // call api to get data.
                    PlaylistItemListResponse playlistItemListResponse = search.execute();

                    // The token is stored only after execute succeeds; on IOException it keeps its
                    // value, so a retry asks for the same page.
                    nextPageToken = playlistItemListResponse.getNextPageToken();

                    // The total count is copied to the playlist, except for OnlineArtistAlbum
                    // data, whose count is left as is.
                    if (!(data instanceof OnlineArtistAlbum)) {
                        data.setMusicCount((int) playlistItemListResponse.getPageInfo().getTotalResults());
                    }

                    List<PlaylistItem> searchResultList = playlistItemListResponse.getItems();
                    List<YouTubeVideo> searchResultVideoList = new ArrayList<YouTubeVideo>();

                    for (PlaylistItem result : searchResultList) {
                        YouTubeVideo video = new YouTubeVideo();

                        video.setSimpleTitle(result.getSnippet().getTitle());
                        ThumbnailDetails thumbnails = result.getSnippet().getThumbnails();
                        // The small thumbnail is always the default one. The large one takes
                        // maxres, then high, then standard, and stays unset if none of them
                        // exists.
                        if (thumbnails != null) {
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
                        }
                        video.setVideoId(result.getSnippet().getResourceId().getVideoId());
                        video.setDuration(100L);
                        searchResultVideoList.add(video);
                    }

                    // The page is added to the shared list before it is emitted, so observers see
                    // the list already grown.
                    list.addAll(searchResultVideoList);
                    observer.onNext(searchResultVideoList);
                    observer.onCompleted();
                } catch (IOException ioe) {
                    // Only IOException is turned into onError here.
                    observer.onError(ioe);
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public boolean isSyncable() {
        return true;
    }
}
