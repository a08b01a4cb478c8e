/*
 * Guards the two permissions the subscriptions screen needs. If the permission is already held,
 * the fragment's action runs at once: importSubscriptions for GET_ACCOUNTS and likeChannel for
 * WRITE_EXTERNAL_STORAGE. Otherwise the permission is requested with its own code. The fragment
 * forwards onRequestPermissionsResult here, and the result leads to the action, a rationale
 * dialog, or a denied dialog that links to settings.
 */
package offline.music.songs.free.music.player.subscriptions;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class SubscriptionsPermissions {
  /**
   * The codes must differ from each other and match the cases in handlePermissionResult.
   */
  private static final int REQUEST_ACCOUNT = 21;
  private static final int REQUEST_STORAGE = 22;
  private static final String[] accountPermissions = { Manifest.permission.GET_ACCOUNTS };
  private static final String[] storagePermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

  static void requestAccountPermission(SoundSubscriptionsFragment fragment) {
    if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), accountPermissions)) {
      fragment.importSubscriptions();
    } else {
      fragment.requestPermissions(accountPermissions, REQUEST_ACCOUNT);
    }
  }

  static void requestStoragePermission(SoundSubscriptionsFragment fragment) {
    if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
      fragment.likeChannel();
    } else {
      fragment.requestPermissions(storagePermissions, REQUEST_STORAGE);
    }
  }

  static void handlePermissionResult(SoundSubscriptionsFragment fragment, int request, int[] results) {
    switch (request) {
      case REQUEST_ACCOUNT:
        if (PermissionUtils.verifyPermissions(results)) {
          fragment.importSubscriptions();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, accountPermissions)) {
          fragment.onAccountPermissionDenied();
        } else {
          fragment.showAccountRationale();
        }
        break;
      case REQUEST_STORAGE:
        if (PermissionUtils.verifyPermissions(results)) {
          fragment.likeChannel();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
          fragment.onStoragePermissionDenied();
        } else {
          fragment.showStorageRationale();
        }
        break;
      default:
        break;
    }
  }
}
