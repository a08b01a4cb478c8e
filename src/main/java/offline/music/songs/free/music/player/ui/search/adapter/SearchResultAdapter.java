/*
 * Builds a RecyclerView list of typed items in which each item's getType picks the row kind: type
 * 0 is a title row, type 1 the hot-word row and any other type a search record row. Every holder
 * created here is given this adapter, so it can reach the item listener and the stored
 * SearchCallback.
 */
package offline.music.songs.free.music.player.ui.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.HolderSearchRecordBinding;
import offline.music.songs.free.music.player.binding.ItemTitleBinding;
import offline.music.songs.free.music.player.binding.KeywordParentBinding;
import offline.music.songs.free.music.player.data.TypedItem;
import offline.music.songs.free.music.player.ui.search.viewholder.HotWordViewHolder;
import offline.music.songs.free.music.player.ui.search.presenter.SearchCallback;

public class SearchResultAdapter extends BaseRecyclerAdapter {

    private SearchCallback callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((BaseViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = this.createItemHolder(parent, viewType);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must be a TypedItem; anything else throws ClassCastException here.
        TypedItem dataEntity = (TypedItem) items.get(position);
        return dataEntity.getType();
    }

    public BaseViewHolder2 createItemHolder(ViewGroup parent, int viewType) {
        BaseViewHolder2 holder = null;
        // A type of 2, or any value other than 0 and 1, falls through to the default record
        // holder.
        switch (viewType) {
            case 0:
                ItemTitleBinding titleBinding = ItemTitleBinding.inflate(LayoutInflater.from(
                        parent.getContext()), parent, false);
                holder = new offline.music.songs.free.music.player.ui.search.viewholder.SearchRecordViewHolder(titleBinding);
                holder.setAdapter(this);
                break;
            case 1:
                KeywordParentBinding keywordParentViewHolder = KeywordParentBinding.inflate(LayoutInflater.from(
                        parent.getContext()), parent, false);
                holder = new HotWordViewHolder(keywordParentViewHolder);
                holder.setAdapter(this);
                break;

            default:
                HolderSearchRecordBinding binding = HolderSearchRecordBinding.inflate(LayoutInflater.from(
                        parent.getContext()), parent, false);
                holder = new SearchRecordViewHolder(binding);
                holder.setAdapter(this);
        }
        return holder;
    }


    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {

        // Title rows skip the base class's binding step and only get holder.bind; other rows get
        // both, with the base step first.
        if (getItemViewType(position) != 0) {
            super.bindItem(holder, position);
        }
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return (items == null) ? 0 : items.size();
    }

    public void removeItem(int position) {
        // Out-of-range positions, such as one from a row already removed, are ignored, so no wrong
        // item is removed and no bad notification is sent.
        if (items != null && position >= 0 && items.size() > position) {
            items.remove(position);
            // notifyItemRemoved lets the RecyclerView animate just that row instead of rebinding
            // every row.
            notifyItemRemoved(position);
        }
    }

    /**
     * Only stores the SearchCallback for holders to fetch through getCallback; this overload
     * registers nothing with the base adapter.
     */
    public void setOnItemClickListener(SearchCallback callback) {
        this.callback = callback;
    }

    public SearchCallback getCallback() {
        return callback;
    }
}
