/*
 * Builds a mixed playlist screen from MultiItemEntity rows, choosing a BasePlayingHolder subclass
 * by view type and passing this adapter to each holder. The PlayListMode fixed at construction and
 * a select flag are exposed through the HasPlayListAdapter methods for holders to read. Controller
 * rows expand or collapse their child rows when tapped. resetRecentPlayList clears the recent-play
 * list's music tables and refreshes that one row. highlightCurrentList moves the highlight to the
 * row whose list id equals the one saved in preferences.
 */
package offline.music.songs.free.music.player.musicstore.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.raldeza.music.log.Logger;

import offline.music.songs.free.music.player.binding.ControllerItemBinding;
import offline.music.songs.free.music.player.binding.ImportYoutubeHolderBinding;
import offline.music.songs.free.music.player.binding.ItemLocalPlayListBinding;
import offline.music.songs.free.music.player.binding.ItemOnlinePlayListBinding;
import offline.music.songs.free.music.player.binding.ItemPlayListAddNewBinding;
import offline.music.songs.free.music.player.binding.ItemPlayListBinding;
import offline.music.songs.free.music.player.binding.QuickSurveyLayoutBinding;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.data.IPlayList;
import offline.music.songs.free.music.player.musicstore.holder.BasePlayingHolder;
import offline.music.songs.free.music.player.musicstore.holder.ControllerHolder;
import offline.music.songs.free.music.player.musicstore.holder.LocalPlayListHolder;
import offline.music.songs.free.music.player.musicstore.holder.OnlinePlayListHolder;
import offline.music.songs.free.music.player.musicstore.holder.PlayListAddNewHolder;
import offline.music.songs.free.music.player.musicstore.holder.PlayListHolder;
import offline.music.songs.free.music.player.musicstore.holder.QuickSurveyHolder;
import offline.music.songs.free.music.player.musicstore.holder.SystemPlayListHolder;
import offline.music.songs.free.music.player.musicstore.holder.YoutubeImportHolder;
import offline.music.songs.free.music.player.musicstore.model.ExpandableItem;
import offline.music.songs.free.music.player.musicstore.repository.HasPlayListAdapter;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class PlayListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BasePlayingHolder> implements HasPlayListAdapter {

    /**
     * Handed to holders through getAdapter; this class itself never branches on the value.
     */
    public enum PlayListMode {
        LIST,
        SELECT
    }

    /**
     * Set only in the constructor.
     */
    private PlayListMode mode;
    /**
     * Set through setSelectMode and reported by hasItems; nothing else in this class reads it.
     */
    private boolean selectMode;

    /**
     * Index of the row last highlighted by highlightCurrentList, or -1 before the first match.
     */
    private int selectedPosition = -1;

    public PlayListAdapter(PlayListMode mode) {
        // Starts with no data; rows are supplied later through the base adapter.
        // onCreateDefViewHolder routes to createHolder, so every holder is built from a binding
        // rather than a registered layout id.
        super(null);
        this.mode = mode;
    }

    protected BasePlayingHolder createHolder(ViewGroup parent, int viewType) {
        // Mapping of view types to holders: -4 LocalPlayListHolder, 0 SystemPlayListHolder, -3
        // YoutubeImportHolder, 2 OnlinePlayListHolder, -1 PlayListAddNewHolder, -2
        // ControllerHolder, -5 QuickSurveyHolder; -4 and 0 share the local playlist binding.
        switch (viewType) {
            case -4:
                return new LocalPlayListHolder(ItemLocalPlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);

            case 0: {
                return new SystemPlayListHolder(ItemLocalPlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
            }

            case -3: {
                return new YoutubeImportHolder(ImportYoutubeHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
            }

            case 2: {
                return new OnlinePlayListHolder(ItemOnlinePlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
            }

            case -1: {
                return new PlayListAddNewHolder(ItemPlayListAddNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
            }

            case -2: {
                return new ControllerHolder(ControllerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
            }

            case -5: {
                return new QuickSurveyHolder(QuickSurveyLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
            }
        }
        // Any unlisted type, for example 1, falls through to a PlayListHolder.
        return new PlayListHolder(ItemPlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
    }

    protected void bindItem(BasePlayingHolder holder, MultiItemEntity item) {
        // Every holder binds its item first; only controller rows get extra wiring below.
        holder.bind(item);
        // The controller row toggles its expandable group on click
        if (holder.getItemViewType() == -2) {
            // This cast assumes every row of type -2 is an ExpandableItem, so a type -2 row of
            // another class would throw here.
            ExpandableItem expandableItem = (ExpandableItem) item;
            // A fresh listener is set on each bind, replacing the one tied to the row's previous
            // item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time because expanding or collapsing shifts
                    // the rows after bind; out-of-range values, such as -1 for a row being
                    // removed, are ignored.
                    int position = holder.getAdapterPosition();
                    if (position < 0 || position >= mData.size()) return;
                    if (expandableItem.isExpanded()) {
                        collapse(position);
                    } else {
                        expand(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    protected BasePlayingHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(BasePlayingHolder baseViewHolder, MultiItemEntity item) {
        bindItem(baseViewHolder, item);
    }

    public void resetRecentPlayList() {
        // Null or empty data means there is nothing to reset.
        if (mData == null || mData.size() <= 0) return;
        MultiItemEntity multiItemEntity;
        for (int i = 0; i < mData.size(); ++i) {
            multiItemEntity = mData.get(i);
            // Only the first PlayList of type RECENT_PLAY is handled; rows with a null type or
            // another type are skipped, and the loop ends after that one match.
            if (multiItemEntity instanceof PlayList) {
                PlayList playList = (PlayList) multiItemEntity;
                PlayList.PlayListType playListType = playList.getPlayListType();
                if (playListType == null) continue;
                if (playListType != PlayList.PlayListType.RECENT_PLAY) continue;
                playList.resetPlayMusicTables();
                // Uses payload 0, the same payload highlightCurrentList sends.
                this.notifyItemChanged(i, 0);
                break;
            }
        }
    }

    public void highlightCurrentList() {
        try {
            if (mData != null && mData.size() > 0) {
                // The old row is refreshed before the search, so it can drop its highlight even if
                // no new row matches.
                if (selectedPosition != -1) {
                    this.notifyItemChanged(selectedPosition, 0);
                }
                // 当前播放表ID。
                String playingListId = PrefsUtils.getPlayingListId();
                // getItemCount equals mData.size() here, since mData is known to be non-null
                // inside this block.
                for (int index = 0; index < getItemCount(); index++) {
                    MultiItemEntity item = mData.get(index);
                    String listId = null;
                    // Type -4 rows have no list object to ask, so they match the fixed id
                    // "LOCAL_PLAY_LIST_ID"; other rows supply an id only if they implement
                    // IPlayList, otherwise listId stays null.
                    if (item.getItemType() == -4) {
                        listId = "LOCAL_PLAY_LIST_ID";
                    } else if (item instanceof IPlayList) {
                        listId = ((IPlayList) item).getPlayingListId();
                    }
                    // TextUtils.equals treats two nulls as equal, so when no id is saved, the
                    // first row without a list id is highlighted.
                    if (TextUtils.equals(playingListId, listId)) {
                        selectedPosition = index;
                        this.notifyItemChanged(index, 0);
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            Logger.debug("TAG",ex.toString());
        }

    }


    public void setSelectMode(boolean mode) {
        this.selectMode = mode;
    }

    @Override
    public boolean hasItems() {
        // Returns the select flag from setSelectMode, not anything about the rows.
        return this.selectMode;
    }

    @Override
    public PlayListMode getAdapter() {
        // Returns the PlayListMode given at construction.
        return this.mode;
    }
}
