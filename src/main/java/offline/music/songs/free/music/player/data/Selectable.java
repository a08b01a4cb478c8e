/*
 * Contract for items whose selected flag can be read and set.
 */
package offline.music.songs.free.music.player.data;

public interface Selectable {
    boolean isSelected();
    void setSelect(boolean selected);
}
