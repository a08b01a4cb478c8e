/*
 * Gates the playlist import behind the accounts permission. The request runs the import at once if
 * the permission is held, or asks with code 20; the fragment's result callback must pass results
 * here to finish the import or show a denial dialog.
 */
package offline.music.songs.free.music.player.musicstore.fragment;

import permissions.dispatcher.PermissionUtils;

final class PlayListAccountsPermissions {
    private static final String[] accountsPermission = {"android.permission.GET_ACCOUNTS"};

    static void requestAccountsPermission(SoundPlayListFragment playListFragment) {
        if (PermissionUtils.hasSelfPermissions(playListFragment.getActivity(), accountsPermission)) {
            playListFragment.importYouTubePlaylist();
        } else {
            playListFragment.requestPermissions(accountsPermission, 20);
        }
    }

    static void handleAccountsPermissionResult(SoundPlayListFragment playListFragment,
                                                      int requestCode, int[] grantResults) {
        if (requestCode == 20) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                playListFragment.importYouTubePlaylist();
            } else {
                // False after a denial typically means the user asked not to be prompted again,
                // which routes to showAccountRefreshDialog.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(playListFragment, accountsPermission)) {
                    playListFragment.showAccountRefreshDialog();
                } else {
                    playListFragment.showAccountPermissionDialog();
                }
            }
        }
    }
}
