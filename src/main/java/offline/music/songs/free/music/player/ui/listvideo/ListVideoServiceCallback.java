package offline.music.songs.free.music.player.ui.listvideo;

import com.raldeza.music.player.PlayerEvent;

/**
 * Told by ListVideoPlayerManager about the list video player: state changes, progress, buffering.
 */
public interface ListVideoServiceCallback {
    void notifyServiceChanged();

    void onStarted();

    void onPaused();

    void onStopped();

    void onReady();

    void onPlayFailed();

    void onProgressChanged(int progress);

    void onBufferingChanged(int percent);

    void onInfo(PlayerEvent player, int what, int extra);
}
