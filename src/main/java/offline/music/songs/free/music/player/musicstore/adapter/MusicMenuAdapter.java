/*
 * Shows MenuItem entries through BaseQuickAdapter. Each row is built as a MenuViewHolder wrapping
 * an inflated menu item binding, rather than from a layout id. The library calls
 * onCreateDefViewHolder for new rows and convert on every bind, and convert simply hands the item
 * to the holder.
 */
package offline.music.songs.free.music.player.musicstore.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import offline.music.songs.free.music.player.binding.MenuItemBinding;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.mainpage.holder.MenuViewHolder;

public class MusicMenuAdapter extends BaseQuickAdapter<MenuItem, MenuViewHolder> {
    public MusicMenuAdapter( List<MenuItem> list) {
        // The given list becomes the adapter's data; no layout id is passed, because rows come
        // from the binding below.
        super(list);
    }

    @Override
    protected MenuViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Overriding the default creator is what lets each holder wrap a data binding instead of a
        // view found by layout id.
        return new MenuViewHolder(MenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(MenuViewHolder baseViewHolder,  MenuItem item) {
        baseViewHolder.bind(item);
    }
}
