/*
 * Bottom dialog that shows a titled grid of menu items, four per row, and runs the item the user
 * taps. show stores the title and items, then shows the dialog in the given fragment manager.
 * initViews reads those fields to fill the title and the AlbumAdapter, so show must set them
 * before the views are built.
 */
package offline.music.songs.free.music.player.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.binding.BottomMenuDialogBinding;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.musicstore.adapter.AlbumAdapter;

public class BottomMenuDialog extends BaseBottomDialog<BottomMenuDialogBinding> implements BaseRecyclerAdapter.ItemListener {

    private String title;
    private List<MenuItem> menuItems;
    private AlbumAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new AlbumAdapter();
        binding.recyclerView.setAdapter(adapter);

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A null or empty title keeps the layout's own title text.
        if (!TextUtils.isEmpty(title)) {
            binding.titleText.setText(title);
        }
        adapter.setItemListener(this);
        // Without items the grid stays empty; setItems only copies the list, so the explicit
        // notify is needed to redraw.
        if (menuItems != null) {
            adapter.setItems(menuItems);
            adapter.notifyDataSetChanged();
        }
    }

    public void show(String title, List<MenuItem> menuItems, FragmentManager manager) {
        this.title = title;
        this.menuItems = menuItems;
        showIn(manager);
    }

    @Override
    public void onItemSelected(View view, int position) {
        // The item runs before the dialog closes. Dismissal allows state loss, so it does not
        // throw after the host has saved its state.
        MenuItem item = adapter.getItems().get(position);
        item.run();
        dismissAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bottom_menu_dialog;
    }
}
