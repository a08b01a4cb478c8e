/*
 * Checks for and requests the permission to modify system settings, which is needed before setting
 * a ringtone.
 */
package offline.music.songs.free.music.player.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The WRITE_SETTINGS permission needed to set a ringtone.
 */
public class SystemSettingsUtils {

    public static boolean hasWriteSettings(Context context) {
        // Below Android M the permission is granted at install, so true is returned. The
        // short-circuit also means canWrite, added in M, is never called on older versions.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public static void openWriteSettings(Activity activity) {
        // The package: URI opens this app's own entry in the settings screen instead of the
        // general list.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no settings screen on this device
        }
    }
}
