/*
 * Shows one preview row per item, capped at maxCount rows, and every holder receives the whole
 * item list rather than a single item. The click listener is handed to each holder as it is
 * created, so setListener has to be called before the list is laid out.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.OnlineDailyItemBinding;
import offline.music.songs.free.music.player.ui.onlinemusic.holder.DailySongsViewHolder;
import offline.music.songs.free.music.player.ui.onlinemusic.holder.OnlineMusicTypeHolder;

public class OnlinePreviewAdapter extends BaseRecyclerAdapter {

  /**
   * The upper limit used by getItemCount. A list of exactly two items is exempt from it.
   */
  private int maxCount;
  private OnlineMusicTypeHolder.OnVideoClickListener listener;

  @Override public void bindItem(BaseViewHolder2 holder,
      int position) {
    // Routes the base-typed call to the DailySongsViewHolder overload. Any other holder type fails
    // the cast.
    bindItem((DailySongsViewHolder) holder, position);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder,
      int position) {
    bindItem((DailySongsViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public OnlinePreviewAdapter(int maxCount) {
    this.maxCount = maxCount;
  }

  public DailySongsViewHolder createHolder(ViewGroup parent,
  int viewType) {
    DailySongsViewHolder holder = new DailySongsViewHolder(OnlineDailyItemBinding.inflate(
        LayoutInflater.from(parent.getContext()), parent, false));
    holder.setClickListener(listener);
    return holder;
  }

  public void bindItem(DailySongsViewHolder viewHolder,
      int position) {
    super.bindItem(viewHolder, position);
    // Every row gets the full list, not items[position].
    viewHolder.bind(items);
  }

  @Override
  public int getItemCount() {
    // A null list gives 0 rows. Exactly two items always give 2 rows, even above maxCount.
    // Otherwise the count is capped: with maxCount 3, 5 items give 3 rows and 1 item gives 1.
    if (items == null) {
      return 0;
    } else if (items.size() == 2) {
      return items.size();
    }
    if (items.size() > maxCount) {
      return maxCount;
    }
    return items.size();
  }

  public void setListener(OnlineMusicTypeHolder.OnVideoClickListener listener) {
    this.listener = listener;
  }
}
