/*
 * Adapts RecommendItem objects to RecommendViewHolder rows with one layout, so viewType is
 * ignored. Both binding entry points go through bindHolder, which runs the base binding and then
 * passes the item to the holder.
 */
package offline.music.songs.free.music.player.dialog.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.HolderRecommendBinding;
import offline.music.songs.free.music.player.dialog.RecommendItem;
import offline.music.songs.free.music.player.dialog.holder.RecommendViewHolder;

public class RecommendAdapter extends BaseRecyclerAdapter {
    @Override
    public void bindItem(BaseViewHolder2 baseViewHolder, int position) {
        // The casts assume every holder came from createHolder and every item is a RecommendItem.
        bindHolder((RecommendViewHolder) baseViewHolder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecommendViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RecommendViewHolder createHolder(ViewGroup parent, int viewType) {
        HolderRecommendBinding binding = HolderRecommendBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RecommendViewHolder(binding);
    }

    public void bindHolder(RecommendViewHolder holder, int position) {
        // The base bindItem runs first, so its setup is in place before the holder fills title and
        // icon.
        super.bindItem(holder, position);
        holder.bind((RecommendItem) items.get(position));
    }
}
