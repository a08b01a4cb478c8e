/*
 * Gates playlist import in SoundLikingMusicFragment behind the account permission, using request
 * code 9, which differs from the codes 6 to 8 used by the other permission helpers. A held
 * permission imports at once and a granted result imports too. A refusal calls
 * denyAccountPermission, or re-requests when a rationale is due.
 */
package offline.music.songs.free.music.player.like.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class LikingMusicPermissions {

  private static final String[] ACCOUNT_PERMISSIONS = {
      Manifest.permission.GET_ACCOUNTS,
  };

  static void requestAccountsPermission(SoundLikingMusicFragment fragment) {
    if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), ACCOUNT_PERMISSIONS)) {
      fragment.importYoutubePlaylist();
    } else {
      fragment.requestPermissions(ACCOUNT_PERMISSIONS, 9);
    }
  }

  static void onRequestPermissionsResult(
      SoundLikingMusicFragment fragment,
      int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case 9: {
        if (PermissionUtils.verifyPermissions(grantResults)) {
          fragment.importYoutubePlaylist();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, ACCOUNT_PERMISSIONS)) {
            fragment.denyAccountPermission();
          } else {
            fragment.requestAccountPermission();
          }
        }
        break;
      }
    }
  }

}
