/*
 * List entry for a multi-type adapter whose view type is fixed at construction; transient leaves
 * the type out of serialization.
 */
package offline.music.songs.free.music.player.musicstore.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TypedItem implements MultiItemEntity {
    private transient int itemType;

    public TypedItem(int type) {
        itemType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
