/*
 * Drives an artist's video screen. It loads the artist's YouTube videos through an
 * ArtistVideoSearchInteractor, converts MusicEntity items into Music, and tracks how many extra
 * pages were loaded. Loading and conversion run on io threads and report on the main thread, and
 * every view call is skipped once view is null. The same interactor also serves as the list
 * returned by getVideoList. The converter is built lazily and shared by both conversion paths.
 */
package offline.music.songs.free.music.player.musicstore.presenter;

import rx.Subscriber;

import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.business.observer.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.Artist2;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.musicstore.repository.ArtistVideoSearchInteractor;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.ui.search.interactor.MusicEntityConverter;
import offline.music.songs.free.music.player.ui.search.interactor.MusicEntityDbConverter;
import offline.music.songs.free.music.player.ui.search.interactor.PlayListInteractor;
import offline.music.songs.free.music.player.utils.AppContextUtils;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class YouTubeVideoPresenter implements YouTubeVideoContract.YouTubeVideoBaseView {
    private YouTubeVideoContract.YouTubeVideoView view;
    /**
     * Built from the artist at construction. It supplies the videos, the playlist view of them and
     * the current page count.
     */
    private ArtistVideoSearchInteractor repository;
    private MusicEntityConverter musicInteractor;

    public YouTubeVideoPresenter(YouTubeVideoContract.YouTubeVideoView view, Artist2 artist) {
        this.view = view;
        this.repository = new ArtistVideoSearchInteractor(artist);
    }

    @Override
    public void run() {
        loadVideos();
    }

    public void loadVideos() {
        // Each call subscribes anew. The view gets every emitted list, then hideLoading on
        // completion or showError on failure.
        repository.loadMusic().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<YouTubeVideo>>() {
                    @Override
                    public void onNext(List<YouTubeVideo> y) {
                        super.onNext(y);
                        if (view != null) {
                            view.showVideos(y);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.showError();
                        }
                    }
                });
    }

    /**
     * position is carried unchanged to showMusicList so the view knows which item was chosen.
     */
    public void showMusicEntities(final int position, List<MusicEntity> entities) {
        Observable.<List<MusicEntity>>just(entities)
                .map(new Func1<List<MusicEntity>, List<Music>>() {
                    @Override
                    public List<Music> call(List<MusicEntity> entities) {
                        // A null or empty input maps to null, which the onNext check filters out,
                        // so the view is not called for it.
                        if (entities != null && entities.size() > 0) {
                            List<Music> musics = new ArrayList<>();
                            for (MusicEntity entity : entities) {
                                // Each entity is converted with the flag false, whereas getMusic
                                // converts a single entity with true.
                                musics.add(getMusicInteractor().convert(entity, false));
                            }
                            return musics;
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musicList) {
                        super.onNext(musicList);
                        if (view != null && musicList != null && musicList.size() > 0) {
                            view.showMusicList(position, musicList);
                        }
                    }
                });
    }

    public void getMusic(final MusicEntity entity, EventSubscriber<Music> eventSubscriber) {
        // Wraps one conversion in an Observable so it runs on an io thread, and eventSubscriber
        // receives the Music and then completion on the main thread.
        Observable.create(new Observable.OnSubscribe() {

            @Override
            public void call(Object o) {
                // The raw OnSubscribe receives the subscriber as an Object, so it is cast and
                // passed to the typed helper below.
                subscribe((Subscriber) o);
            }

            public void subscribe(Subscriber<? super Music> subscriber) {
                // Emits exactly one item and then completes.
                subscriber.onNext(getMusicInteractor().convert(entity, true));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventSubscriber);
    }

    public PlayListInteractor<YouTubeVideo> getVideoList() {
        // Returns the same interactor used for loading, typed as a PlayListInteractor of videos.
        return repository;
    }

    public void showMoreTimesTip() {
        // The interactor's page count picks one of three labels: page 1 or less gives the first, 2
        // or 3 the second, and 4 or more the third. For example, page 3 falls in the second
        // bucket.
        int page = repository.getPage();
        String statistics;
        if (page <= 1) {
            statistics = "0次";
        } else if (page <= 3) {
            statistics = "1-2次";
        } else {
            statistics = "3次以上";
        }

        // The chosen label is sent as a single tracked event with fixed event and entry names.
        FirebaseTracker.track(AppContextUtils.getContext(), "在线艺术家加载更多次数", "点击入口", statistics);
    }

    /**
     * Created on first use and kept, so both conversion paths share one converter.
     */
    private MusicEntityConverter getMusicInteractor() {
        if (musicInteractor == null) {
            musicInteractor = MusicEntityDbConverter.newInstance();
        }
        return musicInteractor;
    }
}
