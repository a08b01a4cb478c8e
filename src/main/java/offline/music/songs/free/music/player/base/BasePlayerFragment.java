/*
 * Fragment counterpart of BasePlayerActivity: onCreate binds to PlayService through the fragment's
 * context, and once the local binder arrives the fragment registers as a play listener and calls
 * onPlayServiceReady. Each PlayServiceListener callback defaults to an empty body. onDestroy
 * unbinds and removes the listener before the base class unregisters from the event bus.
 */
package offline.music.songs.free.music.player.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.IBinder;

import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.enums.PlayMode;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.service.PlayServiceListener;

import com.raldeza.music.player.PlayerEvent;

public abstract class BasePlayerFragment<T extends ViewDataBinding> extends BaseFragment<T> implements
        ServiceConnection, PlayServiceListener {

    /**
     * Null until a PlayService.LocalBinder connects.
     */
    protected PlayService playService;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs getContext, so it runs in onCreate while the fragment is attached.
        onImportFinished();
    }

    @Override
    public void onDestroy() {
        // getContext is read again here, so the fragment must still be attached when onDestroy
        // runs.
        getContext().unbindService(this);
        if (playService != null) {
            playService.removePlayListener(this);
        }
        super.onDestroy();
    }


    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onPlayerEvent(PlayerEvent event, int msg, int code) {

    }

    @Override
    public void onMusicChanged(Music music) {

    }

    @Override
    public void updatePlayState(PlayMode mode) {

    }

    @Override
    public void onBufferUpdate(int percent) {

    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // A binder of any other type is ignored, so playService stays null and onPlayServiceReady
        // is not called.
        if (iBinder instanceof PlayService.LocalBinder) {
            PlayService.LocalBinder binder = (PlayService.LocalBinder) iBinder;
            this.playService = binder.getService();
            if (playService != null) {
                playService.addPlayListener(this);
                onPlayServiceReady();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }

    private void onImportFinished() {
        Intent service = new Intent(getContext(), PlayService.class);
        getContext().bindService(service, this, Context.BIND_AUTO_CREATE);
    }

    protected abstract void onPlayServiceReady();

    @Override
    public void onInitialized() {

    }

    @Override
    public void onPlayListLoaded() {

    }

    @Override
    public void onPlaylistUpdated() {

    }

    @Override
    public void onPlayStarted() {

    }

    @Override
    public void onPlayPaused() {

    }

    @Override
    public void onPlayerFinished() {

    }

    @Override
    public void clearKeepScreenOn() {

    }
}
