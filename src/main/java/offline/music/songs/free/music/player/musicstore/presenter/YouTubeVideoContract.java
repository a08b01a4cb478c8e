/*
 * Declares the two sides of an artist's YouTube video screen. The view shows videos, an error, a
 * converted music list with the chosen position, or the end of loading. It receives a runnable
 * presenter through ValueCallback.
 */
package offline.music.songs.free.music.player.musicstore.presenter;

import java.util.List;

import offline.music.songs.free.music.player.base.Action;
import offline.music.songs.free.music.player.base.ValueCallback;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;

public interface YouTubeVideoContract {

    interface YouTubeVideoView extends ValueCallback<YouTubeVideoBaseView> {

        void showVideos(List<YouTubeVideo> videos);

        void showError();

        void showMusicList(int position, List<Music> musicList);

        void hideLoading();
    }

    interface YouTubeVideoBaseView extends Action {

    }
}
