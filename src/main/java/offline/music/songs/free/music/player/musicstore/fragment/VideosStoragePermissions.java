/*
 * Gates opening the tapped video behind read-storage permission, calling openSelectedVideo at
 * once, or after a granted code-24 result that SoundVideosFragment forwards from
 * onRequestPermissionsResult.
 */
package offline.music.songs.free.music.player.musicstore.fragment;

import permissions.dispatcher.PermissionUtils;

final class VideosStoragePermissions {
    private static final String[] videosPermission = {"android.permission.READ_EXTERNAL_STORAGE"};

    static void requestVideosPermission(SoundVideosFragment videosFragment) {
        if (PermissionUtils.hasSelfPermissions(videosFragment.getActivity(), videosPermission)) {
            videosFragment.openSelectedVideo();
        } else {
            videosFragment.requestPermissions(videosPermission, 24);
        }
    }

    static void handleVideosPermissionResult(SoundVideosFragment videosFragment,
                                                    int requestCode, int[] grantResults) {
        if (requestCode == 24) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                videosFragment.openSelectedVideo();
            } else {
                // When the system prompt will not reappear after a denial, the fragment's fallback
                // dialog sends the user to app settings; otherwise its other dialog asks again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(videosFragment, videosPermission)) {
                    videosFragment.requestVideoScanPermissionFallback();
                } else {
                    videosFragment.requestVideoScanPermission();
                }
            }
        }
    }
}
