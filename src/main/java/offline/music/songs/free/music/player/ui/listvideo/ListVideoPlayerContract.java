package offline.music.songs.free.music.player.ui.listvideo;

import java.util.List;

import offline.music.songs.free.music.player.base.Action;
import offline.music.songs.free.music.player.base.ValueCallback;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;

/**
 * Pairs the list video player view callbacks with the actions its presenter exposes.
 */
public interface ListVideoPlayerContract {

    interface ListVideoPlayerView extends ValueCallback<ListVideoPlayerPresenter> {
        void updateLikeState(boolean isLiked);

        void showRelatedVideos(List<ListVideo> video);

        void appendVideos(List<ListVideo> videos);

        void showCachedVideos(List<ListVideo> cacheVideos);

        void showEmpty(boolean isEmpty);

        void showLoadError();

        void showNoNetwork();

        void showLoading();

        void onPlayStarted();

        void hideLoading();

    }

    interface ListVideoPlayerPresenter extends Action {

        void toggleLike();

        /**
         * Starts playback. The flags say whether the video is landscape and whether to switch the
         * play URL; playType selects the kind of playback.
         */
        void start(boolean landscapeVideo, boolean changePlayUrl, int playType);

        void release();

        void share();

        void play(String url);

        void setPlayMode(int role, int playMode);

        void retry();

        void loadRelatedVideos(String url);

        void reportPlayTime(long playTime);

        void saveProgress(long progress);
    }
}
