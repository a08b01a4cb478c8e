package offline.music.songs.free.music.player.ui.listvideo;

import java.util.List;

import offline.music.songs.free.music.player.base.BasePresenter;
import offline.music.songs.free.music.player.base.BaseView;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideoCategory;

/**
 * In ListVideoCategoryPresenter, play starts a category load and pause calls c() on its
 * subscriptions.
 */
public interface ListVideoContract {
    interface Presenter extends BasePresenter {

        void play();

        void pause();
    }

    interface View2 extends BaseView<Presenter> {
        void showCategories(List<ListVideoCategory> data);

        void setLoading(boolean loading);

        void showEmptyState(boolean visible);
    }
}
