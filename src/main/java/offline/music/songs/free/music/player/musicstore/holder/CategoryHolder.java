/*
 * Shows one category menu entry as a title and icon taken from resource ids, and reports taps on
 * the entry to the adapter's item listener.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import android.view.View;

import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.MenuHolderBinding;
import offline.music.songs.free.music.player.data.MenuItem;

public class CategoryHolder extends BaseViewHolder2<MenuItem, MenuHolderBinding> {
    public CategoryHolder(MenuHolderBinding binding) {
        super(binding);
    }

    @Override
    public void bind(MenuItem data) {
        super.bind(data);
        binding.itemText.setText(data.titleRes);
        binding.itemImage.setImageResource(data.iconRes);
        binding.menuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title text view is passed as the clicked view, together with the position
                // read at click time.
                adapter.getItemListener().onItemSelected(binding.itemText, getLayoutPosition());
            }
        });
    }
}
