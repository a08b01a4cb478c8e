/*
 * Puts the fragment's likeVideo action behind the write-external-storage permission. If the
 * permission is already held, the action runs at once. Otherwise the fragment asks for it with
 * request code 15, and onRequestPermissionsResult must receive the fragment's result callback so
 * that code 15 is routed back here.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.fragment;

import android.Manifest;

final class OnlineMusicPermissions {

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    static void requestStorage(SoundOnlineMusicFragment fragment) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), STORAGE_PERMISSIONS)) {
            fragment.likeVideo();
        } else {
            // The fragment's result callback has to pass this same code 15 on to
            // onRequestPermissionsResult, or the answer is lost.
            fragment.requestPermissions(STORAGE_PERMISSIONS, 15);
        }
    }



    static void onRequestPermissionsResult(SoundOnlineMusicFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 15: {
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.likeVideo();
                } else if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment, STORAGE_PERMISSIONS)) {
                    fragment.requestStoragePermissionForPlay();
                } else {
                    fragment.requestStoragePermissionForDownload();
                }
                break;
            }
        }
    }
}
