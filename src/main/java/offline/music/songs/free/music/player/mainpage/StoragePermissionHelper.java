/*
 * Requests write access to external storage for SoundMainActivity and reports the outcome through
 * its granted, denied and never-ask-again callbacks. requestStoragePermission calls back at once
 * when access is already held. Otherwise the activity's permission result has to be passed to
 * handleRequestResult to reach a callback.
 */
package offline.music.songs.free.music.player.mainpage;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 存储权限管理<p>
 **/
final class StoragePermissionHelper {

    private final static int REQUEST_CODE_PERMISSION_STORAGE_MAIN = 12;
    private final static String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestStoragePermission(SoundMainActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSION_STORAGE_MAIN);
        }
    }

    static void handleRequestResult(SoundMainActivity activity, int requestCode, int[] grantResults) {
        // Results with any other request code are ignored, so only requests made by
        // requestStoragePermission are handled.
        if (requestCode == REQUEST_CODE_PERMISSION_STORAGE_MAIN) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.onStoragePermissionGranted();
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
                    // 用户拒绝权限并选择了不再询问
                    activity.onStoragePermissionNeverAskAgain();
                } else {
                    activity.onStoragePermissionDenied();
                }
            }
        }
    }
}
