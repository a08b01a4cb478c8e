/*
 * Gates video download behind the write-storage permission. If the permission is already granted,
 * the video downloads at once; otherwise a request is made with code 10. handlePermissionResult
 * ignores any other code and routes the result to a download, to onStorageDenied, or to another
 * request through requestWritePermission.
 */
package offline.music.songs.free.music.player.ui.listvideo;

import android.Manifest;

final class StoragePermissionHelper {
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void requestStoragePermission(SoundListVideoFragment fragment) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), PERMISSIONS)) {
            fragment.downloadVideo();
        } else {
            fragment.requestPermissions(PERMISSIONS, 10);
        }
    }

    static void handlePermissionResult(SoundListVideoFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode != 10) return;
        if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
            fragment.downloadVideo();
        } else if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSIONS)) {
            fragment.onStorageDenied();
        } else {
            fragment.requestWritePermission();
        }
    }
}
