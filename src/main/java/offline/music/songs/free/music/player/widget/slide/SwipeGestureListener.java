/*
 * Turns a fling reported by GestureDetector into one of four swipe directions on a SwipeCallback,
 * chosen by the axis the finger travelled further along. Other gestures are ignored, and every
 * boolean method returns false.
 */
package offline.music.songs.free.music.player.widget.slide;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener implements GestureDetector.OnGestureListener {
    /**
     * Null until setCallback is called; onFling does nothing while it is null.
     */
    private SwipeCallback callback;

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        try {
            if(callback == null){
                return false;
            }
            float diffY = moveEvent.getY() - downEvent.getY();
            float diffX = moveEvent.getX() - downEvent.getX();
            // Horizontal wins only when its travel is strictly larger, so a tie goes to the
            // vertical branch. Both the travel and the velocity on the chosen axis must exceed
            // 100: for example diffX -150, diffY 40 and velocityX -800 give onSwipeLeft.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                    if (diffX > 0) {
                        callback.onSwipeRight();
                    } else {
                        callback.onSwipeLeft();
                    }
                }
            } else {
                if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    if (diffY > 0) {
                        callback.onSwipeDown();
                    } else {
                        callback.onSwipeUp();
                    }
                }
            }
        } catch (Exception exception) {
        }

        return false;
    }
    /**
     * Returns this so the call can be chained when the listener is built.
     */
    public SwipeGestureListener setCallback(SwipeCallback callback) {
        this.callback = callback;
        return this;
    }
}
