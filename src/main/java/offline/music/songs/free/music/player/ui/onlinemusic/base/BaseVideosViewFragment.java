/*
 * Same empty PlaylistView base as the activity-named class, but without the onCreate override.
 * Each view callback does nothing and getLayoutId returns 0, so subclasses override only the
 * callbacks they use and getLayoutId when they supply their own value.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.base;

import android.databinding.ViewDataBinding;

import java.util.List;

import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;

/**
 * 播放类型列表的View
 */
public abstract class BaseVideosViewFragment<T extends ViewDataBinding>
        extends BasePlayerFragment<T>
        implements PlaylistContract.PlaylistView {

    @Override
    public void showLoading() {

    }

    @Override
    public void showVideos(List<YouTubeVideo> videos) {

    }

    @Override
    public void showMusics(int count, List<Music> data) {

    }

    @Override
    public void showError(int errorId) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMusicAt(Music music, int index) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
