/*
 * Base for playlist-style screens built on BasePlayerFragment. Every PlaylistContract.PlaylistView
 * callback gets an empty body, so a subclass overrides only the callbacks its screen reacts to.
 * The base also switches on the theme-aware setting while the screen is being created.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;

import java.util.List;

import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;

/**
 * 播放类型列表的View
 */
public abstract class BaseVideosViewActivity<T extends ViewDataBinding>
        extends BasePlayerFragment<T>
        implements PlaylistContract.PlaylistView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only after the superclass's onCreate has run, so the base fragment's own creation
        // steps come first.
        setThemeAware(true);
    }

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
    public void showMusicAt(Music music, int index) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
