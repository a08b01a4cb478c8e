/*
 * Copies a SoundListVideoFragment's category id and title into a Bundle and back. saveState and
 * restoreState must use the same keys.
 */
package offline.music.songs.free.music.player.ui.listvideo;

import android.os.Bundle;

public class FragmentStateHelper {

    static void saveState(SoundListVideoFragment fragment, Bundle outState) {
        outState.putInt("mCategoryId", fragment.categoryId);
        outState.putString("mCategoryTitle", fragment.categoryName);
    }

    static void restoreState(SoundListVideoFragment fragment, Bundle savedInstanceState) {
        // getInt yields 0 when the key is absent.
        fragment.categoryId = savedInstanceState.getInt("mCategoryId");
        fragment.categoryName = savedInstanceState.getString("mCategoryTitle");
    }
}
