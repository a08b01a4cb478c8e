package offline.music.songs.free.music.player.ui.listvideo;

import offline.music.songs.free.music.player.service.PlayServiceListener;

/**
 * Adds one change notification on top of the PlayServiceListener callbacks.
 */
public interface ListVideoServiceCallback  extends PlayServiceListener {
    void notifyServiceChanged();
}
