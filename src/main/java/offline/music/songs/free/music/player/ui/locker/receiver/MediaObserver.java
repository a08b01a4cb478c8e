/*
 * Singleton that turns battery-changed broadcasts into a percentage, saves it in preferences and
 * pushes it as an Integer to java.util.Observable observers. The receiver is registered once in
 * the constructor with the application context and is shared by all observers.
 */
package offline.music.songs.free.music.player.ui.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.Observable;

import offline.music.songs.free.music.player.utils.PrefsUtils;

/**
 * Battery watcher of the lock screen: stores the battery level in percent under
 * "battery_level" and tells its observers the new level.
 */
public class MediaObserver extends Observable {

    private static MediaObserver instance;

    public static synchronized MediaObserver getInstance(Context context) {
        if (instance == null) {
            instance = new MediaObserver(context.getApplicationContext());
        }
        return instance;
    }

    private MediaObserver(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Example: level 45 on scale 50 gives 90; a missing scale defaults to 100 and
                // returns the level as is; a scale of zero or less also passes the raw level.
                int percent = scale > 0 ? level * 100 / scale : level;
                PrefsUtils.putInt("battery_level", percent);
                setChanged();
                notifyObservers(percent);
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
