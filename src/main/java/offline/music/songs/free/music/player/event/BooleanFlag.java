/*
 * Mutable wrapper holding a single public boolean set at construction.
 */
package offline.music.songs.free.music.player.event;

public class BooleanFlag {

    public boolean value;

    public BooleanFlag(boolean value) {
        this.value = value;
    }
}
