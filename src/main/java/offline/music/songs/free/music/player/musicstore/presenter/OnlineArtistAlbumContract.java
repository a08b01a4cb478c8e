/*
 * Declares the two sides of an artist's online album screen. The view shows albums, an error state
 * or the end of loading. It receives a runnable presenter through ValueCallback.
 */
package offline.music.songs.free.music.player.musicstore.presenter;

import java.util.List;

import offline.music.songs.free.music.player.base.Action;
import offline.music.songs.free.music.player.base.ValueCallback;
import offline.music.songs.free.music.player.data.OnlineArtistAlbum;

public interface OnlineArtistAlbumContract {

    interface OnlineArtistAlbumView extends ValueCallback<OnlineArtistAlbumBaseView> {

        void showAlbums(List<OnlineArtistAlbum> albums);

        void showError();

        void hideLoading();
    }

    interface OnlineArtistAlbumBaseView extends Action {

    }
}
