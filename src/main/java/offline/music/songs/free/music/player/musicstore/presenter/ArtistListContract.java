/*
 * Declares the two sides of the artist list screen. The view shows artist pages, toggles load-more
 * and hides loading. It receives a runnable presenter through ValueCallback.
 */
package offline.music.songs.free.music.player.musicstore.presenter;

import java.util.List;

import offline.music.songs.free.music.player.base.Action;
import offline.music.songs.free.music.player.base.ValueCallback;
import offline.music.songs.free.music.player.data.Artist2;

public interface ArtistListContract {

    interface ArtistListView extends ValueCallback<ArtistListBaseView> {

        void showArtists(List<Artist2> artist2s);

        void setLoadMoreVisible(boolean visible);

        void hideLoading();
    }

    interface ArtistListBaseView extends Action {

    }
}
