package offline.music.songs.free.music.player.service;

import android.app.Service;
import android.content.Context;
import android.view.ViewGroup;

import com.raldeza.music.player.AudioPlayer;
import com.raldeza.music.player.PlayerEvent;
import com.raldeza.music.player.local.LocalVideoPlayer;
import com.raldeza.music.player.online.OnlineVideoPlayer;

import offline.music.songs.free.music.player.dao.entity.Music;

/**
 * Holds the players of the play service: the audio player for local and SoundCloud music, the
 * local video player for LOCAL_MP4 and the online video player for YouTube. Their events go to
 * the PlayerCallback methods; a prepared player is started through startPlayer, and start, pause
 * and the once-a-second position reach onPlayerStarted, onPlayerPaused and onSeekComplete.
 */
public abstract class AbstractPlayService extends Service implements PlayerCallback {

    /** the audio player; its session carries the equalizer effects */
    protected AudioPlayer player;

    /**
     * True when YouTube items play straight from their own path; false makes the service resolve
     * the stream address first. The players here need the stream address.
     */
    protected boolean enabled = false;

    private LocalVideoPlayer localVideoPlayer;
    private OnlineVideoPlayer onlineVideoPlayer;
    private PlayerEvent currentPlayer;

    private final Listeners listeners = new Listeners();

    public PlayerEvent getCurrentPlayer() {
        return currentPlayer;
    }

    /**
     * Makes the players and hooks their listeners. The audio player is current at first.
     */
    protected void initPlaybackState() {
        setupLocalPlayer();
        localVideoPlayer = new LocalVideoPlayer(this);
        hook(localVideoPlayer);
        onlineVideoPlayer = new OnlineVideoPlayer(this);
        hook(onlineVideoPlayer);
    }

    /**
     * (Re)creates the audio player, e.g. after it was left in an illegal state.
     */
    protected void setupLocalPlayer() {
        boolean wasCurrent = currentPlayer == null || currentPlayer == player;
        if (player != null) {
            unhook(player);
            player.release();
        }
        player = new AudioPlayer();
        hook(player);
        if (wasCurrent) {
            currentPlayer = player;
        }
        applySettings();
    }

    /**
     * Picks the player for the music: video players for LOCAL_MP4 and YOUTUBE, the audio player
     * for the rest.
     */
    protected void switchPlayerFor(Music music) {
        if (music != null && music.getMusicType() == Music.MusicType.LOCAL_MP4) {
            currentPlayer = localVideoPlayer;
        } else if (music != null && music.getMusicType() == Music.MusicType.YOUTUBE) {
            currentPlayer = onlineVideoPlayer;
        } else {
            currentPlayer = player;
        }
    }

    /**
     * Resets the current player, so the next music starts from a clean state.
     */
    protected void releaseStandardPlayer() {
        if (currentPlayer != null) {
            currentPlayer.reset();
        }
    }

    protected void stopAllPlayers() {
        if (player != null) {
            player.reset();
        }
        if (localVideoPlayer != null) {
            localVideoPlayer.reset();
        }
        if (onlineVideoPlayer != null) {
            onlineVideoPlayer.reset();
        }
    }

    /**
     * Shows the current video in the given container (the float window).
     */
    public void attachView(ViewGroup container) {
        if (currentPlayer != null) {
            currentPlayer.attachContainer(container);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        if (localVideoPlayer != null) {
            localVideoPlayer.release();
        }
        if (onlineVideoPlayer != null) {
            onlineVideoPlayer.release();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /** the current player has started playing */
    protected void onPlayerStarted() {
    }

    /** the current player has paused */
    protected void onPlayerPaused() {
    }

    /** position of the current player, once a second while playing and after a seek */
    protected void onSeekComplete(int position) {
    }

    /** applies the effect settings to the audio player's session */
    protected void applySettings() {
    }

    /** starts the prepared player (after audio focus) */
    abstract void startPlayer();

    private void hook(PlayerEvent p) {
        p.setOnPreparedListener(listeners);
        p.setOnCompletionListener(listeners);
        p.setOnInfoListener(listeners);
        p.setOnErrorListener(listeners);
        p.setOnBufferingListener(listeners);
        p.setOnProgressListener(listeners);
        p.setOnStartListener(listeners);
        p.setOnSeekListener(listeners);
    }

    private void unhook(PlayerEvent p) {
        p.setOnPreparedListener(null);
        p.setOnCompletionListener(null);
        p.setOnInfoListener(null);
        p.setOnErrorListener(null);
        p.setOnBufferingListener(null);
        p.setOnProgressListener(null);
        p.setOnStartListener(null);
        p.setOnSeekListener(null);
    }

    /**
     * Passes the events of the current player on; events of a player that is not current are
     * dropped.
     */
    private class Listeners implements PlayerEvent.OnPreparedListener, PlayerEvent.OnCompletionListener,
            PlayerEvent.OnInfoListener, PlayerEvent.OnErrorListener, PlayerEvent.OnBufferingListener,
            PlayerEvent.OnProgressListener, PlayerEvent.OnStartListener, PlayerEvent.OnSeekListener {

        @Override
        public void onPrepared(PlayerEvent p) {
            if (p != currentPlayer) {
                return;
            }
            if (p == player) {
                applySettings();
            }
            AbstractPlayService.this.onPrepared(p);
            startPlayer();
        }

        @Override
        public void onCompletion(PlayerEvent p) {
            if (p == currentPlayer) {
                AbstractPlayService.this.onCompletion(p);
            }
        }

        @Override
        public boolean onInfo(PlayerEvent p, int what, int extra) {
            return p == currentPlayer && AbstractPlayService.this.onInfo(p, what, extra);
        }

        @Override
        public boolean onError(PlayerEvent p, int what, int extra) {
            return p == currentPlayer && AbstractPlayService.this.onError(p, what, extra);
        }

        @Override
        public void onBufferingUpdate(PlayerEvent p, int percent) {
            if (p == currentPlayer) {
                AbstractPlayService.this.onBufferingUpdate(p, percent);
            }
        }

        @Override
        public void onProgress(int position) {
            onSeekComplete(position);
        }

        @Override
        public void onStart() {
            onPlayerStarted();
        }

        @Override
        public void onPause() {
            onPlayerPaused();
        }
    }
}
