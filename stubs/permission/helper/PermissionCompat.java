// Stand-in for permission.helper.PermissionCompat, a small permission helper library not served by any registry.
package permission.helper;

import android.content.Context;
import android.support.v4.app.Fragment;

import permissions.dispatcher.PermissionUtils;

public final class PermissionCompat {
    private PermissionCompat() {
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        return PermissionUtils.hasSelfPermissions(context, permissions);
    }

    public static boolean isAllGranted(int[] grantResults) {
        return PermissionUtils.verifyPermissions(grantResults);
    }

    public static boolean shouldShowRationale(Fragment fragment, String[] permissions) {
        return PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions);
    }
}
