package offline.music.songs.free.music.player.utils;

import android.animation.Animator;

/**
 * Some animator utils
 */

public class AnimatorUtils {

    /**
     * Ends the animator if it is running
     */
    public static void endAnimator(Animator ani) {
        // Null-safe. end() jumps to the final values and runs the end callbacks.
        if (ani != null && ani.isRunning()) {
            ani.end();
        }
    }
}
