/*
 * Fades a FloatingActionButton in or out over 200 ms and ignores a show or hide that is already in
 * effect. show() and hide() each cancel the running animation first. If the button is laid out and
 * not in edit mode, they animate alpha; otherwise they switch visibility at once. visibilityState
 * is shared between the calls and the animation listeners: it is 2 while showing, 1 while hiding,
 * and reset to 0 when an animation ends.
 */
package offline.music.songs.free.music.player.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

class FabVisibilityAnimator {

    static final Interpolator hideInterpolator = new DecelerateInterpolator();
    static final Interpolator showInterpolator = new LinearOutSlowInInterpolator();

    final FloatingActionButton fab;

    int visibilityState = 0;

    FabVisibilityAnimator(FloatingActionButton fab) {
        this.fab = fab;
    }

    void show() {
        if (isShowing()) {
            return;
        }
        fab.animate().cancel();
        // Starting from alpha 0 only when the button is not yet visible lets a show that
        // interrupts a half-finished hide continue from its current alpha.
        if (shouldAnimate()) {
            visibilityState = 2;
            if (fab.getVisibility() != View.VISIBLE) {
                fab.setAlpha(0f);
            }
            fab.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .setInterpolator(showInterpolator)
                    .setListener(
                            new AnimatorListenerAdapter() {
                                public void onAnimationStart(Animator animation) {
                                    fab.setVisibility(View.VISIBLE);
                                }

                                public void onAnimationEnd(Animator animation) {
                                    visibilityState = 0;
                                }
                            });
        } else {
            fab.setVisibility(View.VISIBLE);
            // Alpha is reset because an interrupted fade can leave the button partly transparent.
            fab.setAlpha(1f);
        }
    }

    void hide() {
        if (isHiding()) {
            return;
        }
        fab.animate().cancel();
        if (shouldAnimate()) {
            visibilityState = 1;
            fab.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .setInterpolator(hideInterpolator)
                    .setListener(
                            new AnimatorListenerAdapter() {
                                // Set when this hide is cancelled, for example by a later show().
                                // If onAnimationEnd follows the cancel, visibility is left alone
                                // so the button is not made GONE under the new show.
                                private boolean cancelled;

                                public void onAnimationStart(Animator animation) {
                                    fab.setVisibility(View.VISIBLE);
                                }

                                public void onAnimationCancel(Animator animation) {
                                    cancelled = true;
                                }

                                public void onAnimationEnd(Animator animation) {
                                    visibilityState = 0;
                                    if (!cancelled) {
                                        fab.setVisibility(View.GONE);
                                    }
                                }
                            });
        } else {
            fab.setVisibility(View.GONE);
        }
    }

    /**
     * While visible, only a running hide counts. While INVISIBLE or GONE, the button counts as
     * hiding unless a show is running, so hide() on a GONE idle button returns at once.
     */
    boolean isHiding() {
        int visibility = fab.getVisibility();
        if (visibility == View.VISIBLE) {
            return visibilityState == 1;
        } else {
            return visibilityState != 2;
        }
    }

    /**
     * Mirrors isHiding: a hidden button counts as showing only during a show, and a visible one
     * unless a hide is running.
     */
    boolean isShowing() {
        int visibility = fab.getVisibility();
        if (visibility != View.VISIBLE) {
            return visibilityState == 2;
        } else {
            return visibilityState != 1;
        }
    }

    private boolean shouldAnimate() {
        return ViewCompat.isLaidOut(fab) && !fab.isInEditMode();
    }
}
