/*
 * Puts two actions of SoundYoutubePlayListFragment, liking all songs and finishing an import,
 * behind the write-external-storage permission. Each request method runs its action at once when
 * the permission is already held. Otherwise it asks with its own request code: 25 for liking and
 * 26 for importing. onRequestPermissionsResult must receive the fragment's permission callback so
 * each code is mapped back to its action once granted.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.fragment;

import android.Manifest;

final class YoutubePlayListPermissions {

    /**
     * Holds the same permission as IMPORT_PERMISSIONS, but each request code checks and
     * rationalizes against its own array.
     */
    private static final String[] LIKE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] IMPORT_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestLikePermission(SoundYoutubePlayListFragment fragment) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), LIKE_PERMISSIONS)) {
            fragment.likeAllSongs();
        } else {
            fragment.requestPermissions(LIKE_PERMISSIONS, 25);
        }
    }

    static void requestImportPermission(SoundYoutubePlayListFragment fragment) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), IMPORT_PERMISSIONS)) {
            fragment.onImportFinished();
        } else {
            fragment.requestPermissions(IMPORT_PERMISSIONS, 26);
        }
    }

    /**
     * Request codes other than 25 and 26 are ignored.
     */
    static void onRequestPermissionsResult(SoundYoutubePlayListFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 25:
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.likeAllSongs();
                } else if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment, LIKE_PERMISSIONS)) {
                    fragment.showStoragePermissionDenied();
                } else {
                    fragment.requestStoragePermission();
                }
                break;
            case 26:
                // For example, code 26 with every result granted runs onImportFinished. The denied
                // branches are the same as for code 25.
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onImportFinished();
                } else if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment, IMPORT_PERMISSIONS)) {
                    fragment.showStoragePermissionDenied();
                } else {
                    fragment.requestStoragePermission();
                }
                break;
        }
    }
}
