package offline.music.songs.free.music.player.ui.listvideo;

import com.raldeza.music.business.response.ApiResponse;
import com.raldeza.music.business.observer.BaseObserver;

import h.m;

import java.util.List;

import offline.music.songs.free.music.player.ui.listvideo.model.ListVideoCategory;
import offline.music.songs.free.music.player.utils.ListUtils;

public class ListVideoCategoryPresenter implements ListVideoContract.Presenter {

    private ListVideoContract.View2 view;
    private ListVideoCategoryModel categoryModel;
    private h.h.b_2 subscriptions = new h.h.b_2();

    public ListVideoCategoryPresenter(ListVideoContract.View2 view, ListVideoCategoryModel model) {
        this.view = view;
        this.categoryModel = model;
        // The presenter hands itself to the view during construction, before any load can run.
        view.accept(this);
    }

    @Override
    public void play() {
        loadCategories();
    }

    @Override
    public void pause() {
        subscriptions.c();
    }

    @Override
    public void run() {

    }

    public void loadCategories() {
        // The empty state is hidden and loading shown before the request, so an earlier empty
        // state does not stay visible.
        if (view != null) {
            view.showEmptyState(false);
            view.setLoading(true);
        }
        m subscription = categoryModel.fetchCategories()
                .b(h.g.a_2.c())
                .a(h.a.b.a_2.a())
                .a(new BaseObserver<ApiResponse<List<ListVideoCategory>>>(){
                    @Override
                    public void a(ApiResponse<List<ListVideoCategory>> response) {
                        super.a(response);
                        if (view == null) {
                            return;
                        }
                        // A null response, a code other than 200 and empty data all end in the
                        // same empty state.
                        if (response == null || response.getCode() != 200) {
                            view.showEmptyState(true);
                            return;
                        }

                        List<ListVideoCategory> data = response.getData();
                        if (ListUtils.isEmpty(data)) {
                            view.showEmptyState(true);
                            return;
                        }

                        view.showCategories(data);
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        view.showEmptyState(true);
                        view.setLoading(false);
                    }
                });
        // Every request is kept here so that pause can reach it.
        subscriptions.a(subscription);
    }
}
