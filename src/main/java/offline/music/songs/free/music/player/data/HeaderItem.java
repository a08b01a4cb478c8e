/*
 * Typed list entry whose getType reports 0; the constructor's value stays in the public type
 * field.
 */
package offline.music.songs.free.music.player.data;

public class HeaderItem implements TypedItem {
    public int type;

    public HeaderItem(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return 0;
    }
}
