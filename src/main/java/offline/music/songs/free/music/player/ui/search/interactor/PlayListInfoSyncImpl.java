/*
 * Refreshes a stored OnlinePlayList from its source and writes the result back to the
 * OnlinePlayList table. syncPlayList dispatches on the playlist type. SoundCloud playlists are
 * fetched from the SoundCloud API, both YouTube types ask the YouTube Data API for a total item
 * count, and local playlists count custom videos or ask the logging API. Each path mutates the
 * passed object, calls the DAO update only on a usable response, and emits that same object on the
 * main thread.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import android.text.TextUtils;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItemListResponse;

import java.io.IOException;
import java.util.List;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.CustomVideoData;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.data.SoundCloudPlayList;
import offline.music.songs.free.music.player.net.SoundApiFactory;
import offline.music.songs.free.music.player.net.model.PagedResponse;
import offline.music.songs.free.music.player.soundcloud.SoundCloudApiClient;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeServiceFactory;
import offline.music.songs.free.music.player.utils.AppContextUtils;

/**
 * 同步线上歌单数据。
 */

public class PlayListInfoSyncImpl implements PlayListInfoSync {

    @Override
    public rx.Observable<OnlinePlayList> syncPlayList(final OnlinePlayList data) {
        // A null playlist yields an observable that emits null rather than an error.
        if (data == null) {
            return rx.Observable.just((OnlinePlayList) null);
        }

        switch (data.getPlayListType()) {
            case SOUND_CLOUD: {
                return syncSoundCloudPlayList(data);
            }
            case YOUTUBE_IMPORT:
            case YOUTUBE: {
                return syncYouTubePlayList(data);
            }
            case LOCAL: {
                return syncLocalPlayList(data);
            }
        }
        return null;
    }

    /**
     * The request runs inside map, so because of subscribeOn it executes on the io thread when
     * subscribed, not when this method is called.
     */
    private rx.Observable<OnlinePlayList> syncYouTubePlayList(final OnlinePlayList playList) {
        return rx.Observable.just(playList).map(new rx.functions.Func1<OnlinePlayList, OnlinePlayList>() {
            @Override
            public OnlinePlayList call(OnlinePlayList playList) {
                try {
                    YouTube youTube = YouTubeServiceFactory.createYouTube();
                    YouTube.PlaylistItems.List search = youTube.playlistItems().list("snippet");
                    search.setKey(AppSettings.getYoutubeApiKey());
                    // Only pageInfo.totalResults is read, so a single item keeps the response
                    // small; the long total is cast to int for the count.
                    search.setMaxResults(1L);
                    search.setPlaylistId(playList.getOnlineAddress());
                    PlaylistItemListResponse playlistItemListResponse = search.execute();
                    int totalResults = (int) playlistItemListResponse.getPageInfo().getTotalResults();
                    playList.setMusicCount(totalResults);
                    playList.setUpdateTime(System.currentTimeMillis());
                    DatabaseManager.getInstance().getSession(false).getOnlinePlayListDao().update(playList);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return playList;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * A null response leaves the playlist untouched; otherwise count, name and artwork URL are
     * copied before the update.
     */
    private rx.Observable<OnlinePlayList> syncSoundCloudPlayList(final OnlinePlayList playList) {
        return SoundCloudApiClient.playListApi().getPlayList(playList.getOnlineAddress(),
                1, 1, 0).map(new rx.functions.Func1<SoundCloudPlayList, OnlinePlayList>() {
            @Override
            public OnlinePlayList call(SoundCloudPlayList data) {
                if (data != null) {
                    playList.setMusicCount(data.getMusicCount());
                    playList.setUpdateTime(System.currentTimeMillis());
                    playList.setPlayListName(data.getDisPlayName());
                    playList.setCoverPath(data.resolveArtworkUrl());
                    DatabaseManager.getInstance().getSession(false).getOnlinePlayListDao().update(playList);
                }
                return playList;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    private rx.Observable<OnlinePlayList> syncLocalPlayList(final OnlinePlayList playList) {
        // The custom-service id marks the playlist of custom videos; its count is the number of
        // videos loaded.
        if (TextUtils.equals(playList.getOnlineAddress(), IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID)) {

            return new CustomVideoInteractor().loadCustomVideos().map(new rx.functions.Func1<List<CustomVideoData>, OnlinePlayList>() {
                @Override
                public OnlinePlayList call(List<CustomVideoData> data) {
                    // An empty or null video list leaves the stored count as it was, so a count of
                    // 3 stays 3 rather than becoming 0.
                    if (data != null && data.size() > 0) {
                        playList.setMusicCount(data.size());
                        playList.setUpdateTime(System.currentTimeMillis());
                        DatabaseManager.getInstance().getSession(false).getOnlinePlayListDao().update(playList);
                    }
                    return playList;
                }
            }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        }

        // Any other local address must be numeric: Long.parseLong runs immediately on the calling
        // thread, so a non-numeric address throws NumberFormatException before any observable is
        // returned.
        return SoundApiFactory.getCachedLoggingApi(AppContextUtils.getContext()).reportLocalSong(Long.parseLong(
                playList.getOnlineAddress())).map(new rx.functions.Func1<PagedResponse<Object>, OnlinePlayList>() {
            @Override
            public OnlinePlayList call(PagedResponse<Object> collection) {
                // Only a response with code 200 updates the count; other codes or null emit the
                // playlist unchanged.
                if (collection != null && collection.getCode() == 200) {
                    int count = collection.getCount();
                    playList.setMusicCount(count);
                    playList.setUpdateTime(System.currentTimeMillis());
                    DatabaseManager.getInstance().getSession(false).getOnlinePlayListDao().update(playList);
                }
                return playList;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
