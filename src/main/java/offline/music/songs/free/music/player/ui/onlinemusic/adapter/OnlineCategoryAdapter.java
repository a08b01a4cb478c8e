/*
 * Supplies rows for a RecyclerView of online category items in one of two layouts, chosen by a
 * compact flag. getItemViewType turns the flag into a view type, and createHolder builds the
 * matching holder linked to this adapter. bindItem then fills each holder from items at the same
 * position, either fully or through payloads.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.CustomizedTypeBinding;
import offline.music.songs.free.music.player.binding.OnlineMusicItemBinding;
import offline.music.songs.free.music.player.ui.onlinemusic.holder.CustomizedTypeHolder;
import offline.music.songs.free.music.player.ui.onlinemusic.holder.OnlineSecondTypeHolder;

public class OnlineCategoryAdapter extends BaseRecyclerAdapter {

  /**
   * getItemViewType reads this for every row. setCompactMode changes it without notifying the
   * adapter, so rows already on screen only switch layout after a later refresh.
   */
  private boolean compactMode = false;

  @Override
  public void
  onBindViewHolder(RecyclerView.ViewHolder holder, int position,
      List payloads) {
    // Both the full and the partial bind go through bindItem, so the payload rule is kept in one
    // place.
    bindItem((BaseViewHolder2) holder, position, payloads);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    return createHolder(parent, viewType);
  }

  @Override public int getItemViewType(int position) {
    return compactMode ? 0 : 1;
  }

  public BaseViewHolder2 createHolder(ViewGroup parent,
      int viewType) {
    BaseViewHolder2 holder;
    // Type 0, the compact case, gets the customized layout. Any other type, including 1, gets the
    // second-type row.
    if (viewType != 0) {
      holder = new OnlineSecondTypeHolder(
          OnlineMusicItemBinding.inflate(LayoutInflater.from(parent.getContext())));
    } else {
      holder = new CustomizedTypeHolder(
          CustomizedTypeBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    holder.setAdapter(this);
    return holder;
  }

  @Override
  public void bindItem(BaseViewHolder2 holder, int position,
      List payloads) {
    super.bindItem(holder, position, payloads);
    // An empty payload list means a full bind. Otherwise the holder applies only the partial
    // update carried by the payloads.
    if (payloads.isEmpty()) {
      holder.bind(items.get(position));
    } else {
      holder.bind(items.get(position), payloads);
    }
  }

  public void setCompactMode(boolean compactMode) {
    this.compactMode = compactMode;
  }

}
