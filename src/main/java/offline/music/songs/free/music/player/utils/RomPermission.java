/*
 * Checks the overlay permission through AppOpsManager on systems that keep it as an app op,
 * calling the non-public checkOp by reflection.
 */
package offline.music.songs.free.music.player.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

import java.lang.reflect.Method;

/**
 * The overlay permission on makers' systems that keep it as an app op (OP_SYSTEM_ALERT_WINDOW).
 */
public class RomPermission {

    /**
     * This op code is passed to checkOp as it is.
     */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static boolean checkPermission(Context context) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            // checkOp(int, int, String) is looked up by reflection. If the method is missing,
            // cannot be invoked or throws, the catch reports no permission.
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // Outside an incoming binder call, Binder.getCallingUid returns this process's own
            // uid.
            int mode = (Integer) method.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(),
                    context.getPackageName());
            // Only MODE_ALLOWED counts as granted. Any other mode, including MODE_DEFAULT, returns
            // false.
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
