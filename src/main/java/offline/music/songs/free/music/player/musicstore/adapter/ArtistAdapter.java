/*
 * Shows Artist entities as ArtistHolder rows, using the same create-then-bind forwarding as the
 * other base-recycler adapters in this package. It also keeps a selection-mode flag, stored in the
 * inherited selectionMode field. Callers can store and read back an artist id. Binding in this
 * class reads neither of these values.
 */
package offline.music.songs.free.music.player.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.binding.ArtistHolderBinding;
import offline.music.songs.free.music.player.dao.entity.Artist;
import offline.music.songs.free.music.player.musicstore.holder.ArtistHolder;

/**
 * {@link Artist} 适配器。
 */

public class ArtistAdapter extends BaseRecyclerAdapter<ArtistHolder, Artist> {
    /**
     * Written only by setArtistId and returned by getArtistId; it is 0 until set.
     */
    private long artistId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((ArtistHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ArtistHolder createHolder(ViewGroup parent, int viewType) {
        ArtistHolder holder = new ArtistHolder(ArtistHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void bindItem(ArtistHolder holder, int position) {
        super.bindItem(holder, position);
        // The holder gets the artist at this position, so items must hold at least position + 1
        // entries here, even though getItemCount tolerates a null list.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void removeArtist(Artist artist) {
        // Matching uses the entity's equals, and an absent artist leaves the list unchanged. No
        // change notification is sent here, so the visible rows update only when the adapter is
        // notified elsewhere.
        if (items.contains(artist)) {
            this.items.remove(artist);
        }
    }

    @Override
    public void setSelectionMode(boolean selectionMode) {
        // Writes the inherited field, so the base adapter and holders reading selectionMode see
        // the same value.
        this.selectionMode = selectionMode;
    }

    @Override
    public boolean isSelectionMode() {
        return this.selectionMode;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public long getArtistId() {
        return artistId;
    }

}
