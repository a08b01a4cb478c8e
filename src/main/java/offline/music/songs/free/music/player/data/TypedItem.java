package offline.music.songs.free.music.player.data;

/**
 * A row of a mixed list; the type picks the row's holder.
 */
public interface TypedItem {

    int getType();
}
