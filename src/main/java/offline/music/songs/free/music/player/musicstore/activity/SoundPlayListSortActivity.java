/*
 * Screen for reordering and deleting playlists: rows can be dragged and toggled, a select-all row
 * flips every item, and confirmed deletions go through the playlist repository. onViewCreated
 * builds the repository from the PLAY_LIST_DATA argument before calling the superclass, so it is
 * already set when the inherited view setup runs. initList fills the inherited selectedMusic list,
 * and setupToolbar pushes that list into the adapter; the same list shrinks after deletions. When
 * the screen stops after a reorder, the adapter's current items are saved in their new order.
 */
package offline.music.songs.free.music.player.musicstore.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.raldeza.music.business.observer.BaseObserver;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.base.recyclerview.helper.OnStartDragListener;
import offline.music.songs.free.music.player.base.recyclerview.helper.SimpleItemTouchHelperCallback;
import offline.music.songs.free.music.player.binding.MusicSelectBinding;
import offline.music.songs.free.music.player.data.IPlayList;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.musicstore.adapter.DraggablePlayListAdapter;
import offline.music.songs.free.music.player.musicstore.fragment.DividerItemDecoration2;
import offline.music.songs.free.music.player.musicstore.presenter.PlayListContract;
import offline.music.songs.free.music.player.musicstore.presenter.PlayListRepositoryImpl;
import offline.music.songs.free.music.player.utils.DialogHelper;

/**
 * Typed on IPlayList, so the inherited selectedMusic holds playlists; the class is itself the
 * click, row-click and drag-start listener for its own views.
 */
public class SoundPlayListSortActivity extends SoundBaseSelectedMusicActivity<IPlayList> implements View.OnClickListener,
        BaseRecyclerAdapter.OnItemClickListener, OnStartDragListener {
    private DraggablePlayListAdapter adapter;
    private PlayListContract.PlayListRepository presenter;
    /**
     * Read from the PLAY_LIST_DATA argument and only passed on to PlayListRepositoryImpl; it stays
     * false when no arguments are set.
     */
    private boolean playListData;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Stores the flag in the arguments bundle; onViewCreated reads it back under the same key.
     */
    public static SoundPlayListSortActivity newInstance(boolean playListData) {
        Bundle args = new Bundle();
        args.putBoolean("PLAY_LIST_DATA", playListData);
        SoundPlayListSortActivity playListSortActivity = new SoundPlayListSortActivity();
        playListSortActivity.setArguments(args);
        return playListSortActivity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // read arguments
        Bundle args = getArguments();
        if (args != null) {
            playListData = args.getBoolean("PLAY_LIST_DATA", false);
        }
        presenter = new PlayListRepositoryImpl(playListData);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // get items if changed && > 0 then save
        if (adapter.isOrderChanged()) {
            List<IPlayList> items = adapter.getItems();
            if (items == null || items.size() <= 0) {
                return;
            }
            // save the order
            presenter.saveItems(items);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.select_all:
                // The radio's current state decides the direction: checked means every row is
                // deselected, unchecked means every row is selected. With 5 playlists and the
                // radio unchecked, all 5 become selected and the title shows 5; pressing again
                // clears all and the title shows 0.
                boolean checked = binding.selectAllRadio.isChecked();
                List<IPlayList> items = adapter.getItems();
                if (items != null && items.size() > 0) {
                    for (IPlayList item : items) {
                        item.setSelected(!checked);
                    }
                    adapter.notifyDataSetChanged();
                    setToolbarTitle(getString(R.string.play_list_selected, !checked ? items.size() : 0));
                    binding.selectAllRadio.setChecked(!checked);
                }
                break;
            case R.id.delete_selected:
                deleteSelected();
                break;
        }
    }

    @Override
    protected void initList() {
        // init the data
        presenter.loadItems().subscribe(new BaseObserver<List<IPlayList>>() {
            @Override
            public void onNext(List<IPlayList> playLists) {
                super.onNext(playLists);
                if (playLists != null && playLists.size() > 0) {
                    selectedMusic.addAll(playLists);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (selectedMusic.size() > 0) {
                    setupToolbar();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The draggable adapter gets its move events through SimpleItemTouchHelperCallback, and
        // onStartDrag depends on the itemTouchHelper created here.
        adapter = new DraggablePlayListAdapter(this);
        adapter.setOnItemClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), 1));
        binding.recyclerView.setAdapter(adapter);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
        // The title starts at zero because no row is selected before the user taps.
        setToolbarTitle(getString(R.string.play_list_selected, 0));
        binding.selectAllLayout.setOnClickListener(this);
        binding.deleteSelected.setOnClickListener(this);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {
        // Toggles one row, then recounts every row to refresh the title; the select-all radio is
        // checked only when all rows are selected, so 3 of 3 checks it and 2 of 3 clears it.
        adapter.getItem(adapterPosition).setSelected(!adapter.getItem(adapterPosition).isSelected());
        adapter.notifyItemChanged(adapterPosition);

        // update the title of toolbar.
        int selected = 0;
        for (IPlayList item : adapter.getItems()) {
            if (item.isSelected()) {
                selected++;
            }
        }
        // notify to update.
        adapter.notifyDataSetChanged();
        setToolbarTitle(getString(R.string.play_list_selected, selected));
        binding.selectAllRadio.setChecked(selected == adapter.getItemCount());
    }

    /**
     * Returns quietly when the host is gone, the adapter or its list is missing or empty, or no
     * row is selected; only then is the confirmation dialog shown.
     */
    private void deleteSelected() {
        if (!DialogHelper.isActivityAlive(getActivity())) {
            return;
        }
        if (adapter == null) {
            return;
        }
        final List<IPlayList> items = adapter.getItems();
        if (items == null || items.size() <= 0) {
            return;
        }
        // get the select playLists
        int selected = 0;
        for (IPlayList item : adapter.getItems()) {
            if (item.isSelected()) {
                selected++;
            }
        }
        if (selected <= 0) {
            return;
        }
        // show dialog for the action
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.play_list_delete_title)
                .setMessage(R.string.playlist_delete_content)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSelectedPlayLists();
                    }
                })
                .show();
    }

    /**
     * The selected rows go into a final list, so after the repository finishes, the completion
     * callback removes exactly those from selectedMusic and then refreshes the adapter from what
     * is left.
     */
    private void deleteSelectedPlayLists() {
        final List<IPlayList> selected = new ArrayList<>();
        List<IPlayList> items = adapter.getItems();
        if (items != null && items.size() > 0) {
            for (IPlayList item : items) {
                if (item.isSelected()) {
                    selected.add(item);
                }
            }
        }
        presenter.removeItems(selected).subscribe(new EventSubscriber<Void>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                selectedMusic.removeAll(selected);
                setupToolbar();
            }
        });
    }

    /**
     * Only hands selectedMusic to the adapter and redraws the list; it touches no toolbar.
     */
    public void setupToolbar() {
        adapter.setItems(selectedMusic);
        adapter.notifyDataSetChanged();
    }
}
