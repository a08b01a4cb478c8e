/*
 * Wraps a list position alongside shared type codes. These codes are non-final statics, and
 * TYPE_HEADER is 0 through the int default.
 */
package offline.music.songs.free.music.player.event;

public class IndexedItem {
    public static int TYPE_HEADER;
    public static int TYPE_ITEM = 1;
    public static int TYPE_FOOTER = 2;
    public static int TYPE_AD = 3;

    public int position;

    public IndexedItem(int position) {
        this.position = position;
    }
}
