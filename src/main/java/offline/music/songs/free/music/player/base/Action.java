/*
 * Callback with no argument and no result; run performs the action.
 */
package offline.music.songs.free.music.player.base;

public interface Action {
    void run();
}
