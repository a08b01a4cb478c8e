package offline.music.songs.free.music.player.ui.listvideo.state;

/**
 * Holds no state and takes no arguments.
 */
public class ListVideoPlaceholderE {


    public ListVideoPlaceholderE() {
        super();
    }
}
