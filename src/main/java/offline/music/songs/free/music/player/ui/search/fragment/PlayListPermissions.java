/*
 * Gates two actions on the external-storage write permission: downloading the current song and
 * opening all songs. Each request method runs its action at once when the permission is already
 * held, and otherwise asks for it under its own request code, 1 for the download and 0 for all
 * songs. onRequestPermissionsResult routes the answer back by that code. Results reach this logic
 * only if the activity forwards its permission callback here with the same codes.
 */
package offline.music.songs.free.music.player.ui.search.fragment;


import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.utils.DialogHelper;

final class PlayListPermissions {

    private static final String [] writePermission = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Holds the same permission as writePermission, so only the request code tells the two flows
     * apart.
     */
    private static final String [] downloadPermission = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestStorageForDownload(PlayListActivity activity){
        if(permissions.dispatcher.PermissionUtils.hasSelfPermissions(activity.getActivity(), downloadPermission)){
            activity.downloadCurrentSong();
        } else {
            activity.requestPermissions(downloadPermission, 1);
        }
    }

    static void requestStorageForPlayList(PlayListActivity activity) {
        if(permissions.dispatcher.PermissionUtils.hasSelfPermissions(activity.getActivity(), writePermission)){
            activity.openAllSongs();
        } else {
            activity.requestPermissions(writePermission, 0);
        }
    }

    /**
     * A denial that still allows a rationale leads to a second prompt. A denial without one, such
     * as after the user blocks further prompts, ends by calling onImportFinished instead of the
     * action.
     */
    static void onRequestPermissionsResult(PlayListActivity activity, int requestCode, int[] grantResults){
        switch (requestCode) {
            case 0:
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openAllSongs();
                } else {
                    if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, writePermission)) {
                        // The rationale dialog asks again for opening all songs, not for a download
                        DialogHelper.showConfirmDialog(activity.getActivity(), null, new DialogHelper.Callback() {
                            @Override
                            public void onResult(Object result) {
                                requestStorageForPlayList(activity);
                            }
                        }, R.string.permission_dialog_storage_content);
                    } else {
                        activity.onImportFinished();
                    }
                }
                break;

            case 1:
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    activity.downloadCurrentSong();
                } else {
                    if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, downloadPermission)) {
                        activity.requestStoragePermissionForDownload();
                    } else {
                        activity.onImportFinished();
                    }
                }
                break;
        }
    }

}
