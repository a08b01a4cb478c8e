/*
 * Bound service that plays an alarm ring in a loop on the alarm stream and reports its progress to
 * a single listener. Each play call releases the previous MediaPlayer, builds a new one, sets the
 * source and prepares it asynchronously; onPrepared then starts it. The surface is kept apart from
 * the player, so a video ring gets its picture whether the screen hands over the surface before or
 * after play.
 */
package offline.music.songs.free.music.player.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.view.Surface;

import java.io.IOException;

/**
 * Plays the ring of an alarm (and the preview in the ring picker) in a loop, on the alarm
 * stream: a file path, or a URI for system rings and videos, whose picture goes to the surface
 * the screen hands over.
 */
public class AlarmService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private MediaPlayer player;
    private AlarmPlaybackListener listener;
    private Surface surface;

    public class LocalBinder extends Binder {
        public AlarmService getService() {
            return AlarmService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public void setPlaybackListener(AlarmPlaybackListener listener) {
        this.listener = listener;
    }

    public void playPath(String path) {
        play(path, null);
    }

    public void playUri(String uri) {
        play(null, Uri.parse(uri));
    }

    private void play(String path, Uri uri) {
        // Only one player exists at a time; the old one is released before a new one is built.
        stopPlayback();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_ALARM);
        player.setLooping(true);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        // A surface handed over earlier is applied to the fresh player.
        if (surface != null) {
            player.setSurface(surface);
        }
        try {
            if (uri != null) {
                player.setDataSource(this, uri);
            } else {
                player.setDataSource(path);
            }
            // onDataReady comes after the source is set and before preparation, so the listener
            // hears it even if preparation fails later.
            if (listener != null) {
                listener.onDataReady();
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stopPlayback();
            if (listener != null) {
                listener.onPlayerError();
            }
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) {
            try {
                player.setSurface(surface);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        if (listener != null) {
            listener.onPlayerReady();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onPlayerCompleted();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopPlayback();
        if (listener != null) {
            listener.onPlayerError();
        }
        // Returning true marks the error handled, so MediaPlayer does not go on to call
        // onCompletion for it.
        return true;
    }

    @Override
    public void onDestroy() {
        stopPlayback();
        super.onDestroy();
    }
}
