/*
 * Binds a section header row. The title comes from the item's string resource id, and a clear
 * button is shown only for the search-record header.
 */
package offline.music.songs.free.music.player.ui.search.viewholder;

import android.view.View;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.ItemTitleBinding;
import offline.music.songs.free.music.player.data.HeaderItem;

public class SearchRecordViewHolder extends BaseViewHolder2<HeaderItem, ItemTitleBinding> {
    public SearchRecordViewHolder(ItemTitleBinding binding) {
        super(binding);
    }

    @Override
    public void bind(HeaderItem obj) {
        super.bind(obj);
        // obj.type is a string resource id, so setText(int) resolves it to text.
        binding.title.setText(obj.type);
        binding.clearButton.setVisibility(obj.type == R.string.search_keyword_record
                ? View.VISIBLE : View.GONE);
        // The listener is set on every bind, whatever the button's visibility. It reports the
        // clear button and the current layout position to the adapter's item listener, which must
        // not be null.
        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getItemListener().onItemSelected(binding.clearButton, getLayoutPosition());
            }
        });
    }

}
