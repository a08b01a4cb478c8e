/*
 * Fetches one artist's albums page by page and can hand an online playlist to an interactor.
 * loadAlbums asks the cached API for the artist's current page with 20 items on an io thread. On
 * the main thread it shows the albums and advances the page for a non-empty result, then hides
 * loading or shows an error. addToPlayList forwards to an interactor built on first use.
 */
package offline.music.songs.free.music.player.musicstore.presenter;

import android.content.Context;

import com.raldeza.music.business.response.ApiResponse;
import com.raldeza.music.business.observer.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.data.Artist2;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.data.OnlineArtistAlbum;
import offline.music.songs.free.music.player.net.SoundApiFactory;
import offline.music.songs.free.music.player.ui.search.interactor.OnlinePlayListCallback;
import offline.music.songs.free.music.player.ui.search.interactor.OnlinePlayListFavoriteInteractorImpl;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OnlineArtistAlbumPresenter implements OnlineArtistAlbumContract.OnlineArtistAlbumBaseView {
    private Context context;
    private OnlineArtistAlbumContract.OnlineArtistAlbumView view;
    private Artist2 artist;
    /**
     * Next page to request. It advances only after a non-empty page reaches onNext, so an empty or
     * failed result leaves it unchanged and run() asks for the same page again.
     */
    private int page = 1;
    private OnlinePlayListCallback interactor;

    public OnlineArtistAlbumPresenter(Context context, OnlineArtistAlbumContract.OnlineArtistAlbumView view, Artist2 artist) {
        this.context = context;
        this.view = view;
        this.artist = artist;
    }

    public void loadAlbums() {
        // artist must be non-null here, since its id selects whose records are listed.
        SoundApiFactory.getCachedLoggingApi(context).getSingerRecordList(artist.getArtistId(), page, 20)
                .map(new Func1<ApiResponse<ArrayList<OnlineArtistAlbum>>, List<OnlineArtistAlbum>>() {
                    @Override
                    public List<OnlineArtistAlbum> call(ApiResponse<ArrayList<OnlineArtistAlbum>> response) {
                        // The data list passes through unchanged, null or empty included, and the
                        // emptiness check happens in onNext.
                        return response.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<OnlineArtistAlbum>>() {
                    @Override
                    public void onNext(List<OnlineArtistAlbum> t) {
                        super.onNext(t);
                        // Example: a first call that returns albums moves page from 1 to 2. A
                        // later empty list keeps page where it is, but the view still receives
                        // that empty list.
                        if (t != null && t.size() > 0) {
                            page++;
                        }

                        if (view != null) {
                            view.showAlbums(t);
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

    public void addToPlayList(IOnlinePlayList playList) {
        // The interactor is created on first use and reused for later additions.
        getInteractor().onPlayListReady(playList);
    }

    @Override
    public void run() {
        // Running the presenter requests the next album page.
        loadAlbums();
    }

    private OnlinePlayListCallback getInteractor() {
        if (interactor == null) {
            interactor = new OnlinePlayListFavoriteInteractorImpl();
        }
        return interactor;
    }
}
