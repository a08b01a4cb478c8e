package com.raldeza.music.player.online;

import android.content.Context;

import com.raldeza.music.player.PlayerEvent;
import com.raldeza.music.player.local.LocalVideoPlayer;

/**
 * Video player for streams. With play-when-ready set it starts by itself once prepared.
 */
public class OnlineVideoPlayer extends LocalVideoPlayer {

    private boolean playWhenReady;

    public OnlineVideoPlayer(Context context) {
        super(context);
        // installs the wrapper, so play-when-ready works before any listener is set
        setOnPreparedListener(null);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        super.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(PlayerEvent player) {
                if (listener != null) {
                    listener.onPrepared(player);
                }
                if (playWhenReady && !isPlaying()) {
                    start();
                }
            }
        });
    }
}
