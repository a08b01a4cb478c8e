/*
 * Expandable group entry at the top level of a multi-type list that holds an int value and
 * position; getItemType returns -2 to tell it apart from other rows.
 */
package offline.music.songs.free.music.player.musicstore.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExpandableItem extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    public int value;
    public int position;

    public ExpandableItem(int val){
        this.value = val;
    }
    @Override
    public int getItemType() {
        return -2;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
