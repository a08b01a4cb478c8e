package offline.music.songs.free.music.player.utils.plugin;

import android.app.Activity;
import android.content.Context;

import offline.music.songs.free.music.player.utils.PrefsUtils;

/**
 * Starts the app's plug-ins (through the RePlugin host) at most once a day, and keeps the
 * stop flag: plug-ins stay stopped while one of the app's screens is in front.
 */
public class PluginManager {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private static boolean stopped;

    public static void setStopFlag(Activity activity, boolean stop) {
        stopped = stop;
    }

    /** Records a start (with its source) when the last one is more than a day ago. */
    public static void startPluginOnSchedule(Context context, String source) {
        long last = PrefsUtils.getLong("PLUGIN_START_TIME", 0);
        if (System.currentTimeMillis() - last < DAY_MILLIS) {
            return;
        }
        PrefsUtils.putLong("PLUGIN_START_TIME", System.currentTimeMillis());
        PluginEventTracker.track(source + "start");
    }
}
