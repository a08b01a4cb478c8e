package offline.music.songs.free.music.player.base.recyclerview.helper;

/**
 * An adapter whose rows can be moved by dragging and removed by swiping.
 */
public interface ItemTouchAdapter {

    /** @return true when the row moved */
    boolean moveItem(int fromPosition, int toPosition);

    void removeItem(int position);
}
