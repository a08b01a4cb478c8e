/*
 * Gates two fragment actions behind write-storage permission. Each request method runs its action
 * at once when the permission is already held; otherwise it asks the system and leaves the action
 * to handleArtistPermissionResult, which the fragment's permission-result callback must call. On a
 * grant the handler reruns the same action, and on a denial it picks one of two fragment dialogs
 * by whether a rationale should be shown.
 */
package offline.music.songs.free.music.player.musicstore.fragment;

import permissions.dispatcher.PermissionUtils;

/**
 * Both arrays hold the same write permission. Code 13 leads to onImportFinished and
 * code 14 to downloadPendingSong, so keep each code with its callback.
 */
final class ArtistSongsPermissions {
    private static final String[] writePermission = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] writePermissionAlt = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Ends in downloadPendingSong, either directly or through the later permission result.
     */
    static void requestWritePermission(SoundOnlineArtistSongsFragment artistSongsFragment) {
        if (PermissionUtils.hasSelfPermissions(artistSongsFragment.getActivity(), writePermissionAlt)) {
            artistSongsFragment.downloadPendingSong();
        } else {
            // Code 14 must match the case that calls downloadPendingSong.
            artistSongsFragment.requestPermissions(writePermissionAlt, 14);
        }
    }

    /**
     * Ends in onImportFinished, either directly or through the later permission result.
     */
    static void requestWritePermissionAlt(SoundOnlineArtistSongsFragment artistSongsFragment) {
        if (PermissionUtils.hasSelfPermissions(artistSongsFragment.getActivity(), writePermission)) {
            artistSongsFragment.onImportFinished();
        } else {
            // Code 13 must match the case that calls onImportFinished.
            artistSongsFragment.requestPermissions(writePermission, 13);
        }
    }

    static void handleArtistPermissionResult(SoundOnlineArtistSongsFragment artistSongsFragment,
                                             int requestCode, int[] grantResults) {
        // Other request codes are ignored, so results meant for other requests pass through with
        // no effect.
        switch (requestCode) {
            case 13:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    artistSongsFragment.onImportFinished();
                } else {
                    // After a denial, false here typically means the user asked not to be prompted
                    // again, so the system dialog cannot appear; that case gets
                    // showPlayPermissionDialog.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(artistSongsFragment, writePermission)) {
                        artistSongsFragment.showPlayPermissionDialog();
                    } else {
                        artistSongsFragment.showDownloadPermissionDialog();
                    }
                }
                break;
            case 14:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    artistSongsFragment.downloadPendingSong();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(artistSongsFragment, writePermissionAlt)) {
                        artistSongsFragment.showPlayPermissionDialog();
                    } else {
                        artistSongsFragment.showDownloadPermissionDialog();
                    }
                }
                break;
        }
    }


}
