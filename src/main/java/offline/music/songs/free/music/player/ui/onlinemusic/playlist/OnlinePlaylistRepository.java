/*
 * Data source for online playlists that returns its results as RxJava Observables. Single videos
 * are converted to Music with lyrics through one lazily created converter, while whole lists get a
 * fresh converter and no lyrics. One CustomIdsInteractor is kept across playlist loads and pointed
 * at new data on each call. Listeners are attached to, or removed from, four playlist native ad
 * units obtained from NativeAdPresenter.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.playlist;

import android.content.Context;

import rx.Observable;
import rx.functions.Func1;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ads.base.AdUnit;
import offline.music.songs.free.music.player.ads.manager.NativeAdPresenter;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.net.onlinemodel.PlayListData;
import offline.music.songs.free.music.player.ui.onlinemusic.base.PlaylistContract.PlaylistPresenter;
import offline.music.songs.free.music.player.ui.search.interactor.CustomIdsInteractor;
import offline.music.songs.free.music.player.ui.search.interactor.MusicEntityConverter;
import offline.music.songs.free.music.player.ui.search.interactor.MusicEntityDbConverter;

/**
 * 在线播放列表的P层
 */

public class OnlinePlaylistRepository implements PlaylistPresenter {
    private Context context;
    /**
     * Created on first use by getMusicFetcher, then reused for every single-video conversion.
     */
    private MusicEntityConverter musicFetcher;
    /**
     * Null until the first loadPlaylist call, then kept and reused for later loads.
     */
    private CustomIdsInteractor playlistLoader;

    public OnlinePlaylistRepository(Context context) {
        this.context = context;
    }

    @Override
    public synchronized Observable<Music> loadMusic(YouTubeVideo video) {
        // Drops a null conversion result, so subscribers see the stream complete with no item
        // instead of receiving null.
        return fetchMusic(video, true).filter(new Func1<Music, Boolean>() {
            @Override
            public Boolean call(Music music) {
                return music != null;
            }
        });
    }


    @Override
    public Observable<List<Music>> convertVideos(final List<YouTubeVideo> videos) {
        // The conversion runs inside map, so it happens on each subscription rather than when this
        // method is called, unlike fetchMusic.
        return Observable.just(videos).map(new Func1<List<YouTubeVideo>, List<Music>>() {
            @Override
            public List<Music> call(List<YouTubeVideo> videos) {
                MusicEntityConverter musicEntityConverter = MusicEntityDbConverter.newInstance();
                List<Music> musicList = musicEntityConverter.convertAll(videos, false);
                return musicList;
            }
        });
    }

    public synchronized Observable<Music> fetchMusic(YouTubeVideo video, boolean fetchLyrics) {
        // Observable.just takes an already computed value, so convert runs here on the calling
        // thread while the lock is held, before anyone subscribes.
        Observable<Music> musicVideo = Observable.just(getMusicFetcher().convert(video, fetchLyrics));
        return musicVideo;
    }

    private MusicEntityConverter getMusicFetcher() {
        if (musicFetcher == null) {
            musicFetcher = MusicEntityDbConverter.newInstance();
        }
        return musicFetcher;
    }

    @Override
    public Observable<List<YouTubeVideo>> loadPlaylist(Context context, PlayListData playListData, boolean needClear) {
        // After the first call the same loader is reused and only its data is swapped, so loads
        // for different playlists share one instance.
        if (playlistLoader == null) {
            playlistLoader = new CustomIdsInteractor(playListData);
        } else {
            playlistLoader.setData(playListData);
        }
        // The returned Observable comes straight from setForceRefresh, which is given needClear.
        return playlistLoader.setForceRefresh(needClear);
    }

    @Override
    public void setAdListener(AdUnit.AdEventListener listener) {
        // Each of the four ad slots is looked up separately, and a slot that returns null is
        // skipped, so one missing ad does not stop the others from getting the listener.
        AdUnit itemAdUnit = NativeAdPresenter.getInstance().getAd(R.array.playlist_item_native_ad_ids);
        if (itemAdUnit != null) {
            itemAdUnit.setListener(listener);
        }
        AdUnit secondAdUnit = NativeAdPresenter.getInstance().getAd(R.array.playlist_second_native_ad_ids);
        if (secondAdUnit != null) {
            secondAdUnit.setListener(listener);
        }
        AdUnit thirdAdUnit = NativeAdPresenter.getInstance().getAd(R.array.playlist_three_native_ad_ids);
        if (thirdAdUnit != null) {
            thirdAdUnit.setListener(listener);
        }
        AdUnit fourAdUnit = NativeAdPresenter.getInstance().getAd(R.array.playlist_four_native_ad_ids);
        if (fourAdUnit != null) {
            fourAdUnit.setListener(listener);
        }
    }

    @Override
    public void clearAdListener() {
        // Clears whatever listener each found unit holds, not only one set through setAdListener.
        AdUnit itemAdUnit = NativeAdPresenter.getInstance().getAd(R.array.playlist_item_native_ad_ids);
        if (itemAdUnit != null) {
            itemAdUnit.setListener(null);
        }
        AdUnit secondAdUnit = NativeAdPresenter.getInstance().getAd(R.array.playlist_second_native_ad_ids);
        if (secondAdUnit != null) {
            secondAdUnit.setListener(null);
        }
        AdUnit thirdAdUnit = NativeAdPresenter.getInstance().getAd(R.array.playlist_three_native_ad_ids);
        if (thirdAdUnit != null) {
            thirdAdUnit.setListener(null);
        }
        AdUnit fourAdUnit = NativeAdPresenter.getInstance().getAd(R.array.playlist_four_native_ad_ids);
        if (fourAdUnit != null) {
            fourAdUnit.setListener(null);
        }
    }
}
