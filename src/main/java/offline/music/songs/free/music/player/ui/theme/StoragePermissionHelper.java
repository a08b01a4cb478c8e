/*
 * Routes the storage read permission for SoundThemeActivity: if it is already held, the grant goes
 * straight through; otherwise it is requested with code 23, and the result is mapped to the
 * screen's granted, denied or rationale handler.
 */
package offline.music.songs.free.music.player.ui.theme;

import permissions.dispatcher.PermissionUtils;

final class StoragePermissionHelper {
    private static final String[] PERMISSIONS = {android.Manifest.permission.READ_EXTERNAL_STORAGE};

    static void requestStoragePermission(SoundThemeActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity.getActivity(), PERMISSIONS)) {
            activity.onStoragePermissionGranted();
        } else {
            activity.requestPermissions(PERMISSIONS, 23);
        }
    }

    static void handlePermissionResult(SoundThemeActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != 23) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.onStoragePermissionGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.showStoragePermissionDenied();
        } else {
            activity.showStoragePermissionRationale();
        }
    }
}
