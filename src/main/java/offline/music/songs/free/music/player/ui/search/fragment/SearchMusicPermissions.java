package offline.music.songs.free.music.player.ui.search.fragment;

import android.content.Context;

/**
 * Request code 2 links the request made here to the result handled below.
 */
final class SearchMusicPermissions {

    private static final String [] writePermission = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};


    static void requestStoragePermission(final SearchMusicFragment fragment) {
        if(f.a.b_2.a((Context) fragment.getActivity(), writePermission)){
            fragment.onImportFinished();
        } else {
            fragment.requestPermissions(writePermission, 2);
        }
    }

    /**
     * Results with any other request code are ignored. On denial, a failed second check reports
     * the denial; otherwise permission is requested again.
     */
    static void onRequestPermissionsResult(final SearchMusicFragment fragment, int requestCode, int[] grantResults){
        if (requestCode == 2) {
            // Received permission result for write external storage permission.
            // Check if the only required permission has been granted
            if (f.a.b_2.a(grantResults)) {
                fragment.onImportFinished();
            } else {
                if (!f.a.b_2.a(fragment, writePermission)) {
                    fragment.onStoragePermissionDenied();
                } else {
                    fragment.requestStoragePermission();
                }
            }
        }
    }

}
