/*
 * Backs a reorderable list of PlayMusicTable entries. A press on a row's cover asks the
 * OnStartDragListener to begin a drag, and moveItem swaps two entries and then renumbers every
 * item's play-music order to its new index. orderChanged becomes true on the first move and is
 * read through isOrderChanged; removals only drop the row.
 */
package offline.music.songs.free.music.player.musicstore.adapter;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;

import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.base.recyclerview.helper.ItemTouchAdapter;
import offline.music.songs.free.music.player.base.recyclerview.helper.OnStartDragListener;
import offline.music.songs.free.music.player.binding.HolderPlaylistManagerBinding;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.musicstore.holder.PlayMusicTableHolder;

public class DraggableSongAdapter extends BaseRecyclerAdapter<PlayMusicTableHolder, PlayMusicTable>
        implements ItemTouchAdapter{

    private final OnStartDragListener dragListener;
    /**
     * Becomes true on the first move and stays true for the adapter's lifetime.
     */
    private boolean orderChanged;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PlayMusicTableHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public DraggableSongAdapter(OnStartDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public PlayMusicTableHolder createHolder(ViewGroup parent, int viewType) {
        HolderPlaylistManagerBinding binding = HolderPlaylistManagerBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new PlayMusicTableHolder(binding);
    }

    @Override
    public void bindItem(PlayMusicTableHolder holder, int position) {
        super.bindItem(holder,position);
        holder.bind(items.get(position));
        // Installed again on each bind; an ACTION_DOWN on the cover starts a drag for this holder.
        holder.getCoverView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder);
                }
                // False keeps the touch unconsumed so the view's other handlers still get it.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return items == null ? 0 :items.size();
    }

    @Override
    public boolean moveItem(int fromPosition, int toPosition) {
        // The swap happens first and the renumbering after it, so order values equal list indices
        // once a move ends: [A,B,C] moved 0 to 1 becomes [B,A,C] with orders 0, 1, 2.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setPlayMusicOrder(i);
        }
        orderChanged = true;
        return true;
    }

    @Override
    public void removeItem(int position) {
        // The rest are not renumbered here, so items after the removed one keep their old order
        // values until the next move.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public boolean isOrderChanged(){
        return orderChanged;
    }

}
