/*
 * Declares the view/presenter pair for the list-video player. The view receives its presenter
 * through ValueCallback and is told to show pages of videos, recommendations, liked state,
 * loading, empty, error and play start/stop. The presenter drives loading, playback, pausing,
 * seeking, progress reporting and release.
 */
package offline.music.songs.free.music.player.ui.listvideo;

import java.util.List;

import offline.music.songs.free.music.player.base.Action;
import offline.music.songs.free.music.player.base.ValueCallback;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;

public interface ListVideoPlayerContract {

    interface ListVideoPlayerView extends ValueCallback<ListVideoPlayerPresenter> {
        void setLiked(boolean isLiked);

        void showRecommended(List<ListVideo> video);

        void appendVideos(List<ListVideo> videos);

        void showVideos(List<ListVideo> cacheVideos);

        void showEmpty();

        void showError();

        void onPlayStopped();

        void showLoading(boolean loading);

        void onPlayStarted();

        void hideLoading();

    }

    interface ListVideoPlayerPresenter extends Action {

        void playNext();

        /**
         * Loads a page of videos. The flags say whether the page is appended or is the related list
         * after an error; playType selects the category.
         */
        void loadVideos(boolean isPlayEnd, boolean isPlayErrors, int playType);

        void release();

        void play();

        void setCategoryName(String name);

        /**
         * The presenter receives the pull-down and pull-up counts together.
         */
        void updateProgress(int pullDowns, int pullUps);

        void pause();

        void setCoverUrl(String url);

        /**
         * jumpTo takes a playback time, while seekTo takes a video id.
         */
        void jumpTo(long playTime);

        void seekTo(long videoId);
    }
}
