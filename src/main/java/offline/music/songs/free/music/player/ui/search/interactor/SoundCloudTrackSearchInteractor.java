/*
 * Searches SoundCloud tracks by keyword in pages of 20 and records a tracking event before a
 * chosen track is saved through the superclass. The offset persists between refresh calls and is
 * reset only when isRefresh is true.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import java.util.List;

import com.raldeza.music.business.tracking.FirebaseTracker;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.soundcloud.SoundCloudApiClient;
import offline.music.songs.free.music.player.soundcloud.model.Track;
import offline.music.songs.free.music.player.soundcloud.model.TrackCollection;

/**
 * 用来查找SoundCloud 在线音乐
 */

public class SoundCloudTrackSearchInteractor extends LocalDatabaseInteractor<Track> {

    private final int pageSize = 20;
    private int offset = 0;

    @Override
    public rx.Observable<List<Track>> refresh(boolean isRefresh, final String keyword) {
        if (isRefresh) {
            offset = 0;
        }

        return SoundCloudApiClient.searchApi().searchTracks(1, keyword, pageSize, offset)
                .map(new rx.functions.Func1<TrackCollection, List<Track>>() {
                    @Override
                    public List<Track> call(TrackCollection searchResult) {
                        // The collection is passed through as is, with no filtering or sorting.
                        return searchResult.collection;
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new rx.functions.Action1<List<Track>>() {
                    @Override
                    public void call(List<Track> tracks) {
                        // Every emitted page advances the offset by 20 whatever its size, so three
                        // calls after a refresh request offsets 0, 20 and 40.
                        offset += pageSize;
                    }
                });

    }

    @Override
    public void saveMusic(MusicEntity item, EventSubscriber<Music> eventSubscriber) {
        // The event is logged first, then super.saveMusic does the actual save with the caller's
        // subscriber.
        FirebaseTracker.track(SoundMusicApplication.getInstance(), "线上音乐收听", "点击入口", "线上音乐收听");
        super.saveMusic(item, eventSubscriber);
    }
}
