package com.raldeza.music.player.local;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.raldeza.music.business.video.YoutubeStreamFetcher;
import com.raldeza.music.player.AudioPlayer;

import java.io.IOException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Video player over MediaPlayer. The picture is drawn on a TextureView that is placed in the
 * container given to attachContainer. A source that is neither a URL nor a file path is a YouTube
 * video id (the list video manager passes one): prepareAsync then looks up its stream first.
 */
public class LocalVideoPlayer extends AudioPlayer implements TextureView.SurfaceTextureListener {

    protected final TextureView playerView;
    protected ViewGroup container;
    private Surface surface;
    /** the YouTube video id set as source, and the running lookup of its stream */
    private String videoId;
    private Subscription lookup;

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
    public void setDataSource(String path) throws IOException {
        reset();
        if (path != null && path.indexOf('/') < 0 && path.indexOf(':') < 0) {
            videoId = path;
        } else {
            super.setDataSource(path);
        }
    }

    /** With a video id, prepares once its best stream is known; a failed lookup is reported as onError, as MediaPlayer would. */
    @Override
    public void prepareAsync() {
        if (videoId == null) {
            super.prepareAsync();
            return;
        }
        final String id = videoId;
        lookup = Observable.fromCallable(() -> new YoutubeStreamFetcher(id).fetchStreams().getBestStream().getUrl())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    try {
                        super.setDataSource(url);
                        super.prepareAsync();
                    } catch (IOException | RuntimeException e) {
                        onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                    }
                }, e -> onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
    }

    @Override
    public void stop() {
        cancelLookup();
        super.stop();
    }

    @Override
    public void reset() {
        cancelLookup();
        videoId = null;
        super.reset();
    }

    private void cancelLookup() {
        if (lookup != null) {
            lookup.unsubscribe();
            lookup = null;
        }
    }

    @Override
    public void release() {
        cancelLookup();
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
