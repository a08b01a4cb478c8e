/*
 * Shows MenuItem entries as CategoryHolder rows inflated from the menu holder binding.
 * RecyclerView's create and bind callbacks both go through createHolder and bindItem. Each new
 * holder is given a reference back to this adapter. On every bind, the base adapter's step runs
 * before the holder receives its item.
 */
package offline.music.songs.free.music.player.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.binding.MenuHolderBinding;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.musicstore.holder.CategoryHolder;

public class AlbumAdapter extends BaseRecyclerAdapter<CategoryHolder, MenuItem> {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((CategoryHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CategoryHolder createHolder(ViewGroup parent, int viewType) {
        // The parent is passed but not attached (false), so the row gets the parent's layout
        // params and RecyclerView adds the view itself.
        CategoryHolder holder = new CategoryHolder(MenuHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void bindItem(CategoryHolder holder, int position) {
        // The base adapter handles the holder first, so anything it sets is in place before the
        // row content is bound.
        super.bindItem(holder, position);
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

}
