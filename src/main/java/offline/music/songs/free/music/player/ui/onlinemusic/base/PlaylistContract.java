/*
 * MVP contract for playlist screens, in three parts. The presenter returns RxJava Observables that
 * turn videos into Music entries and load a playlist, and it pairs setAdListener with
 * clearAdListener. The view receives results through loading, data and error callbacks. The model
 * drives the screen: it loads, retries and cancels a playlist, opens a second-level type, and
 * starts playback of a queue or a single video.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.base;

import android.content.Context;

import rx.Observable;

import java.util.List;

import offline.music.songs.free.music.player.ads.base.AdUnit;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.PlayListData;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.ui.search.interactor.BaseSearchInteractor;

/**
 * 播放列表的MVP接口
 */

public interface PlaylistContract {

    interface PlaylistPresenter {
        Observable<Music> loadMusic(final YouTubeVideo video);
        Observable<List<Music>> convertVideos(List<YouTubeVideo> videos);
        /**
         * needClear asks for a fresh load; OnlinePlaylistRepository passes it on as the loader's
         * force-refresh flag.
         */
        Observable<List<YouTubeVideo>> loadPlaylist(Context context, PlayListData playListData, boolean needClear);
        void setAdListener(AdUnit.AdEventListener listener);
        void clearAdListener();
    }

    interface PlaylistView {
        void showLoading();
        void showVideos(List<YouTubeVideo> videos);
        void showMusics(int code, List<Music> data);
        void showMusicAt(Music music, int position);
        void showError(int code);
        void hideLoading();
    }

    interface PlaylistModel {
        void retry();
        void loadPlaylist(Context context, PlayListData playListData, boolean needClear);
        void cancelLoading();

        void openSecondType(OnlineSecondType type, PlayListData playListData);
        void showPlaylist(PlayListData playListData);

        BaseSearchInteractor getSearchInteractor();

        void playQueue(PlayService playService, int playListIndex, List<YouTubeVideo> musics);
        void playVideo(YouTubeVideo video, int index);
    }
}
