package com.raldeza.music.player.local;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.raldeza.music.player.AudioPlayer;

/**
 * Video player over MediaPlayer. The picture is drawn on a TextureView that is placed in the
 * container given to attachContainer.
 */
public class LocalVideoPlayer extends AudioPlayer implements TextureView.SurfaceTextureListener {

    protected final TextureView playerView;
    protected ViewGroup container;
    private Surface surface;

    public LocalVideoPlayer(Context context) {
        super();
        playerView = new TextureView(context);
        playerView.setSurfaceTextureListener(this);
    }

    @Override
    public void attachContainer(ViewGroup container) {
        detachView();
        this.container = container;
        if (container != null) {
            container.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void detachView() {
        ViewParent parent = playerView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(playerView);
        }
    }

    public TextureView getPlayerView() {
        return playerView;
    }

    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public void release() {
        detachView();
        super.release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        mediaPlayer.setSurface(null);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
