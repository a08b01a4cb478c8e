/*
 * Wraps one MediaPlayer behind PlayerEvent and forwards its callbacks to listeners that are set
 * later. The prepared flag guards start, stop, seek, position and duration, so calls made before
 * preparation do nothing or return 0. prepare() and onPrepared set the flag, and setDataSource,
 * stop, reset, release and errors clear it. A repeating progress task on the main-thread handler
 * reports the position while playing. Pause, stop, reset, completion and errors cancel it.
 */
package com.raldeza.music.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * MediaPlayer-based player. It reports its own start and pause, and the position once a second
 * while playing. The prepared event is posted to the main thread, so it arrives after prepare()
 * has returned, as with the platform player.
 */
public class AudioPlayer implements PlayerEvent, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener {

    /**
     * Milliseconds between progress reports, so a 180000 ms track gives about 180 reports.
     */
    private static final long PROGRESS_INTERVAL = 1000;

    protected final MediaPlayer mediaPlayer;
    /**
     * Bound to the main looper, so progress reports and the prepared notification run on the UI
     * thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private OnBufferingListener bufferingListener;
    private OnProgressListener progressListener;
    private OnStartListener startListener;
    private OnSeekListener pauseListener;

    private boolean prepared;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling itself once playback is not running, so it also ends
            // after a pause or completion that did not remove it.
            if (isPlaying()) {
                if (progressListener != null) {
                    progressListener.onProgress(getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public AudioPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        prepared = false;
        // The reset is needed because MediaPlayer accepts a new source only from its idle state.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(path);
    }

    @Override
    public void prepare() throws IOException {
        mediaPlayer.prepare();
        prepared = true;
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        // Before preparation this does nothing, so a start requested while prepareAsync is still
        // running is dropped rather than queued.
        if (!prepared) {
            return;
        }
        mediaPlayer.start();
        // Removing the task before posting it keeps a single progress loop when start is called
        // while already playing.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        if (startListener != null) {
            startListener.onStart();
        }
    }

    @Override
    public void pause() {
        handler.removeCallbacks(progressTask);
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // The pause listener is told even when nothing was playing.
        if (pauseListener != null) {
            pauseListener.onPause();
        }
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void pausePlaying() {
        // Unlike pausePlayer, this reaches the pause listener only when playback was running.
        if (isPlaying()) {
            pause();
        }
    }

    @Override
    public void pausePlayer() {
        pause();
    }

    @Override
    public void stop() {
        handler.removeCallbacks(progressTask);
        // MediaPlayer.stop is valid only after preparation, hence the check.
        if (prepared) {
            mediaPlayer.stop();
        }
        prepared = false;
    }

    @Override
    public void reset() {
        handler.removeCallbacks(progressTask);
        prepared = false;
        mediaPlayer.reset();
    }

    @Override
    public void release() {
        // Passing null drops every pending callback, including a queued prepared notification,
        // before the player is freed.
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        mediaPlayer.release();
    }

    @Override
    public void seekTo(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
            if (progressListener != null) {
                // The listener gets the requested position at once, before the seek completes.
                progressListener.onProgress(position);
            }
        }
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /**
     * Audio has no picture, so there is nothing to place.
     */
    @Override
    public void attachContainer(ViewGroup container) {
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    public void setAuxEffectSendLevel(float level) {
        mediaPlayer.setAuxEffectSendLevel(level);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Rechecking the flag drops the notification if a reset, stop, release or error
                // came in between.
                if (prepared && preparedListener != null) {
                    preparedListener.onPrepared(AudioPlayer.this);
                }
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressTask);
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Without a listener, the event is reported as not handled.
        return infoListener != null && infoListener.onInfo(this, what, extra);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(progressTask);
        // Clearing the flag turns later calls into no-ops until a new source is prepared.
        // Returning false, as happens when no listener is set, lets MediaPlayer go on to call
        // onCompletion.
        prepared = false;
        return errorListener != null && errorListener.onError(this, what, extra);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Percent is the buffered share of the stream, from 0 to 100, as MediaPlayer reports it.
        if (bufferingListener != null) {
            bufferingListener.onBufferingUpdate(this, percent);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnBufferingListener(OnBufferingListener listener) {
        bufferingListener = listener;
    }

    @Override
    public void setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public void setOnStartListener(OnStartListener listener) {
        startListener = listener;
    }

    @Override
    public void setOnSeekListener(OnSeekListener listener) {
        pauseListener = listener;
    }
}
