package offline.music.songs.free.music.player.service;

import android.content.Context;

import com.raldeza.music.player.PlayerEvent;

/**
 * The play service as its players see it: its state, its play/pause, and the player events.
 */
public interface PlayerCallback {

    Context getContext();

    boolean isPlaying();

    boolean isPreparing();

    void play();

    void pauseOrStop();

    boolean onInfo(PlayerEvent player, int what, int extra);

    boolean onError(PlayerEvent player, int what, int extra);

    void onPrepared(PlayerEvent player);

    void onBufferingUpdate(PlayerEvent player, int percent);

    void onCompletion(PlayerEvent player);
}
