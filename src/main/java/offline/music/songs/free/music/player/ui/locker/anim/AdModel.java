/*
 * Static factory for ObjectAnimators on view properties. The four one-way helpers all go through
 * build, which sets the duration, the start delay and an optional interpolator. createAnimator
 * makes a repeating up-and-back bob. None of these starts the animator; the caller starts it and
 * can stop it with cancel.
 */
package offline.music.songs.free.music.player.ui.locker.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Builds the property animators of the splash guide and the lock-screen ad views.
 */
public class AdModel {

    /**
     * Taking the name from the View property constant makes the animator drive the same property
     * that View.SCALE_X names. scaleY, alpha and translationY below follow the same pattern.
     */
    public static ObjectAnimator scaleX(View view, long duration, long delay, float from, float to,
                                        TimeInterpolator interpolator) {
        return build(view, View.SCALE_X.getName(), duration, delay, from, to, interpolator);
    }

    public static ObjectAnimator scaleY(View view, long duration, long delay, float from, float to,
                                        TimeInterpolator interpolator) {
        return build(view, View.SCALE_Y.getName(), duration, delay, from, to, interpolator);
    }

    public static ObjectAnimator alpha(View view, long duration, long delay, float from, float to,
                                       TimeInterpolator interpolator) {
        return build(view, View.ALPHA.getName(), duration, delay, from, to, interpolator);
    }

    public static ObjectAnimator translationY(View view, long duration, long delay, float from, float to,
                                              TimeInterpolator interpolator) {
        return build(view, View.TRANSLATION_Y.getName(), duration, delay, from, to, interpolator);
    }

    /**
     * A floating bob: the view moves up by distance pixels and back over duration ms,
     * repeatCount times (-1 = forever).
     */
    public static ObjectAnimator createAnimator(View view, int duration, int distance, int repeatCount) {
        // The three values 0, -distance and 0 give one up-and-back trip per duration. With
        // distance 20 and duration 1000, the view rises 20 px in the first half and returns in the
        // second.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y.getName(), 0f, -distance, 0f);
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        return animator;
    }

    /**
     * Cancels a running animator; null is allowed.
     */
    public static void cancel(Animator animator) {
        // A null animator, or one that is not running, is left untouched.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    private static ObjectAnimator build(View view, String property, long duration, long delay, float from,
                                        float to, TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        // A null interpolator keeps the animator's default.
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        return animator;
    }
}
