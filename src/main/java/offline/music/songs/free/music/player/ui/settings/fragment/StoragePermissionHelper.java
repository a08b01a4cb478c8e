/*
 * Checks and requests read-storage permission for SoundLocalFragment and routes the outcome back
 * to it. requestStoragePermission either reports a grant at once or asks the system with request
 * code 11. handlePermissionResult acts only on that code.
 */
package offline.music.songs.free.music.player.ui.settings.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

/**
 * Helper class to request the missing storage permission and handle permission results.
 */
final class StoragePermissionHelper {

  private static final String[] storagePermissions = new String[] {
      Manifest.permission.READ_EXTERNAL_STORAGE};

  static void requestStoragePermission(SoundLocalFragment fragment) {
    if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
      fragment.onStoragePermissionGranted();
    } else {
      fragment.requestPermissions(storagePermissions, 11);
    }
  }

  static void handlePermissionResult(SoundLocalFragment fragment, int requestCode, int[] grantResults) {
    if (requestCode == 11) {

      if (PermissionUtils.verifyPermissions(grantResults)) {
        fragment.onStoragePermissionGranted();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
        fragment.showPermissionDeniedDialog();
      } else {
        fragment.showPermissionRetryDialog();
      }
    }
  }
}
