/*
 * Receives the direction of a swipe that SwipeGestureListener detects.
 */
package offline.music.songs.free.music.player.widget.slide;

public interface SwipeCallback {
    void onSwipeUp();

    void onSwipeDown();

    void onSwipeRight();

    void onSwipeLeft();
}
