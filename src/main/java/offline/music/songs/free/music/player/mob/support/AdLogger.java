/*
 * Writes ad debug messages to Logcat with a shared tag prefix, controlled by a single on/off flag.
 */
package offline.music.songs.free.music.player.mob.support;

import android.util.Log;

public class AdLogger {
    private static String logPrefix = "Totoro-->ads--->";
    /**
     * Nothing in this class changes the flag, so logging stays on.
     */
    private static boolean enabled = true;

    public static void log(String tag, String msg) {
        if (enabled) {
            // The Logcat tag is the prefix joined directly to the caller's tag.
            Log.d(logPrefix + tag, msg);
        }
    }
}
