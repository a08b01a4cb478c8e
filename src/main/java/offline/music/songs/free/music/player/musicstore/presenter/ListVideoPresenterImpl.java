/*
 * Connects a ListVideoRepository to the list video view. The constructor hands itself to the view,
 * and start triggers a load. Each load subscription is kept in a CompositeSubscription so that
 * release can cancel pending loads. Deletes go straight to the repository on the caller's thread.
 */
package offline.music.songs.free.music.player.musicstore.presenter;

import rx.Subscription;

import com.raldeza.music.business.observer.BaseObserver;

import java.util.List;

import offline.music.songs.free.music.player.musicstore.repository.ListVideoRepository;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ListVideoPresenterImpl implements ListVideoContract.ListVideoPresenter {
    private ListVideoRepository repository;
    private ListVideoContract.ListVideoView view;
    /**
     * Holds every load subscription. clear() unsubscribes them but leaves the composite usable, so
     * start can run again after release.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ListVideoPresenterImpl(ListVideoRepository repository, ListVideoContract.ListVideoView view) {
        this.repository = repository;
        this.view = view;
        // The view gets this presenter before any load runs, so view must be non-null at
        // construction even though later callbacks check for null.
        view.accept(this);
    }

    @Override
    public void start() {
        loadListVideos();
    }

    @Override
    public void release() {
        subscriptions.clear();
    }

    @Override
    public void loadListVideos() {
        Subscription subscription = repository.getListVideos()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ListVideo>>() {
                    @Override
                    public void onNext(List<ListVideo> listVideos) {
                        super.onNext(listVideos);
                        if (view != null) {
                            view.showListVideos(listVideos);
                        }
                    }
                });
        // Keeping the subscription lets release() cancel a load that has not delivered yet.
        subscriptions.add(subscription);
    }

    @Override
    public void deleteListVideo(ListVideo listVideo) {
        repository.deleteListVideo(listVideo);
    }

    @Override
    public void deleteListVideos(List<ListVideo> listVideos) {
        repository.deleteListVideos(listVideos);
    }

    @Override
    public void run() {

    }
}
