/*
 * Gates opening the full-screen video in SoundLikedVideoFragment behind storage read permission,
 * using request code 8. requestStoragePermission opens the video directly when the permission is
 * held, and otherwise starts a request. The fragment must pass its result to
 * onRequestPermissionsResult, which opens the video when access is granted. On a refusal it either
 * reports the denial or asks again, depending on whether a rationale is due.
 */
package offline.music.songs.free.music.player.like.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;
import offline.music.songs.free.music.player.data.IDownloadableVideo;

final class LikedVideoPermissions {

  private static final String[] STORAGE_PERMISSIONS = {
      Manifest.permission.READ_EXTERNAL_STORAGE,
  };

  static <D extends IDownloadableVideo> void requestStoragePermission(
      SoundLikedVideoFragment<D> fragment
  ) {
    if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), STORAGE_PERMISSIONS)) {
      fragment.openFullScreenVideo();
    } else {
      fragment.requestPermissions(STORAGE_PERMISSIONS, 8);
    }
  }

  static <D extends IDownloadableVideo> void onRequestPermissionsResult(
      SoundLikedVideoFragment<D> fragment,
      int requestCode,
      int[] grantResults
  ) {
    switch (requestCode) {
      case 8: {
        if (PermissionUtils.verifyPermissions(grantResults)) {
          fragment.openFullScreenVideo();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, STORAGE_PERMISSIONS)) {
            fragment.onStoragePermissionDenied();
          } else {
            fragment.requestStoragePermission();
          }
        }
        break;
      }
    }
  }

}
