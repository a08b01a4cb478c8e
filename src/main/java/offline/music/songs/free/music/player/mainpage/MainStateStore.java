/*
 * Copies the activity's rate-dialog and force-update flags into a saved-state Bundle and back,
 * using the same two keys in both methods.
 */
package offline.music.songs.free.music.player.mainpage;

import android.os.Bundle;

/**
 * 主页状态储存<p>
 **/
public class MainStateStore {
    static void saveState(SoundMainActivity activity, Bundle outState) {
        outState.putBoolean("mIsScoreShowed", activity.rateDialogShown);
        outState.putBoolean("mIsUpdateDialogShowed", activity.forceUpdateShown);
    }

    /**
     * A Bundle without these keys reads both flags as false.
     */
    static void restoreState(SoundMainActivity activity, Bundle savedInstanceState) {
        activity.rateDialogShown = savedInstanceState.getBoolean("mIsScoreShowed");
        activity.forceUpdateShown = savedInstanceState.getBoolean("mIsUpdateDialogShowed");
    }
}
