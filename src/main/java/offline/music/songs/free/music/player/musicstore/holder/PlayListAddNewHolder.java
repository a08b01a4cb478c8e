/*
 * Holder for a fixed row that needs no per-item data: the constructor and bind only forward to
 * BasePlayingHolder and set no views.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import offline.music.songs.free.music.player.binding.ItemPlayListAddNewBinding;
import offline.music.songs.free.music.player.musicstore.model.TypedItem;
import offline.music.songs.free.music.player.musicstore.repository.HasPlayListAdapter;

/**
 * 歌单列表 添加新歌单 Holder
 */

public class PlayListAddNewHolder extends BasePlayingHolder<TypedItem, ItemPlayListAddNewBinding> {

    public PlayListAddNewHolder(ItemPlayListAddNewBinding binding, HasPlayListAdapter adapter) {
        super(binding, adapter);

    }

    /**
     * Kept so the row binds through the common path, with no extra views to update.
     */
    @Override
    public void bind(TypedItem item) {
        super.bind(item);

    }
}
