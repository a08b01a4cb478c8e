/*
 * Searches YouTube videos by handing every refresh to a YouTubeSearchInteractor built with an
 * empty string, and puts the io and main-thread schedulers on its result again.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import java.util.List;

import offline.music.songs.free.music.player.net.model.YouTubeVideo;

/**
 * 用来查找YouTube 在线音乐
 */

public class YouTubeVideoSearchInteractor extends LocalDatabaseInteractor {

    private SearchInteractor<YouTubeVideo> delegate;

    public YouTubeVideoSearchInteractor() {
        delegate = new YouTubeSearchInteractor("");
    }

    @Override
    public rx.Observable<List<YouTubeVideo>> refresh(boolean isRefresh, String keyword) {
        // Paging state lives in the delegate; this class keeps none.
        return delegate.refresh(isRefresh, keyword).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
