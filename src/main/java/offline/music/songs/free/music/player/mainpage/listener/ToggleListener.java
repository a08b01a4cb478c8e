/*
 * Callback for a toggle, given a flag saying whether the new state should be playing.
 */
package offline.music.songs.free.music.player.mainpage.listener;

public interface ToggleListener {
    void onToggled(boolean shouldBePlay);
}
