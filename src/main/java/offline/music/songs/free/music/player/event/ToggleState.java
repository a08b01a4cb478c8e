/*
 * Mutable wrapper for a single public enabled flag set at construction.
 */
package offline.music.songs.free.music.player.event;

public class ToggleState {
    public boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}
