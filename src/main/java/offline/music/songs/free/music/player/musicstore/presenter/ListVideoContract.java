/*
 * Pairs the view that displays list videos with a presenter that loads and deletes them. The view
 * is handed its presenter through ValueCallback, and start and release bracket the presenter's
 * loading work.
 */
package offline.music.songs.free.music.player.musicstore.presenter;

import java.util.List;

import offline.music.songs.free.music.player.base.Action;
import offline.music.songs.free.music.player.base.ValueCallback;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;

public interface ListVideoContract {

    interface ListVideoView extends ValueCallback<ListVideoPresenter> {
        void showListVideos(List<ListVideo> listVideos);
    }

    interface ListVideoPresenter extends Action {
        void start();

        void release();

        void loadListVideos();

        void deleteListVideo(ListVideo listVideo);

        void deleteListVideos(List<ListVideo> listVideos);
    }
}
