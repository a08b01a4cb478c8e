/*
 * Small permission helpers: a runtime-permission check through ContextCompat, a helper that runs
 * an action and then reports on a permission, and a setter for BaseActivity's theme-dirty flag.
 */
package offline.music.songs.free.music.player.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import offline.music.songs.free.music.player.base.BaseActivity;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {

        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns false without running anything when any argument is null or the permission is empty.
     * Otherwise it runs the runnable at once on the calling thread, before any check, and returns
     * true when the permission is still not granted afterwards.
     */
    public static boolean runWithPermission(Context context,
                                            Runnable runnable,
                                            String permission) {

        if (context == null || runnable == null || TextUtils.isEmpty(permission)) {

            return false;
        }

        runnable.run();

        return !hasPermission(context, permission);
    }

    public static void setActivityFlag(Activity activity, boolean value) {

        // Null and activities that are not BaseActivity are ignored.
        if (activity != null && activity instanceof BaseActivity) {

            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.setThemeDirty(value);
        }
    }
}
