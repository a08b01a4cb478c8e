package offline.music.songs.free.music.player.utils;

import android.content.Context;

/**
 * Checks on the user's first days.
 */
public class NetworkUtils2 {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /** A user in the first day after the first launch (or before it). */
    public static boolean isNewUser(Context context) {
        long first = PrefsUtils.getFirstLaunchTime();
        return first == -1 || System.currentTimeMillis() - first < DAY_MILLIS;
    }

    /** True until the splash guide's Start button finished the first start. */
    public static boolean isEnabled(Context context) {
        return PrefsUtils.getBoolean("PREFS_KEY_FIRST_START", true);
    }
}
