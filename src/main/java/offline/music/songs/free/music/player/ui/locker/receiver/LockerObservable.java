/*
 * Singleton that turns system connectivity broadcasts into java.util.Observable notifications
 * carrying a Boolean from NetworkUtils.isNetworkAvailable. getManager builds it once with the
 * application context, and the receiver registered in the constructor is shared by all observers.
 */
package offline.music.songs.free.music.player.ui.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.Observable;

import offline.music.songs.free.music.player.utils.NetworkUtils;

/**
 * Tells its observers of every network change, with true while connected.
 */
public class LockerObservable extends Observable {

    private static LockerObservable manager;

    public static synchronized LockerObservable getManager(Context context) {
        if (manager == null) {
            manager = new LockerObservable(context.getApplicationContext());
        }
        return manager;
    }

    private LockerObservable(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The connectivity broadcast is sticky, so registering replays the last one at
                // once; skipping it means observers hear only later changes.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                setChanged();
                notifyObservers(NetworkUtils.isNetworkAvailable(context));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
