/*
 * Searches YouTube for playlists by keyword with one reusable search request built in the
 * constructor. Each refresh sets the page token and query on that request and runs it on the io
 * thread. It maps every result to a YouTubePlayList with title, cover and playlist id, and stores
 * the response's next token for the following call. Because the request object and the token are
 * shared, refresh calls must not overlap.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.ThumbnailDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.raldeza.music.log.Logger;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.IPlayList;
import offline.music.songs.free.music.player.data.YouTubePlayList;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeServiceFactory;

/**
 * 用来查找YouTube 在线歌单
 */

public class YouTubePlayListSearchInteractor extends LocalPlayListSearchInteractor {

    private static final long NUMBER_OF_VIDEOS_RETURNED = 50;
    private YouTube youTube;
    /**
     * An empty token asks for the first page; refresh(true) resets the token to this value.
     */
    private String nextPageToken = "";
    private YouTube.Search.List search;

    public YouTubePlayListSearchInteractor() {
        youTube = YouTubeServiceFactory.createYouTube();
        // initSearch must run after youTube is assigned, since it builds the request from that
        // client.
        initSearch();
    }

    @Override
    public rx.Observable<List<IPlayList>> refresh(boolean isRefresh, String keyword) {
        if (isRefresh) {
            nextPageToken = "";
        }
        return rx.Observable.just(keyword).map(new rx.functions.Func1<String, List<IPlayList>>() {
            @Override
            public List<IPlayList> call(String keyword) {
                search.setPageToken(nextPageToken);
                search.setQ(keyword);
                search.setMaxResults(NUMBER_OF_VIDEOS_RETURNED);

                try {
                    SearchListResponse searchResponse = search.execute();
                    List<SearchResult> searchResultList = searchResponse.getItems();
                    nextPageToken = searchResponse.getNextPageToken();
                    List<IPlayList> searchResultPlayListList = new ArrayList<IPlayList>();
                    for (SearchResult result : searchResultList) {
                        YouTubePlayList playList = new YouTubePlayList();
                        playList.setTitle(result.getSnippet().getTitle());
                        ThumbnailDetails thumbnails = result.getSnippet().getThumbnails();
                        // The default thumbnail is set first and then overwritten by the largest
                        // one available, in the order maxres, high, standard. With only high and
                        // default present, the high URL is kept. Without thumbnails the cover
                        // stays unset.
                        if (thumbnails != null) {
                            if (thumbnails.getDefault() != null) {
                                playList.setCoverUrl(thumbnails.getDefault().getUrl());
                            }
                            if (thumbnails.getMaxres() != null) {
                                playList.setCoverUrl(thumbnails.getMaxres().getUrl());
                            } else if (thumbnails.getHigh() != null) {
                                playList.setCoverUrl(thumbnails.getHigh().getUrl());
                            } else if (thumbnails.getStandard() != null) {
                                playList.setCoverUrl(thumbnails.getStandard().getUrl());
                            } else if (thumbnails.getDefault() != null) {
                                playList.setCoverUrl(thumbnails.getDefault().getUrl());
                            }

                        }
                        // Each result's id supplies the playlist id, since the request is
                        // restricted to type playlist.
                        playList.setPlayListId(result.getId().getPlaylistId());
                        searchResultPlayListList.add(playList);
                    }
                    return searchResultPlayListList;

                } catch (IOException e) {
                    // A failed request is passed on as an error. The token keeps its
                    // previous value, since it is assigned only after execute succeeds.
                    Logger.verbose("YoutubeConnector", "Could not search: " + e);
                    e.printStackTrace();
                    throw rx.exceptions.Exceptions.propagate(e);
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Configures the shared request for playlist results, 50 per page and the app's API key. If
     * list throws IOException, only a debug log is written and search is left unassigned.
     */
    private void initSearch() {
        try {
            search = youTube.search().list("snippet");
            search.setType("playlist");
            search.setMaxResults(NUMBER_OF_VIDEOS_RETURNED);
            search.setKey(AppSettings.getYoutubeApiKey());
        } catch (IOException e) {
            Logger.debug("YouTubePlayListInteractorImpl", "Could not initialize: " + e);
        }
    }

}
