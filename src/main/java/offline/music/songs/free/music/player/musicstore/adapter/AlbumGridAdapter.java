/*
 * Shows music items in rows inflated from the playlist-detail layout, each wrapped in a SongHolder
 * that links back to this adapter, with RecyclerView's create and bind callbacks routed to
 * createHolder and bindItem.
 */
package offline.music.songs.free.music.player.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import offline.music.songs.free.music.player.binding.HolderPlaylistDetailBinding;
import offline.music.songs.free.music.player.musicstore.holder.BaseMusicHolder;
import offline.music.songs.free.music.player.musicstore.holder.SongHolder;

public class AlbumGridAdapter extends BaseMusicAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseMusicHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseMusicHolder createHolder(ViewGroup parent, int viewType) {
        HolderPlaylistDetailBinding binding = HolderPlaylistDetailBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        SongHolder songHolder = new SongHolder(binding);
        songHolder.setAdapter(this);
        return songHolder;
    }

    @Override
    public void bindItem(BaseMusicHolder holder, int position) {
        // The base class binds first, then the holder fills its own views from the item at this
        // position.
        super.bindItem(holder,position);
        holder.bind(items.get(position));
        // A row counts as selected only when selectMode is on and its music id equals playingId;
        // selectionMode is handed to the holder as it stands.
        holder.setSelectedState(selectMode && playingId == items.get(position).getMusicId(),selectionMode);
    }
}
