/*
 * Backs a reorderable list of playlists. A press on a row's cover asks the supplied
 * OnStartDragListener to start dragging, and the ItemTouchAdapter callbacks moveItem and
 * removeItem edit the backing list and notify RecyclerView. Any move sets orderChanged, which
 * isOrderChanged reports to the owner.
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
import offline.music.songs.free.music.player.binding.ItemSelectedMusicBinding;
import offline.music.songs.free.music.player.data.IPlayList;
import offline.music.songs.free.music.player.musicstore.holder.PlayListHolder2;

public class DraggablePlayListAdapter extends BaseRecyclerAdapter<PlayListHolder2, IPlayList> implements ItemTouchAdapter {

    private final OnStartDragListener dragListener;
    /**
     * Set only by moveItem; removals leave it alone and nothing in this class clears it.
     */
    private boolean orderChanged;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PlayListHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public DraggablePlayListAdapter(OnStartDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public PlayListHolder2 createHolder(ViewGroup parent, int viewType) {
        ItemSelectedMusicBinding viewBinding = ItemSelectedMusicBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        PlayListHolder2 playListHolder2 = new PlayListHolder2(viewBinding);
        playListHolder2.setAdapter(this);
        return playListHolder2;
    }

    @Override
    public void bindItem(PlayListHolder2 holder, int position) {
        super.bindItem(holder,position);
        holder.bind(items.get(position));
        // A new touch listener is installed on every bind, replacing the one from the row's
        // previous item.
        holder.getCoverView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the initial ACTION_DOWN starts a drag, so later moves in the same gesture
                // do not call the listener again.
                if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder);
                }
                // Returning false leaves the touch unconsumed, so other handlers on the view still
                // receive it.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 :items.size();
    }

    @Override
    public boolean moveItem(int fromPosition, int toPosition) {
        // Only the two swapped playlists get new order values, each taking the other's index:
        // moving 2 to 3 gives the item at 2 order 3 and the item at 3 order 2, then they trade
        // places. Every other item keeps its order value.
        items.get(fromPosition).setPlayListOrder(toPosition);
        items.get(toPosition).setPlayListOrder(fromPosition);
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        orderChanged = true;
        return true;
    }

    @Override
    public void removeItem(int position) {
        // Removal neither sets orderChanged nor changes the remaining items' order values.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public boolean isOrderChanged(){
        return orderChanged;
    }
}
