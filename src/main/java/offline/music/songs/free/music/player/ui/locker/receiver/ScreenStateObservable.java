/*
 * Singleton that forwards screen-off and screen-on broadcasts to java.util.Observable observers as
 * a Boolean. The receiver is registered in code with the application context, because these two
 * actions are not delivered to receivers declared in the manifest.
 */
package offline.music.songs.free.music.player.ui.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;

/**
 * Tells its observers true when the screen goes off (locked) and false when it comes on.
 */
public class ScreenStateObservable extends Observable {

    private static ScreenStateObservable instance;

    public static synchronized ScreenStateObservable getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenStateObservable(context.getApplicationContext());
        }
        return instance;
    }

    private ScreenStateObservable(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Without setChanged, notifyObservers would do nothing; only the two filtered
                // actions arrive here, so anything but screen-off means screen-on.
                setChanged();
                notifyObservers(Intent.ACTION_SCREEN_OFF.equals(intent.getAction()));
            }
        }, filter);
    }
}
