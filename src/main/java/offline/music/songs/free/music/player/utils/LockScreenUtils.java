package offline.music.songs.free.music.player.utils;

import android.content.Context;

/**
 * Whether the music lock screen may show now.
 */
public class LockScreenUtils {

    /** Not while a call is ringing or going on. */
    public static boolean isLockAllowed(Context context) {
        return DeviceUtils.isPhoneIdle(context);
    }
}
