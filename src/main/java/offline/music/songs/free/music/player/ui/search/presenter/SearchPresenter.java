/*
 * Presenter for a search results page. It builds a PlayListInteractor from the given play list at
 * construction and hands loading and paging to it. Entries are converted to Music on an io thread
 * by a MusicEntityConverter created on first use, and the results are delivered on the main
 * thread, either to the caller's subscriber or to the attached view. Adding to a play list goes
 * through an OnlinePlayListCallback, which is also created on first use.
 */
package offline.music.songs.free.music.player.ui.search.presenter;

import android.support.annotation.Nullable;

import com.raldeza.music.business.observer.BaseObserver;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.data.IPlayList;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.ui.search.interactor.InteractorFactory;
import offline.music.songs.free.music.player.ui.search.interactor.MusicEntityConverter;
import offline.music.songs.free.music.player.ui.search.interactor.MusicEntityDbConverter;
import offline.music.songs.free.music.player.ui.search.interactor.OnlinePlayListCallback;
import offline.music.songs.free.music.player.ui.search.interactor.OnlinePlayListFavoriteInteractorImpl;
import offline.music.songs.free.music.player.ui.search.interactor.PlayListInteractor;

public class SearchPresenter implements SearchContract.Presenter {

    private PlayListInteractor model;
    private MusicEntityConverter searchInteractor;
    private SearchContract.View2 view;
    private OnlinePlayListCallback playListInteractor;



    public SearchPresenter(IPlayList playList) {
        // The model is set only here; getSearchResult, hasNext and getModel all read it.
        model = InteractorFactory.create(playList);
    }

    @Override
    public void setView(SearchContract.View2 view) {
        this.view = view;
    }

    @Override
    public Observable<List<MusicEntity>> getSearchResult() {
        return model.loadMusic();
    }


    @Override
    public void playMusic(final MusicEntity musicEntity, final EventSubscriber<Music> eventSubscriber) {
        Observable.create(new Observable.OnSubscribe<Music>() {
            @Override
            public void call(Subscriber<? super Music> subscriber) {
                // Conversion with true runs on an io thread; the subscriber then gets one Music
                // followed by completion on the main thread.
                subscriber.onNext(getSearchInteractor().convert(musicEntity, true));
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(eventSubscriber);
    }

    @Override
    public void showMusicList(final int position, List<MusicEntity> musicEntities) {
        // just emits on the io thread chosen by subscribeOn, so the map also runs there;
        // subscribeOn takes effect wherever it sits in the chain, while observeOn moves onNext to
        // the main thread.
        Observable.<List<MusicEntity>>just(musicEntities).map(new Func1<List<MusicEntity>, List<Music>>() {
            @Override
            public List<Music> call(List<MusicEntity> musicEntities) {
                return convertAll(musicEntities);
            }

            @Nullable
            private List<Music> convertAll(List<MusicEntity> musicEntities) {
                // A null or empty input maps to null, and onNext below skips null, so nothing
                // reaches the view.
                if (musicEntities != null && musicEntities.size() > 0) {
                    List<Music> musicList = new ArrayList<>();
                    Music music;
                    for (MusicEntity entity : musicEntities) {
                        // Each entry is converted with false, unlike playMusic, which passes true.
                        // For example, three entries give a three-item list in the same order.
                        music = getSearchInteractor().convert(entity, false);
                        musicList.add(music);
                    }
                    return musicList;
                }
                return null;
            }

        })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new BaseObserver<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musicList) {
                        super.onNext(musicList);
                        // Results are dropped when no view is attached or the list is empty.
                        if (view != null && musicList != null && musicList.size() > 0) {
                            view.showMusicList(position, musicList);
                        }
                    }
                });
    }

    @Override
    public boolean hasNext() {
        // Paging state lives in the model; this is true while the model reports more to load.
        return model.isNeedLoad();
    }

    @Override
    public void addToPlayList(IOnlinePlayList playList) {
        // The favorite interactor is created on the first call and reused after that.
        getPlayListInteractor().onPlayListReady(playList);
    }

    @Override
    public PlayListInteractor getModel() {
        return model;
    }


    private MusicEntityConverter getSearchInteractor() {
        // Created on first use and reused for every later conversion, by both playMusic and
        // showMusicList.
        if (searchInteractor == null) {
            searchInteractor = MusicEntityDbConverter.newInstance();
        }
        return searchInteractor;
    }

    private OnlinePlayListCallback getPlayListInteractor() {
        if (playListInteractor == null) {
            playListInteractor = new OnlinePlayListFavoriteInteractorImpl();
        }
        return playListInteractor;
    }

    @Override
    public void run() {

    }
}
