/*
 * Gates playback of the selected song behind read-storage permission, running playSelected at once
 * when the permission is held, or after a granted code-3 result that the fragment forwards to
 * handlePermissionResult.
 */
package offline.music.songs.free.music.player.musicstore.fragment;

import permissions.dispatcher.PermissionUtils;

final class SongsStoragePermissions {
    private static final String[] storagePermissions = {
            "android.permission.READ_EXTERNAL_STORAGE"};

    static void requestStoragePermission(SongsFragment songsFragment) {
        if (PermissionUtils.hasSelfPermissions(songsFragment.getActivity(), storagePermissions)) {
            songsFragment.playSelected();
        } else {
            // Code 3 must match the check in handlePermissionResult.
            songsFragment.requestPermissions(storagePermissions, 3);
        }
    }

    static void handlePermissionResult(SongsFragment songsFragment, int requestCode,
                                       int[] grantResults) {
        if (requestCode == 3) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                songsFragment.playSelected();
            } else {
                // False after a denial typically means the system prompt will not appear again,
                // hence the settings dialog rather than the storage dialog.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(songsFragment, storagePermissions)) {
                    songsFragment.showPermissionSettingsDialog();
                } else {
                    songsFragment.showStoragePermissionDialog();
                }
            }
        }
    }
}
