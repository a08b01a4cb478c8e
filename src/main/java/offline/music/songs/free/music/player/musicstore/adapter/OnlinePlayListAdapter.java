/*
 * Shows OnlinePlayList entries in OnlinePlayListHolder2 rows built from a checklist item binding,
 * using a single view type. The helper methods read and write each entry's checked flag in place.
 * The isAll entry is left out when deciding whether all are checked and when counting, but
 * checkAll and uncheckAll change it too. None of these helpers notify the adapter, so rows show
 * new flags only after a separate refresh.
 */
package offline.music.songs.free.music.player.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.DialogYoutubeImportItemBinding;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.musicstore.holder.OnlinePlayListHolder2;

public class OnlinePlayListAdapter extends BaseRecyclerAdapter<BaseViewHolder2<OnlinePlayList, DialogYoutubeImportItemBinding>, OnlinePlayList> {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
        // The raw BaseViewHolder2 cast works because createHolder builds only
        // OnlinePlayListHolder2 instances.
        bindItem((BaseViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseViewHolder2 createHolder(ViewGroup parent, int viewType) {
        return new OnlinePlayListHolder2(DialogYoutubeImportItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses type 0, so one holder kind serves the whole list.
        return 0;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        super.bindItem(holder, position);
        // Binding at a position requires a non-null items list with an entry there, even though
        // getItemCount treats null as empty.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public boolean isAllChecked() {
        // Starts as true, so an empty list or one holding only isAll entries counts as all
        // checked; for entries {isAll unchecked, checked} the result is true.
        boolean allChecked = true;
        for (OnlinePlayList item : items) {
            if (!item.isAll && !item.checked) {
                allChecked = false;
            }
        }
        return allChecked;
    }

    public boolean hasChecked() {
        for (OnlinePlayList item : items) {
            // Unlike isAllChecked and countChecked, this check also counts a checked isAll entry.
            if (item.checked) return true;
        }
        return false;
    }

    public void checkAll() {
        for (OnlinePlayList item : items) {
            // Sets the isAll entry as well, so it agrees with the rest after the call.
            item.checked = true;
        }
    }

    public void uncheckAll() {
        for (OnlinePlayList item : items) {
            item.checked = false;
        }
    }

    public int countChecked() {
        int count = 0;
        for (OnlinePlayList item : items) {
            // isAll entries are skipped, so {isAll checked, checked, unchecked} gives a count of
            // 1.
            if (item.isAll) continue;
            if (item.checked) count++;
        }
        return count;
    }

}
