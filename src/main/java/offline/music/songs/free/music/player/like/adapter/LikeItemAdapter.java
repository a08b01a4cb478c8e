/*
 * Shows MusicEntity rows in a RecyclerView, each in a MusicItemHolder inflated from the
 * selected-music item layout. Both the base class's bindItem hook and onBindViewHolder lead to the
 * MusicItemHolder overload, which runs the base binding first and then passes the entity to the
 * holder.
 */
package offline.music.songs.free.music.player.like.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.ItemSelectedMusicBinding;
import offline.music.songs.free.music.player.like.holder.MusicItemHolder;
import offline.music.songs.free.music.player.data.MusicEntity;

public class LikeItemAdapter extends BaseRecyclerAdapter {

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        // The cast makes the compiler pick the MusicItemHolder overload, so this call does not
        // recurse into itself. It holds because createHolder makes every holder.
        bindItem((MusicItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MusicItemHolder) holder, position);
    }

    public MusicItemHolder createHolder(ViewGroup parent, int viewType) {
        MusicItemHolder holder = new MusicItemHolder(
                ItemSelectedMusicBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false
                )
        );
        // Gives the holder a reference back to this adapter.
        holder.setAdapter(this);

        return holder;
    }

    public void bindItem(MusicItemHolder holder, int position) {
        super.bindItem(holder, position);
        // The item at this position must be a MusicEntity, or the cast throws ClassCastException.
        holder.bind((MusicEntity) items.get(position));
    }
}
