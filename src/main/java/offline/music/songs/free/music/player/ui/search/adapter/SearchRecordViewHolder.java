/*
 * Shows one saved search keyword with a remove button; a tap on the button goes to the owning
 * adapter's item listener along with the row's layout position, and the listener acts on it.
 */
package offline.music.songs.free.music.player.ui.search.adapter;

import android.view.View;

import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.HolderSearchRecordBinding;
import offline.music.songs.free.music.player.dao.entity.SearchRecord;

public class SearchRecordViewHolder extends BaseViewHolder2<SearchRecord, HolderSearchRecordBinding>
        implements View.OnClickListener {
    public SearchRecordViewHolder(HolderSearchRecordBinding binding) {
        super(binding);
    }

    @Override
    public void bind(SearchRecord item) {
        super.bind(item);
        binding.tvKeyword.setText(item.getKeyWord());
        binding.ivRemove.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until both the adapter and its item listener are set; until then the tap
        // is dropped.
        if (adapter != null) {
            BaseRecyclerAdapter.ItemListener listener = adapter.getItemListener();
            if (listener != null) {
                listener.onItemSelected(v, getLayoutPosition());
            }
        }
    }

}
