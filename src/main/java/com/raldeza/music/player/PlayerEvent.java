package com.raldeza.music.player;

import android.view.ViewGroup;

import java.io.IOException;

/**
 * A player as the play service and the list video manager drive it. Its events go to the
 * listeners set here: prepared, completion, info, error, buffering, progress, start and pause.
 */
public interface PlayerEvent {

    void setDataSource(String path) throws IOException;

    void prepare() throws IOException;

    void prepareAsync();

    void start();

    void pause();

    void resume();

    void pausePlaying();

    void pausePlayer();

    void stop();

    void reset();

    void release();

    void seekTo(int position);

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    void attachContainer(ViewGroup container);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnBufferingListener(OnBufferingListener listener);

    void setOnProgressListener(OnProgressListener listener);

    void setOnStartListener(OnStartListener listener);

    void setOnSeekListener(OnSeekListener listener);

    interface OnPreparedListener {
        void onPrepared(PlayerEvent player);
    }

    interface OnCompletionListener {
        void onCompletion(PlayerEvent player);
    }

    interface OnInfoListener {
        boolean onInfo(PlayerEvent player, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(PlayerEvent player, int what, int extra);
    }

    interface OnBufferingListener {
        void onBufferingUpdate(PlayerEvent player, int percent);
    }

    /**
     * Called about once a second while playing, with the current position in ms.
     */
    interface OnProgressListener {
        void onProgress(int position);
    }

    interface OnStartListener {
        void onStart();
    }

    /**
     * Called when playback pauses.
     */
    interface OnSeekListener {
        void onPause();
    }
}
