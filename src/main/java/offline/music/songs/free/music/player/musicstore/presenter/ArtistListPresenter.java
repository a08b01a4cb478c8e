/*
 * Loads artists from the cached API one page at a time and pushes each page to the view.
 * loadArtists requests page `page` with 20 items on an io thread, and the mapping step advances
 * the counter only for a non-empty page. Results, errors and completion are then delivered on the
 * main thread. hasMore turns false once a missing or empty response arrives, and run() acts as the
 * load-more trigger.
 */
package offline.music.songs.free.music.player.musicstore.presenter;

import android.content.Context;

import com.raldeza.music.business.response.ApiResponse;
import com.raldeza.music.business.observer.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.data.Artist2;
import offline.music.songs.free.music.player.net.SoundApiFactory;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ArtistListPresenter implements ArtistListContract.ArtistListBaseView{
    private Context context;
    private ArtistListContract.ArtistListView view;

    /**
     * Next page to request, starting at 1. Only the mapping step advances it, so a failed or empty
     * request leaves the same page to be asked for again.
     */
    private int page = 1;
    /**
     * Cleared when a response is null or empty, and no code here sets it back to true.
     */
    private boolean hasMore = true;

    public ArtistListPresenter(Context context,ArtistListContract.ArtistListView view) {
        this.context = context;
        this.view = view;
    }

    public void loadArtists(final boolean loadMore){
        SoundApiFactory.getCachedLoggingApi(context).getSingerList(page,20)
                .map(new Func1<ApiResponse<ArrayList<Artist2>>, List<Artist2>>() {
                    @Override
                    public List<Artist2> call(ApiResponse<ArrayList<Artist2>> response) {
                        // A null response, null data or an empty list all count as the end:
                        // hasMore flips off and null is passed on to showArtists.
                        if (response == null || response.getData() == null || response.getData().size() <= 0) {
                            hasMore = false;
                            return null;
                        }
                        // Advanced only after a usable page, e.g. page 1 returning artists makes
                        // the next call ask for page 2.
                        page++;
                        return response.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Artist2>>() {
                    @Override
                    public void onNext(List<Artist2> artist2s) {
                        super.onNext(artist2s);
                        if (view!=null){
                            view.showArtists(artist2s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view!=null){
                            // The flag given to loadArtists decides whether the load-more control
                            // is shown again after a failure.
                            view.setLoadMoreVisible(loadMore);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (view!=null){
                            view.hideLoading();
                        }
                    }
                });
    }

    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public void run() {
        loadArtists(true);
    }
}
