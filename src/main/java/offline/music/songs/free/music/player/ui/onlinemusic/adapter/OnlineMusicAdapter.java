/*
 * Lays out the online music home list, which maps a list of type sections onto adapter rows with
 * one extra row, so that from row 2 on, row p shows items[p - 1]. getItemViewType picks a layout
 * for each row, createHolder inflates it, and bindItem finds the matching item. updatePlayingState
 * searches the sections for the playlist saved as playing and refreshes its row with a payload. It
 * keeps that row in playingPosition so that the next call can refresh it again.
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
import offline.music.songs.free.music.player.binding.DailyLayoutBinding;
import offline.music.songs.free.music.player.binding.OnlineMusicLayoutBinding;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineMusicBean;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.PlayListData;
import offline.music.songs.free.music.player.ui.onlinemusic.holder.OnlineMusicTypeHolder;
import offline.music.songs.free.music.player.ui.onlinemusic.holder.OnlineTypeGridHolder;
import offline.music.songs.free.music.player.ui.onlinemusic.holder.OnlineTypeViewHolder;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class OnlineMusicAdapter extends BaseRecyclerAdapter {

  /**
   * Row 1 always gets TYPE_ID_ARTIST, and row artistPosition, 1 + 2 = 3, always gets TYPE_ID_TOP.
   * updatePlayingState also uses artistPosition as the row for artist playlists.
   */
  private final int firstPosition = 1;
  private final int artistPosition = firstPosition + 2;
  /**
   * getItemCount adds this many rows, and bindItem and getItemViewType subtract it from positions
   * 2 and up to find their item.
   */
  private final int dividerCount = 1;
  /**
   * Adapter row last marked as playing, or -1 when none. It is kept so that the next update can
   * refresh that row first.
   */
  private int playingPosition = -1;
  private OnlineMusicTypeHolder.OnVideoClickListener listener;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder,
      int position) {
    bindItem((BaseViewHolder2) holder, position);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder,
      int position, List payloads) {
    bindItem((BaseViewHolder2) holder, position, payloads);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  private static final int TYPE_ID_DAILY = 1;
  private static final int TYPE_GRID = 2;
  private static final int TYPE_LIST = 3;
  private static final int TYPE_ID_ARTIST = 4;
  private static final int TYPE_ID_TOP = 5;

  @Override public int getItemViewType(int position) {
    // Row 0 follows the style of items[0]. Rows 1 and 3 have fixed types. Any other row looks at
    // items[p - 1]. For example, row 2 gives TYPE_GRID when items[1] has style 1 and TYPE_LIST
    // otherwise, and row 4 gives TYPE_GRID or TYPE_ID_DAILY from items[3].
    switch (position) {
      case 0:
        if (((OnlineMusicBean.OnlineTypeData) items.get(0)).getStyle() == 1) {
          return TYPE_GRID;
        }
        return TYPE_ID_DAILY;
      case firstPosition:
        return TYPE_ID_ARTIST;
      case artistPosition:
        return TYPE_ID_TOP;
      default:
        int size = items.size();
        int position2 = position - dividerCount;
        if (position2 < size) {
          if (((OnlineMusicBean.OnlineTypeData) items.get(position2)).getStyle() == 1) {
            return TYPE_GRID;
          } else if (position == 2) {
            return TYPE_LIST;
          }
          return TYPE_ID_DAILY;
        }
        return TYPE_ID_DAILY;
    }
  }

  public BaseViewHolder2 createHolder(ViewGroup parent,
  int viewType) {
    BaseViewHolder2 holder;
    // TYPE_GRID, TYPE_LIST and every unlisted type, TYPE_ID_DAILY among them, get the same grid
    // holder inflated without a parent. Only TYPE_ID_TOP inflates against parent. Only the
    // TYPE_ID_ARTIST holder receives the click listener, and it gets it at creation, so
    // setListener has to come first.
    switch (viewType) {
      case TYPE_ID_TOP:
        holder
        = new OnlineTypeViewHolder(OnlineMusicLayoutBinding.inflate(
        LayoutInflater.from(parent.getContext()), parent, false));
        break;
      case TYPE_ID_ARTIST:
        OnlineMusicTypeHolder body1Holder =
            new OnlineMusicTypeHolder(
                DailyLayoutBinding.inflate(LayoutInflater.from(parent.getContext())));
        holder = body1Holder;
        body1Holder.setAdapter(listener);
        break;
      case TYPE_GRID:
        holder = new OnlineTypeGridHolder(OnlineMusicLayoutBinding.inflate(LayoutInflater.from(parent.getContext())));
        break;
      default:
        holder = new OnlineTypeGridHolder(
            OnlineMusicLayoutBinding.inflate(LayoutInflater.from(parent.getContext())));
        break;
      case TYPE_LIST:
        holder = new OnlineTypeGridHolder(OnlineMusicLayoutBinding.inflate(LayoutInflater.from(parent.getContext())));
        break;
    }
    holder.setAdapter(this);
    return holder;
  }

  @Override public void bindItem(BaseViewHolder2 holder,
      int position) {
    super.bindItem(holder, position);
  }

  @Override public void bindItem(BaseViewHolder2 holder,
      int position, List payloads) {
    super.bindItem(holder, position, payloads);

    // With no items, nothing is bound beyond the base call.
    if (items != null && items.size() > 0) {
      int itemCount = items.size();
      switch (position) {
        case 0:
          if (payloads.isEmpty()) {
            holder.bind(items.get(position));
          } else {
            holder.bind(items.get(position), payloads);
          }
          break;
        // Row 1 binds items[1] without payloads, so a partial update to it becomes a full bind.
        // Row 2 also binds items[1], through the default branch.
        case 1:
          if (position < items.size()) {
            holder.bind(items.get(position));
          }
          break;
        default:
          // Example: row 5 binds items[4].
          int position2 = position - dividerCount;
          if (position2 < itemCount) {
            if (payloads.isEmpty()) {
              holder.bind(items.get(position2));
            } else {
              holder.bind(items.get(position2), payloads);
            }
          }
          break;
      }
    }
  }

  /**
   * Refreshes the old playing row, reads the saved playing list id, then refreshes each matching
   * row, always with payload 1. Any exception, such as an item that is not an OnlineTypeData, is
   * caught and only logged.
   */
  public void updatePlayingState() {
    try {
      if (items != null && items.size() > 0) {
        if (playingPosition != -1) {
          notifyItemChanged(playingPosition, 1);
        }
        String listId = PrefsUtils.getPlayingListId();
        // When no list is playing, the row is forgotten so that the next call refreshes nothing.
        if (TextUtils.isEmpty(listId)) {
          playingPosition = -1;
          return;
        }
        for (int i = 0; i < items.size(); i++) {
          // Item index 2 is not searched. It stands only for artist playlists, whose ids start
          // with ONLINE_ARTIST_, and it marks row artistPosition, 3.
          if (i == firstPosition + 1) {
            if (listId.startsWith("ONLINE_ARTIST_")) {
              playingPosition = artistPosition;
              notifyItemChanged(playingPosition, 1);
            }
          } else {
            OnlineMusicBean.OnlineTypeData musicBean = (OnlineMusicBean.OnlineTypeData) items.get(i);
            if (musicBean != null && musicBean.getContents() != null) {
              List<OnlineSecondType> data = musicBean.getContents();
              for (int j = 0; j < data.size(); j++) {
                OnlineSecondType type = data.get(j);
                if (type != null && type.getPlayListData() != null) {
                  List<PlayListData> data2 = type.getPlayListData();
                  for (int k = 0; k < data2.size(); k++) {
                    PlayListData listData = data2.get(k);
                    if (listData != null) {
                      if (TextUtils.equals(listData.getPlayingListId(), listId)) {
                        // Adds the extra row to turn the item index into a row, so a match in
                        // items[4] refreshes row 5. Because i is the loop counter, the outer scan
                        // then continues from the new value.
                        if (i >= firstPosition) {
                          i++;
                        }
                        playingPosition = i;
                        notifyItemChanged(playingPosition, 1);
                        // This leaves only the innermost loop. Later entries and sections are
                        // still checked, so the last match decides playingPosition.
                        break;
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    } catch (Exception e) {
      Logger.debug("TAG", e.toString());
    }
  }

  @Override
  public int getItemCount() {
    // A missing or empty list gives no rows, and a single item gives one row with no extra row.
    // Otherwise there is one more row than items, so 5 items give 6 rows.
    if (items == null || items.size() == 0) {
      return 0;
    } else if (items.size() == 1) {
      return items.size();
    }
    return items.size() + dividerCount;
  }

  public void setListener(OnlineMusicTypeHolder.OnVideoClickListener listener) {
    this.listener = listener;
  }
}
