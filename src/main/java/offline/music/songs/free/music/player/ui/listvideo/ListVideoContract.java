package offline.music.songs.free.music.player.ui.listvideo;

import java.util.List;

import offline.music.songs.free.music.player.base.Action;
import offline.music.songs.free.music.player.base.ValueCallback;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideoCategory;

/**
 * In ListVideoCategoryPresenter, play starts a category load and pause calls clear() on its
 * subscriptions.
 */
public interface ListVideoContract {
    interface Presenter extends Action {

        void play();

        void pause();
    }

    interface View2 extends ValueCallback<Presenter> {
        void showCategories(List<ListVideoCategory> data);

        void setLoading(boolean loading);

        void showEmptyState(boolean visible);
    }
}
