/*
 * Detects phone makers by a case-insensitive substring match on Build.MANUFACTURER.
 */
package offline.music.songs.free.music.player.utils;

import android.os.Build;

/**
 * Phone makers whose systems keep their own overlay (float window) permission.
 */
public class RomUtils {

    private static boolean isMaker(String... names) {
        // A null manufacturer becomes "", which matches no name. Lowercasing makes "HUAWEI" match
        // "huawei".
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String name : names) {
            // This is a substring match, so any manufacturer text containing "360" or "honor"
            // counts.
            if (maker.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return isMaker("huawei", "honor");
    }

    public static boolean isMiui() {
        return isMaker("xiaomi");
    }

    public static boolean isMeizu() {
        return isMaker("meizu");
    }

    public static boolean is360() {
        return isMaker("qiku", "360");
    }
}
