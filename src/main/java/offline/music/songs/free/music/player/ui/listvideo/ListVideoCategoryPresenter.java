/*
 * Drives the category screen through a shared CompositeSubscription. play starts a load through
 * the model; the request runs on the io scheduler and its result is delivered on the Android main
 * thread. pause unsubscribes every pending load. A null response, a code other than 200, an empty
 * list or an error all end in the empty state with loading turned off.
 */
package offline.music.songs.free.music.player.ui.listvideo;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.raldeza.music.business.response.ApiResponse;
import com.raldeza.music.business.observer.BaseObserver;

import rx.Subscription;

import java.util.List;

import offline.music.songs.free.music.player.ui.listvideo.model.ListVideoCategory;
import offline.music.songs.free.music.player.utils.ListUtils;

public class ListVideoCategoryPresenter implements ListVideoContract.Presenter {

    private ListVideoContract.View2 view;
    private ListVideoCategoryModel categoryModel;
    /**
     * CompositeSubscription.clear() unsubscribes the held loads but keeps the container open, so a
     * later play can add new ones.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public ListVideoCategoryPresenter(ListVideoContract.View2 view, ListVideoCategoryModel model) {
        this.view = view;
        this.categoryModel = model;
        // Hands this presenter to the view through accept, which lets the view call play and
        // pause.
        view.accept(this);
    }

    @Override
    public void play() {
        loadCategories();
    }

    @Override
    public void pause() {
        subscriptions.clear();
    }

    @Override
    public void run() {

    }

    public void loadCategories() {
        if (view != null) {
            // Hides any earlier empty state before the new request, so a retry after a failure
            // does not leave it showing.
            view.showEmptyState(false);
            view.setLoading(true);
        }
        Subscription subscription = categoryModel.fetchCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ApiResponse<List<ListVideoCategory>>>(){
                    @Override
                    public void onNext(ApiResponse<List<ListVideoCategory>> response) {
                        super.onNext(response);
                        if (view == null) {
                            return;
                        }
                        if (response == null || response.getCode() != 200) {
                            view.showEmptyState(true);
                            view.setLoading(false);
                            return;
                        }

                        List<ListVideoCategory> data = response.getData();
                        if (ListUtils.isEmpty(data)) {
                            view.showEmptyState(true);
                            view.setLoading(false);
                            return;
                        }

                        // On success only showCategories is called here; the loading and
                        // empty-state flags set before the request are not touched on this path.
                        view.showCategories(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showEmptyState(true);
                        view.setLoading(false);
                    }
                });
        subscriptions.add(subscription);
    }
}
