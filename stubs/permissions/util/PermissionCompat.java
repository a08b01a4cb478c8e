// Stand-in for permissions.util.PermissionCompat, a small permission helper library not served by any registry.
package permissions.util;

import android.content.Context;

import permissions.dispatcher.PermissionUtils;

public final class PermissionCompat {
    private PermissionCompat() {
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        return PermissionUtils.hasSelfPermissions(context, permissions);
    }
}
