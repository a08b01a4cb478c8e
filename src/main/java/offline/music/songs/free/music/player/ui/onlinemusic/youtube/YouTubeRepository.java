/*
 * Connects the YouTube Data API with the local playlist table. fetchPlaylists and importPlaylists
 * wrap blocking work in Observables that run on subscription, so the caller picks the threads.
 * fetchVideos wraps queryVideos the same way but fixes the IO and main threads itself. queryVideos
 * and queryListVideos map videos.list responses into app models, authenticate with the configured
 * API key through the credential-less client from YouTubeServiceFactory, and return null when any
 * exception is caught.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.youtube;

import android.text.TextUtils;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoContentDetails;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.api.services.youtube.model.VideoSnippet;
import com.google.api.services.youtube.model.VideoStatistics;

import com.raldeza.music.log.Logger;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayListDao;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.eventbus.ConditionalEventSubscriber;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.ui.login.sync.PlayListCloudSync;

public class YouTubeRepository {
    /**
     * The credential-less client used by the two video queries; fetchPlaylists uses its parameter
     * instead.
     */
    private YouTube youtube;

    public YouTubeRepository() {
        youtube = YouTubeServiceFactory.createYouTube();
    }

    /**
     * The parameter shadows the field, so the caller's authorized client is used, which the mine
     * filter needs.
     */
    public Observable<Object> fetchPlaylists(final YouTube youtube) {
        return Observable.create(new Observable.OnSubscribe<Object>() {

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                emitPlaylists(subscriber);
            }

            void emitPlaylists(Subscriber<? super Object> subscriber) {
                try {
                    YouTube.Playlists.List playlistsList;
                    playlistsList = youtube.playlists().list("snippet");
                    playlistsList.setMine(true);
                    // Only the first page is read: an account with 40 playlists yields 25.
                    playlistsList.setMaxResults(25L);

                    PlaylistListResponse response = playlistsList.execute();
                    List<Playlist> playlistItems = response.getItems();
                    List<OnlinePlayList> onlinePlayLists = new ArrayList<>();
                    for (Playlist item : playlistItems) {

                        String thumbnailUrl = "";
                        // A missing level anywhere in the snippet and thumbnail chain throws
                        // inside this try, which leaves the url empty instead of failing the whole
                        // list.
                        try {
                            thumbnailUrl = item.getSnippet().getThumbnails().getDefault().getUrl();

                        } catch (Exception e) {

                        }

                        // The id is null so the DAO assigns one on insert; the YouTube playlist id
                        // is stored alongside. Both timestamps are read from the clock while the
                        // entry is built.
                        OnlinePlayList onlinePlayList = new OnlinePlayList(null,
                                item.getSnippet().getTitle(),
                                System.currentTimeMillis(),
                                System.currentTimeMillis(),
                                thumbnailUrl,
                                OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT,
                                0L,
                                0L, item.getId(), -1);

                        onlinePlayLists.add(onlinePlayList);
                    }
                    subscriber.onNext(onlinePlayLists);

                } catch (IOException e) {
                    // the exception is emitted as a value; the consumer checks for Exception
                    subscriber.onNext((Object) e);
                }
                // onCompleted follows in both the success and the IOException path, so one onNext
                // always comes before completion.
                subscriber.onCompleted();
            }
        });
    }

    public Observable<List<OnlinePlayList>> importPlaylists(final List<OnlinePlayList> playLists) {
        return Observable.create(new Observable.OnSubscribe<List<OnlinePlayList>>() {

            @Override
            public void call(Subscriber<? super List<OnlinePlayList>> subscriber) {
                emitImported(subscriber);
            }

            void emitImported(Subscriber<? super List<OnlinePlayList>> subscriber) {
                // Each selection is matched against stored YouTube imports by type and name; a
                // match reuses that row, otherwise a new row is inserted.
                for (OnlinePlayList onlinePlayList : playLists) {
                    OnlinePlayListDao dao = DatabaseManager.getInstance().getSession().getOnlinePlayListDao();
                    // The match is by title, so two YouTube playlists both named Mix share one
                    // stored row: the second finds the first and takes its id.
                    OnlinePlayList unique = dao.queryBuilder()
                            .where(OnlinePlayListDao.Properties.OnlinePlayListType.eq(OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT.ordinal()))
                            .where(OnlinePlayListDao.Properties.PlayListName.eq(onlinePlayList.getPlayListName()))
                            .unique();
                    if (unique == null) {
                        // insert returns the new row id, which is copied back so the emitted list
                        // carries it.
                        onlinePlayList.setOnlinePlayListId(dao.insert(onlinePlayList));
                    } else {
                        onlinePlayList.setOnlinePlayListId(unique.getOnlinePlayListId());
                        // Only the local variable is replaced, so the upload below sends the
                        // stored row while the emitted list keeps the caller's object, now holding
                        // the stored id.
                        onlinePlayList = unique;
                    }
                    // The upload is subscribed once per playlist and not awaited, so the emission
                    // below does not depend on its result.
                    PlayListCloudSync.uploadOnlinePlayLists(new OnlinePlayList[]{onlinePlayList}).subscribeOn(rx.schedulers.Schedulers.io())
                            .unsubscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ConditionalEventSubscriber());

                }
                // Emits the caller's own list, not the stored rows.
                subscriber.onNext(playLists);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<List<YouTubeVideo>> fetchVideos(final String playListUUID, final long maxResults) {
        // map runs on the IO scheduler because of subscribeOn; if queryVideos returns null, that
        // null is emitted as the value.
        return Observable.just(playListUUID).map(new Func1<String, List<YouTubeVideo>>() {
            @Override
            public List<YouTubeVideo> call(String playListUUID) {
                return queryVideosFor(playListUUID);
            }

            List<YouTubeVideo> queryVideosFor(String playListId) {
                return queryVideos(playListId, maxResults);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Makes one videos.list call on the shared client; the string goes into the id filter, so it
     * selects videos by id.
     */
    public List<YouTubeVideo> queryVideos(String playListUUID, long maxResults) {
        try {
            YouTube.Videos.List playlistVideosList = youtube.videos().list("snippet");
            playlistVideosList.setId(playListUUID);
            playlistVideosList.setMaxResults(maxResults);
            // The key authenticates the request because this client has no OAuth credential.
            playlistVideosList.setKey(AppSettings.getYoutubeApiKey());

            VideoListResponse response = playlistVideosList.execute();
            List<Video> playlistVideos = response.getItems();
            List<YouTubeVideo> videos = new ArrayList<>();
            for (Video item : playlistVideos) {

                YouTubeVideo youTubeVideo = new YouTubeVideo();
                youTubeVideo.setSimpleTitle(item.getSnippet().getTitle());

                ThumbnailDetails thumbnails = item.getSnippet().getThumbnails();
                if (thumbnails != null) {

                    if (thumbnails.getDefault() != null) {
                        youTubeVideo.setThumbnailUrl(thumbnails.getDefault().getUrl());
                    }
                    // The large thumbnail takes the best size present, in the order maxres, high,
                    // standard; if none exists it stays unset.
                    if (thumbnails.getMaxres() != null) {
                        youTubeVideo.setThumbnailLargeUrl(thumbnails.getMaxres().getUrl());
                    } else if (thumbnails.getHigh() != null) {
                        youTubeVideo.setThumbnailLargeUrl(thumbnails.getHigh().getUrl());
                    } else if (thumbnails.getStandard() != null) {
                        youTubeVideo.setThumbnailLargeUrl(thumbnails.getStandard().getUrl());
                    }
                }
                youTubeVideo.setVideoId(item.getId());
                // The duration is fixed because only the snippet part is requested, so no real
                // length is available here.
                youTubeVideo.setDuration(100L);
                videos.add(youTubeVideo);
            }
            System.out.println(response);
            return videos;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception yields null rather than an empty list, so callers have to check for
            // null.
            return null;
        }

    }

    /**
     * Works like queryVideos but also requests content details and statistics, and keeps only
     * entries that have a title, an id and a non-zero view count.
     */
    public List<ListVideo> queryListVideos(String playListUUID, long maxResults) {
        try {
            YouTube.Videos.List playlistVideosList = youtube.videos()
                    .list("snippet,contentDetails, statistics");
            playlistVideosList.setId(playListUUID);
            playlistVideosList.setMaxResults(maxResults);
            playlistVideosList.setKey(AppSettings.getYoutubeApiKey());

            VideoListResponse response = playlistVideosList.execute();
            List<Video> playlistVideos = response.getItems();

            List<ListVideo> listVideos = new ArrayList<>();

            for (Video item : playlistVideos) {

                ListVideo listVideo = new ListVideo();
                VideoSnippet snippet = item.getSnippet();
                // Items without a snippet are skipped, since the title and thumbnails come from
                // it.
                if (snippet == null) {
                    continue;
                }
                String title = snippet.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    listVideo.setTitle(title);
                } else {
                    continue;
                }
                ThumbnailDetails thumbnails = item.getSnippet().getThumbnails();
                if (thumbnails != null) {

                    if (thumbnails.getDefault() != null) {
                        listVideo.setThumbnailurl(thumbnails.getDefault().getUrl());
                    }
                    if (thumbnails.getMaxres() != null) {
                        listVideo.setThumbnailLargeurl(thumbnails.getMaxres().getUrl());
                    } else if (thumbnails.getHigh() != null) {
                        listVideo.setThumbnailLargeurl(thumbnails.getHigh().getUrl());
                    } else if (thumbnails.getStandard() != null) {
                        listVideo.setThumbnailLargeurl(thumbnails.getStandard().getUrl());
                    }
                }
                // Statistics are the only source of the view count, so an item without them is
                // dropped by the check below.
                VideoStatistics statistics = item.getStatistics();
                if (statistics != null) {
                    listVideo.setLikeCount(statistics.getLikeCount());
                    listVideo.setDislikeCount(statistics.getDislikeCount());
                    listVideo.setCommentCount(statistics.getCommentCount());
                    listVideo.setFavoriteCount(statistics.getFavoriteCount());
                    listVideo.setViewCount(statistics.getViewCount());
                }

                String videoId = item.getId();
                if (!TextUtils.isEmpty(videoId)) {
                    listVideo.setVideoId(videoId);
                } else {
                    continue;
                }
                VideoContentDetails contentDetails = item.getContentDetails();
                if (contentDetails != null) {
                    listVideo.setDuration(contentDetails.getDuration());
                }

                // Filters out items whose view count is absent or zero; for example, a count of 0
                // is skipped and a count of 1 is kept.
                if (listVideo.getViewCount() == null || listVideo.getViewCount().intValue() == 0) {
                    continue;
                }
                listVideos.add(listVideo);
            }

            return listVideos;
        } catch (Exception e) {
            Logger.info("SUBSCRIPTIONS_TAG", "searchListVideos error " + e.getCause()+e.getMessage());
            // Returns null on failure, unlike the empty list returned for a response with no
            // usable items.
            return null;
        }

    }

}
