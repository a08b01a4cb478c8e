package offline.music.songs.free.music.player.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Whether the music lock screen may show now.
 */
public class LockScreenUtils {

    /** Not during a call, and only while the device is locked by the keyguard. */
    public static boolean isLockAllowed(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null && telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            return false;
        }
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard == null || keyguard.isKeyguardLocked();
    }
}
