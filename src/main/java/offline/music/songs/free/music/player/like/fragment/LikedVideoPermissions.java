package offline.music.songs.free.music.player.like.fragment;

import android.Manifest;
import android.content.Context;

import f.a.b_2;
import offline.music.songs.free.music.player.data.IDownloadableVideo;

/**
 * Code 8 must match the case in onRequestPermissionsResult and differ from 6, 7 and 9 used by the
 * sibling helpers.
 */
final class LikedVideoPermissions {

  private static final String[] STORAGE_PERMISSIONS = {
      Manifest.permission.READ_EXTERNAL_STORAGE,
  };

  static <D extends IDownloadableVideo> void requestStoragePermission(
      SoundLikedVideoFragment<D> fragment
  ) {
    if (b_2.a((Context) fragment.getActivity(), STORAGE_PERMISSIONS)) {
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
      // On refusal, the fragment check decides between onStoragePermissionDenied and another
      // request.
      case 8: {
        if (b_2.a(grantResults)) {
          fragment.openFullScreenVideo();
        } else {
          if (!b_2.a(fragment, STORAGE_PERMISSIONS)) {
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
