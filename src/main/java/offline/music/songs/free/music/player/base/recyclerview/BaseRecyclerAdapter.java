/*
 * Generic RecyclerView adapter base that holds a list of items of type D and the shared click
 * plumbing. bindItem tags each item view with its holder and registers the adapter as click and
 * long-click listener. onClick reads the holder back and reports its layout position to the item
 * click listener. It also declares the listener interfaces subclasses use, including video and
 * playlist callbacks, and a selection-mode flag for subclasses to read.
 */
package offline.music.songs.free.music.player.base.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.data.Artist2;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.net.onlinemodel.PlayListData;
import offline.music.songs.free.music.player.ui.search.interactor.YouTubePlayListInteractor;

/**
 * @desc: recycleView适配器基类
 */
public abstract class BaseRecyclerAdapter<VH extends BaseViewHolder2, D> extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    protected boolean selectionMode;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private ItemListener itemListener;

    protected List<D> items;

    public BaseRecyclerAdapter() {
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The unchecked cast relies on the subclass's onCreateViewHolder returning VH.
        bindItem((VH) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItem((VH) holder, position, payloads);
    }


    /**
     * Copies data into the adapter's own list, so later changes to the caller's list are not seen.
     * It does not notify the RecyclerView, and a null list throws.
     */
    public void setItems(List<D> data) {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        items.addAll(data);
    }

    @Override
    public boolean onLongClick(View v) {
        if (onItemLongClickListener != null) {
            int position = (int) v.getTag();
            onItemLongClickListener.onItemLongClick(v, position);
        }
        return onItemLongClickListener == null;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void bindItem(VH holder, int position) {
        // The holder itself is the tag, so onClick can ask it for its current layout position
        // instead of the position bound here.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
    }

    public void bindItem(VH holder, int position, List<Object> payLoads) {
        // The superclass version forwards to the two-argument onBindViewHolder, so unless a
        // subclass overrides this, a payload update does a full bind.
        super.onBindViewHolder(holder, position, payLoads);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            // The layout position reflects where the item is drawn now, so it stays right after
            // inserts or moves made since binding.
            onItemClickListener.onItemClick(v, holder.getLayoutPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface ItemListener {
        void onItemSelected(View v, int position);
    }

    public interface VideoListener extends ItemListener {
        void onVideoClick(ImageView view, List<YouTubeVideo> items, String nextPageToken, YouTubePlayListInteractor interactor);

        void onVideoLongClick(ImageView view, List<YouTubeVideo> items, String nextPageToken, YouTubePlayListInteractor interactor);
    }

    public interface PlaylistListener extends ItemListener {
        void onPlaylistImageClick(ImageView v, PlayListData playlist);

        void onPlaylistImageLongClick(ImageView v, PlayListData playlist);

        void onPlaylistTitleClick(ImageView v, PlayListData playlist);

        void onPlaylistMoreClick(ImageView v, PlayListData playlist);

        void onSongClick(Artist2 song);

        void onRefresh();
    }

    public List<D> getItems() {
        return items;
    }

    public D getItem(int position) {
        // Positions at or past the end give null; a negative position still throws.
        return position < items.size() ? items.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Only stored here; the base never calls it, so subclasses read it through getItemListener and
     * decide when to call it.
     */
    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public ItemListener getItemListener() {
        return itemListener;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean mode) {
        this.selectionMode = mode;
    }
}
