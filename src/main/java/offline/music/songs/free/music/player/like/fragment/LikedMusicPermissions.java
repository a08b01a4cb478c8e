/*
 * Gates two actions of SoundLikedMusicFragment behind runtime permissions: playing all liked
 * tracks needs storage read access (request code 7), and importing a playlist needs account access
 * (request code 6). Each request method runs its action at once if the permission is already held,
 * and otherwise asks the fragment to request it. The fragment must forward its permission result
 * to onRequestPermissionsResult, which maps the code back to the matching action.
 */
package offline.music.songs.free.music.player.like.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class LikedMusicPermissions {

  private static final String[] STORAGE_PERMISSIONS = {
      Manifest.permission.READ_EXTERNAL_STORAGE,
  };

  private static final String[] ACCOUNT_PERMISSIONS = {
      Manifest.permission.GET_ACCOUNTS,
  };

  static void requestStoragePermission(SoundLikedMusicFragment fragment) {
    if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), STORAGE_PERMISSIONS)) {
      fragment.playAll();
    } else {
      fragment.requestPermissions(STORAGE_PERMISSIONS, 7);
    }
  }

  static void requestAccountsPermission(SoundLikedMusicFragment fragment) {
    if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), ACCOUNT_PERMISSIONS)) {
      fragment.importYoutubePlaylist();
    } else {
      fragment.requestPermissions(ACCOUNT_PERMISSIONS, 6);
    }
  }

  /**
   * When a request is refused and the system reports that no rationale should be shown, the
   * fragment's denied callback runs; otherwise the fragment's own request method is called again.
   * Request codes other than 6 and 7 are ignored.
   */
  static void onRequestPermissionsResult(SoundLikedMusicFragment fragment, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 6: {
        if (PermissionUtils.verifyPermissions(grantResults)) {
          fragment.importYoutubePlaylist();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, ACCOUNT_PERMISSIONS)) {
            fragment.onAccountPermissionDenied();
          } else {
            fragment.requestAccountPermission();
          }
        }
        break;
      }
      case 7: {
        if (PermissionUtils.verifyPermissions(grantResults)) {
          fragment.playAll();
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
