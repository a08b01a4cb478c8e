package offline.music.songs.free.music.player.data;

/**
 * The hot-word row of the search page (type 1).
 */
public class DefaultTypedItem implements TypedItem {

    @Override
    public int getType() {
        return 1;
    }
}
