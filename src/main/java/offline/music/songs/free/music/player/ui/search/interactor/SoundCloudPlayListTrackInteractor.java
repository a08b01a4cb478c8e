/*
 * Loads the tracks of a SoundCloud playlist in pages of 200, appends each page to the inherited
 * list and returns it. offset and hasMore carry the paging state between loadMusic calls, which
 * must run one after another. The first page may also give the playlist a cover when it has none.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import android.text.TextUtils;

import java.util.List;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.data.SoundCloudPlayList;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.soundcloud.SoundCloudApiClient;
import offline.music.songs.free.music.player.soundcloud.model.Track;
import offline.music.songs.free.music.player.soundcloud.model.TrackCollection;

/**
 * 用来读取SoundCloud 歌单的音乐列表
 */

public class SoundCloudPlayListTrackInteractor extends BaseSearchInteractor<IOnlinePlayList, Track> {

    private final int pageSize = 200;
    private int offset = 0;
    /**
     * Starts true. A non-empty first page never changes it, so isNeedLoad still returns true
     * after the first load.
     */
    private boolean hasMore = true;

    SoundCloudPlayListTrackInteractor(IOnlinePlayList playList) {
        super(playList);
    }

    @Override
    public boolean isNeedLoad() {
        return hasMore;
    }

    @Override
    public String getListId() {
        return data.getPlayingListId();
    }

    @Override
    public rx.Observable<List<Track>> loadMusic() {
        // The request uses the current offset, which only moves forward in doOnNext after a page
        // has arrived.
        return SoundCloudApiClient.playListApi().getPlayListTracks(data.getOnlineAddress(), 1, pageSize, offset)
                .map(new rx.functions.Func1<TrackCollection, List<Track>>() {
                    @Override
                    public List<Track> call(TrackCollection trackResponse) {
                        // hasMore is read from pages after the first. The first page fills in
                        // a missing cover instead, and ends loading when it is empty.
                        if (offset > 0) {
                            hasMore = trackResponse.hasMore();
                        } else {
                            if (trackResponse.collection.isEmpty()) {
                                hasMore = false;
                            }
                            updatePlayListCover(trackResponse);
                        }
                        // Tracks are appended to the shared list on the io thread before the page
                        // is emitted.
                        list.addAll(trackResponse.collection);
                        return trackResponse.collection;
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new rx.functions.Action1<List<Track>>() {
                    @Override
                    public void call(List<Track> tracks) {
                        // An empty or null page leaves offset as it is, so the next call asks for
                        // the same offset again; a page from offset 0 moves it to 200.
                        if (tracks != null && tracks.size() > 0) {
                            offset += pageSize;
                        }
                    }
                });
    }

    /**
     * A cover counts as empty when it is null or an empty String; any other object is kept.
     * SoundCloudPlayList data receives the tracks through setTracks. OnlinePlayList data takes the
     * first track artwork found and is updated in the table on the io thread, even when no artwork
     * was found.
     */
    private void updatePlayListCover(TrackCollection trackResponse) {
        Object cover = data.getDisPlayCover();
        boolean isCoverEmpty = (cover == null) || (cover instanceof String) && TextUtils.isEmpty((String) cover);

        if (isCoverEmpty) {
            String coverPath;
            if (data instanceof SoundCloudPlayList) {
                SoundCloudPlayList item = (SoundCloudPlayList) data;
                item.setTracks(trackResponse.collection);
            } else if (data instanceof OnlinePlayList) {
                coverPath = findCoverUrl(trackResponse.collection);
                OnlinePlayList playList = (OnlinePlayList) data;
                if (!TextUtils.isEmpty(coverPath)) {
                    data.setDisPlayCover(coverPath);
                }
                // The update runs on its own subscription; its result goes to an EventSubscriber
                // and does not delay the returned page.
                DatabaseManager.getInstance().getSession(false).getOnlinePlayListDao()
                        .rx().update(playList).observeOn(rx.schedulers.Schedulers.io()).subscribeOn(rx.schedulers.Schedulers.io())
                        .subscribe(new EventSubscriber<OnlinePlayList>());
            }
        }
    }

    /**
     * Returns the first non-empty artwork URL in list order: for tracks with no artwork, then "a",
     * then "b", it returns "a". A null or empty list, or no artwork at all, gives null.
     */
    private String findCoverUrl(List<Track> collection) {
        if (collection == null || collection.size() <= 0) {
            return null;
        }

        for (Track item : collection) {
            String coverUrl = item.getArtworkUrl();
            if (!TextUtils.isEmpty(coverUrl)) {
                return coverUrl;
            }
        }

        return null;
    }
}
