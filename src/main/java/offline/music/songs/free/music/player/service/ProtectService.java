package offline.music.songs.free.music.player.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Empty service that PlayService binds with BIND_IMPORTANT, which keeps the play service's
 * process in a higher priority.
 */
public class ProtectService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
