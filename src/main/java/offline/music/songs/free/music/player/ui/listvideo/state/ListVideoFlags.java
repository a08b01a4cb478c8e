/*
 * Immutable pair of enabled and selected flags, set once in the constructor and read through two
 * getters.
 */
package offline.music.songs.free.music.player.ui.listvideo.state;

public class ListVideoFlags {

    private boolean enabled;

    private boolean selected;

    public ListVideoFlags(boolean enabled, boolean selected) {
        this.enabled = enabled;
        this.selected = selected;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean getSelected() {
        return this.selected;
    }
}
