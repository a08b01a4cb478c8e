package offline.music.songs.free.music.player.base.recyclerview.helper;

/**
 * A row that shows itself highlighted while it is dragged.
 */
public interface Highlightable {

    void highlight();

    void unhighlight();
}
