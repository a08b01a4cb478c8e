/*
 * Holds a private loaded flag that starts false and has no setter.
 */
package offline.music.songs.free.music.player.event;

public class LoadState {
    private boolean loaded = false;

    public boolean getLoaded(){
        return loaded;
    }
}
