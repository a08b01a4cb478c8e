/*
 * Runs two setup steps of SoundPlayListDetailActivity only once write access to external storage
 * is held. Each request method runs its step at once if the permission is granted, otherwise it
 * asks under its own request code: 18 for the toolbar and 19 for the recycler view. onResult maps
 * the code back to the step. A refusal goes to checkStoragePermission when no rationale would be
 * shown and to checkStoragePermissionThenRun otherwise.
 */
package offline.music.songs.free.music.player.musicstore.activity;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class WriteStoragePermissions {
    /**
     * Both arrays hold the same single permission; each step uses its own array for the request
     * and for the rationale check.
     */
    private final static String[] TOOLBAR_PERMISSIONS = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };
    private final static String[] RECYCLER_PERMISSIONS = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };

    static void requestToolbar(SoundPlayListDetailActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity.getActivity(), TOOLBAR_PERMISSIONS)) {
            activity.setupToolbar();
        } else {
            activity.requestPermissions(TOOLBAR_PERMISSIONS, 18);
        }
    }

    static void requestRecyclerView(SoundPlayListDetailActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity.getActivity(), RECYCLER_PERMISSIONS)) {
            activity.setupRecyclerView();
        } else {
            activity.requestPermissions(RECYCLER_PERMISSIONS, 19);
        }
    }

    static void onResult(SoundPlayListDetailActivity activity, int requestCode, int[] grantResults) {
        // Any other code falls through with no action, so results for other requests are ignored
        // here.
        switch (requestCode) {
            case 18:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.setupToolbar();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, TOOLBAR_PERMISSIONS)) {
                        activity.checkStoragePermission();
                    } else {
                        activity.checkStoragePermissionThenRun();
                    }
                }
                break;
            case 19:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.setupRecyclerView();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, RECYCLER_PERMISSIONS)) {
                        activity.checkStoragePermission();
                    }else {
                        activity.checkStoragePermissionThenRun();
                    }
                }
                break;
        }
    }

}
