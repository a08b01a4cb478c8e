/*
 * Shows PlayList entries in a RecyclerView, each row a PlayListHolder2 built from an inflated
 * playlist layout. onBindViewHolder goes through bindItem, which runs the base-class binding and
 * then gives the holder the item at that position. The items list belongs to the base adapter and
 * can be null until addItem creates it, so getItemCount counts a null list as zero rows.
 */
package offline.music.songs.free.music.player.play.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.HolderPlaylistBinding;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.play.holder.PlayListHolder2;

public class PlayListAdapter2 extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder here comes from createItemHolder, which returns a
        // BaseViewHolder2.
        bindItem((BaseViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public BaseViewHolder2<PlayList, HolderPlaylistBinding> createItemHolder(ViewGroup parent, int viewType) {
        return new PlayListHolder2(HolderPlaylistBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        super.bindItem(holder, position);
        holder.bind(items.get(position));
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * A null item is ignored and the list is created on the first add. No notify call is made, so
     * the new row appears only after a later notify on the adapter.
     */
    public void addItem(PlayList item) {
        if (null != item) {
            if (null == items) {
                items = new ArrayList<>();
            }
            items.add(item);
        }
    }
}
