/*
 * Holder for the import card: it registers a click on cardView once when built and adds no binding
 * beyond the inherited one.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import offline.music.songs.free.music.player.binding.ImportYoutubeHolderBinding;
import offline.music.songs.free.music.player.musicstore.repository.HasPlayListAdapter;

public class YoutubeImportHolder extends BasePlayingHolder<MultiItemEntity, ImportYoutubeHolderBinding> {
    public YoutubeImportHolder(ImportYoutubeHolderBinding binding, HasPlayListAdapter adapter) {
        super(binding, adapter);
        addOnClickListener(binding.cardView.getId());
    }
}
