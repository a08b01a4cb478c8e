/*
 * Runs the same storage-permission gate for the music search fragment under request code 2. A held
 * or granted permission leads to onImportFinished, and a denial that still allows a rationale asks
 * again through the fragment. A final denial calls onStoragePermissionDenied.
 */
package offline.music.songs.free.music.player.ui.search.fragment;


final class SearchMusicPermissions {

    private static final String [] writePermission = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};


    static void requestStoragePermission(final SearchMusicFragment fragment) {
        if(permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), writePermission)){
            fragment.onImportFinished();
        } else {
            fragment.requestPermissions(writePermission, 2);
        }
    }

    static void onRequestPermissionsResult(final SearchMusicFragment fragment, int requestCode, int[] grantResults){
        // Codes other than 2 belong to other requests and are ignored here.
        if (requestCode == 2) {
            // Received permission result for write external storage permission.
            // Check if the only required permission has been granted
            if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                fragment.onImportFinished();
            } else {
                if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment, writePermission)) {
                    fragment.onStoragePermissionDenied();
                } else {
                    fragment.requestStoragePermission();
                }
            }
        }
    }

}
