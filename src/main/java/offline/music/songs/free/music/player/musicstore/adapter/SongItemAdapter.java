/*
 * Lists Music entries in the selected-music row layout, each in a LocalMusicHolder linked back to
 * this adapter. RecyclerView's create and bind calls are forwarded to createHolder and bindItem,
 * and binding is the base step followed by the holder's own bind.
 */
package offline.music.songs.free.music.player.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.binding.ItemSelectedMusicBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.musicstore.holder.LocalMusicHolder;

public class SongItemAdapter extends BaseRecyclerAdapter<LocalMusicHolder, Music> {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders all come from createHolder, so this cast holds.
        bindItem((LocalMusicHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LocalMusicHolder createHolder(ViewGroup parent, int viewType) {
        ItemSelectedMusicBinding binding = ItemSelectedMusicBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        LocalMusicHolder localMusicHolder = new LocalMusicHolder(binding);
        localMusicHolder.setAdapter(this);
        return localMusicHolder;
    }

    @Override
    public void bindItem(LocalMusicHolder holder, int position) {
        // The base bind runs before the holder shows the Music item.
        super.bindItem(holder,position);
        holder.bind(items.get(position));
    }
}
