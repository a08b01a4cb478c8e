/*
 * Shows a flat list of playlists, one PlayListViewHolder per item, and marks the one that is
 * playing. updatePlayingState compares each item's playing list id with the saved id and refreshes
 * the previous row and the new row with payload 1. The row is kept in playingPosition between
 * calls.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import com.raldeza.music.log.Logger;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.ItemSecondMusicBinding;
import offline.music.songs.free.music.player.net.onlinemodel.PlayListData;
import offline.music.songs.free.music.player.ui.onlinemusic.holder.PlayListViewHolder;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class OnlinePlayListAdapter extends BaseRecyclerAdapter {

  /**
   * The row last refreshed as playing, or -1 when none. Row and item index are the same in this
   * adapter.
   */
  private int playingPosition = -1;


  @Override
  public void
  onBindViewHolder(RecyclerView.ViewHolder holder, int position,
      List payloads) {
    bindItem((BaseViewHolder2) holder, position, payloads);
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public BaseViewHolder2 createHolder(ViewGroup parent, int viewType) {
    // There is only one view type, so viewType is ignored.
    BaseViewHolder2 holder = new PlayListViewHolder(ItemSecondMusicBinding
        .inflate(LayoutInflater.from(parent.getContext()), parent, false));
    holder.setAdapter(this);
    return holder;
  }

  @Override
  public void bindItem(BaseViewHolder2 holder, int position,
      List payloads) {
    super.bindItem(holder, position, payloads);
    // Empty payloads mean a full bind. Otherwise only the parts named by the payloads, such as the
    // one from updatePlayingState, are redrawn.
    if (payloads.isEmpty()) {
      holder.bind(items.get(position));
    } else {
      holder.bind(items.get(position), payloads);
    }
  }

  public void updatePlayingState() {
    try {
      if (items != null && items.size() > 0) {
        // The old row is refreshed first so that its highlight can clear, even when the same row
        // is found again below.
        if (playingPosition != -1) {
          notifyItemChanged(playingPosition, 1);
        }
        String listId = PrefsUtils.getPlayingListId();
        // With no saved id, the row is forgotten and the method stops.
        if (TextUtils.isEmpty(listId)) {
          playingPosition = -1;
          return;
        }
        for (int i = 0; i < items.size(); i++) {
          PlayListData listData = (PlayListData) items.get(i);
          if (listData != null) {
            // The first match wins. An item that is not a PlayListData throws a
            // ClassCastException, which is caught below and only logged.
            if (TextUtils.equals(listData.getPlayingListId(), listId)) {
              playingPosition = i;
              notifyItemChanged(playingPosition, 1);
              break;
            }
          }
        }
      }
    } catch (Exception e) {
      Logger.debug("TAG", e.toString());
    }
  }
}
