/*
 * Gates playback of a SoundBaseDetailActivity on read access to external storage. request plays
 * everything from the first track at once when the permission is held, otherwise asks for it under
 * request code 4. onResult handles that code: it plays when the permission is granted and hands a
 * refusal to one of the activity's two storage checks.
 */
package offline.music.songs.free.music.player.musicstore.activity;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class ReadStoragePermissions {
    private final static String[] PERMISSIONS = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };

    static void request(SoundBaseDetailActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity.getActivity(), PERMISSIONS)) {
            activity.playAllFromFirst();
        } else {
            activity.requestPermissions(PERMISSIONS, 4);
        }
    }

    static void onResult(SoundBaseDetailActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 4:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.playAllFromFirst();
                } else {
                    // Which check runs depends on whether the platform would still show a
                    // rationale for the refused permission.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                        activity.checkStoragePermission();
                    }else {
                        activity.checkStoragePermissionThenRun();
                    }
                }
                break;
        }
    }

}
