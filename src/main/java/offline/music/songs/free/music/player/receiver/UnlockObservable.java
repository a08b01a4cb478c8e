/*
 * Lazily creates one app-wide observable that registers a USER_PRESENT receiver and passes true to
 * its observers on each unlock.
 */
package offline.music.songs.free.music.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;

/**
 * Tells its observers true when the user unlocks the device (USER_PRESENT).
 */
public class UnlockObservable extends Observable {

    private static UnlockObservable instance;

    public static synchronized UnlockObservable getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the registration alive beyond the caller.
            instance = new UnlockObservable(context.getApplicationContext());
        }
        return instance;
    }

    private UnlockObservable(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Observable only notifies after setChanged, so without it observers would hear
                // nothing.
                setChanged();
                notifyObservers(true);
            }
        }, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }
}
