/*
 * Binds a group header row for an ExpandableItem. It sets an arrow for the expanded state and a
 * formatted count title, and wires the more and edit buttons. When the owning list is in SELECT
 * mode it hides both buttons.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.binding.ControllerItemBinding;
import offline.music.songs.free.music.player.musicstore.adapter.PlayListAdapter;
import offline.music.songs.free.music.player.musicstore.model.ExpandableItem;
import offline.music.songs.free.music.player.musicstore.repository.HasPlayListAdapter;

public class ControllerHolder extends BasePlayingHolder<ExpandableItem, ControllerItemBinding> {
    public ControllerHolder(ControllerItemBinding binding, HasPlayListAdapter adapter) {
        super(binding, adapter);
    }

    @Override
    public void bind(ExpandableItem item) {
        super.bind(item);
        List<MultiItemEntity> entities = item.getSubItems();

        // The header whose title string is play_list_online_title gets an invisible more button
        // with no click listener; every other header shows the button and registers it.
        if (item.value == R.string.play_list_online_title) {
            binding.moreButton.setVisibility(View.INVISIBLE);
        } else {
            binding.moreButton.setVisibility(View.VISIBLE);
            addOnClickListener(binding.moreButton.getId());
        }
        addOnClickListener(binding.editButton.getId());
        binding.arrowIcon.setImageResource(item.isExpanded() ? R.mipmap.ic_down : R.mipmap.ic_right);
        // The count is the number of sub-items minus item.position, and null sub-items give 0; for
        // example, 5 sub-items at position 1 format 4 into the item.value string.
        binding.titleText.setText(context.getString(item.value, entities == null ? 0 : entities.size() - item.position));
        // This check must stay last because it overrides the visibility set above. The click
        // listeners registered earlier stay in place.
        if (adapter.getAdapter() == PlayListAdapter.PlayListMode.SELECT) {
            binding.moreButton.setVisibility(View.GONE);
            binding.editButton.setVisibility(View.GONE);
        }
    }
}
