/*
 * Callbacks to play or unlike an item, show or hide loading, and reload the likes.
 */
package offline.music.songs.free.music.player.like.listener;

import offline.music.songs.free.music.player.data.DownloadItem;

public interface LikeActionListener {

    void play(DownloadItem item);
    void unlike(DownloadItem item);

    void showLoading();
    void hideLoading();
    void loadLikes();

}
