/*
 * Base for activities that use PlayService: onCreate binds to the service with BIND_AUTO_CREATE,
 * and on connection the activity registers itself as a play listener and calls onPlayServiceReady.
 * Every PlayServiceListener callback has an empty body, so subclasses override only the ones they
 * need. onDestroy removes the listener and unbinds before the base teardown unregisters from the
 * event bus.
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

public abstract class BasePlayerActivity<T extends ViewDataBinding> extends BaseActivity<T> implements
        ServiceConnection, PlayServiceListener {

    /**
     * Null until onServiceConnected receives a PlayService.LocalBinder; code outside
     * onPlayServiceReady has to check it.
     */
    protected PlayService playService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate, so the layout and banner exist before onPlayServiceReady
        // can run.
        onLockReleased();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed only if a connection was made; unbinding runs either way,
        // matching the bind made in onCreate.
        if (playService != null) {
            playService.removePlayListener(this);
        }
        unbindService(this);
        super.onDestroy();
    }

    @Override
    public void onProgressUpdate(int progress) {}

    @Override
    public void onPlayerEvent(PlayerEvent event, int msg, int code) {}

    @Override
    public void onMusicChanged(Music music) {}

    @Override
    public void updatePlayState(PlayMode mode) {}

    @Override
    public void onBufferUpdate(int percent) {}

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // A binder of any other class is ignored, leaving playService null and onPlayServiceReady
        // uncalled.
        if (iBinder instanceof PlayService.LocalBinder) {
            PlayService.LocalBinder binder = (PlayService.LocalBinder)iBinder;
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

    private void onLockReleased() {
        Intent service = new Intent(this, PlayService.class);
        bindService(service, this, Context.BIND_AUTO_CREATE);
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
