/*
 * Base for online music holders that show a play/pause button on a playlist tile. bindPlayButton
 * works from a second-level type carrying playlist data, and bindVideoPlayButton works from an
 * already loaded video list. Each sets the button's visibility, its selected state from the stored
 * playing list id, and a click handler. A selected button sends a click to one callback and an
 * unselected button to another. Handlers read the adapter's item listener at click time, so clicks
 * do nothing until an adapter with a listener of the matching type is attached.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.holder;

import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.net.onlinemodel.CustomizedSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.PlayListData;
import offline.music.songs.free.music.player.ui.search.interactor.YouTubePlayListInteractor;
import offline.music.songs.free.music.player.utils.AppContextUtils;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;

/**
 * Uses the adapter and context fields inherited from BaseViewHolder2; D is the bound data and V
 * the data-binding class.
 */
public abstract class OnlineBaseViewHolder<D, V extends ViewDataBinding> extends BaseViewHolder2<D, V> {

    public OnlineBaseViewHolder(V binding) {
        super(binding);
    }

    protected void bindPlayButton(final OnlineSecondType onlineSecondType, final ImageView button) {
        // The button is shown only for exactly one playlist. A null type, a null list, zero
        // playlists or two or more all hide it and drop its listener, so a recycled view keeps no
        // old handler; for example, a size of 2 hides it.
        if (onlineSecondType == null || onlineSecondType.getPlayListData() == null || onlineSecondType.getPlayListData().size() != 1) {
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
        } else {
            button.setVisibility(MusicUtils.shouldUseExternalPlayer() ? View.GONE : View.VISIBLE);
            // The two branches differ only in which PlaylistListener pair a click reaches:
            // more/title callbacks for customized types, image long-click/image-click callbacks
            // otherwise.
            if (onlineSecondType instanceof CustomizedSecondType) {
                final ArrayList<PlayListData> playLists = onlineSecondType.getPlayListData();
                // The selected state is refreshed only when an adapter is attached, and the
                // adapter's selection mode decides whether a matching playlist may show as
                // selected.
                if (adapter != null) {
                    setPlayListSelected(button, playLists, adapter.isSelectionMode());
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter != null) {
                            BaseRecyclerAdapter.ItemListener itemListener = adapter.getItemListener();
                            // Clicks are ignored unless the listener is a PlaylistListener;
                            // playLists.get(0) reads the single playlist that made this branch
                            // visible at bind time.
                            if (playLists != null && itemListener != null && itemListener instanceof BaseRecyclerAdapter.PlaylistListener) {
                                // Read from the view at click time, so it reflects the latest
                                // setPlayListSelected call, including one from a payload rebind.
                                if (button.isSelected()) {
                                    ((BaseRecyclerAdapter.PlaylistListener) itemListener).onPlaylistMoreClick(button, playLists.get(0));
                                    FirebaseTracker.track(AppContextUtils.getContext(),"歌单上播放按钮", "string", "暂停");
                                } else {
                                    // An unselected click needs a network; without one a long
                                    // toast shows and the callback is skipped, but the tracking
                                    // event below still fires.
                                    if (!NetworkUtils.isNetworkAvailable(context)) {
                                        Toast.makeText(context, context.getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
                                    } else {
                                        ((BaseRecyclerAdapter.PlaylistListener) itemListener).onPlaylistTitleClick(button, playLists.get(0));
                                    }
                                    FirebaseTracker.track(AppContextUtils.getContext(),"歌单上播放按钮", "string", "播放");
                                }
                            }
                        }
                    }
                });
            } else {
                final ArrayList<PlayListData> playLists = onlineSecondType.getPlayListData();
                if (adapter != null) {
                    setPlayListSelected(button, playLists, adapter.isSelectionMode());
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter != null) {
                            BaseRecyclerAdapter.ItemListener itemListener = adapter.getItemListener();
                            if (playLists != null && itemListener != null && itemListener instanceof BaseRecyclerAdapter.PlaylistListener) {
                                if (button.isSelected()) {
                                    ((BaseRecyclerAdapter.PlaylistListener) itemListener).onPlaylistImageLongClick(button, playLists.get(0));
                                    FirebaseTracker.track(AppContextUtils.getContext(),"歌单上播放按钮", "string", "暂停");
                                } else {
                                    if (!NetworkUtils.isNetworkAvailable(context)) {
                                        Toast.makeText(context, context.getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
                                    } else {
                                        ((BaseRecyclerAdapter.PlaylistListener) itemListener).onPlaylistImageClick(button, playLists.get(0));
                                    }
                                    FirebaseTracker.track(AppContextUtils.getContext(),"歌单上播放按钮", "string", "播放");
                                }
                            }
                        }
                    }
                });
            }


        }
    }


    /**
     * A null list hides the button, removes its listener and unregisters the button from the event
     * bus. Unlike bindPlayButton, any non-null list shows the button, whatever its size.
     */
    void bindVideoPlayButton(final YouTubePlayListInteractor interactor, final List<YouTubeVideo> videos, final String playlistId, final ImageView button) {
        if (videos == null) {
            EventBusManager.getInstance().unregister(button);
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
        } else {
            if (adapter != null) {
                // The selected state is decided by comparing playlistId with the stored playing
                // list id.
                setPlayingSelected(button, playlistId, adapter.isSelectionMode());
            }
            button.setVisibility(MusicUtils.shouldUseExternalPlayer() ? View.GONE : View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        BaseRecyclerAdapter.ItemListener itemListener = adapter.getItemListener();
                        if (itemListener != null && itemListener instanceof BaseRecyclerAdapter.VideoListener) {
                            // A selected click goes to onVideoLongClick and an unselected one to
                            // onVideoClick, both with the same videos, id and interactor; this
                            // path makes no network check.
                            if (button.isSelected()) {
                                ((BaseRecyclerAdapter.VideoListener) itemListener).onVideoLongClick(button, videos, playlistId, interactor);
                                FirebaseTracker.track(AppContextUtils.getContext(),"歌单上播放按钮", "string", "暂停");
                            } else {
                                ((BaseRecyclerAdapter.VideoListener) itemListener).onVideoClick(button, videos, playlistId, interactor);
                                FirebaseTracker.track(AppContextUtils.getContext(),"歌单上播放按钮", "string", "播放");
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Resets the button to enabled and unselected, then checks every playlist against the stored
     * playing id. A match sets the selected state to the editable flag, so with editable false
     * even the playing list stays unselected; further matches give the same result.
     */
    private void setPlayListSelected(ImageView button, ArrayList<PlayListData> youTubePlayListData, boolean editable) {
        if (button != null && youTubePlayListData != null) {
            button.setEnabled(true);
            button.setSelected(false);
            for (PlayListData youTubePlayListDatum : youTubePlayListData) {
                if (TextUtils.equals(PrefsUtils.getPlayingListId(), youTubePlayListDatum.getPlayingListId())) {
                    button.setSelected(editable);
                }
            }
        }
    }

    /**
     * The same rule for a single id; TextUtils.equals makes a null id match when no playing list
     * id is stored.
     */
    private void setPlayingSelected(ImageView button, String id, boolean editable) {
        if (button != null) {
            button.setEnabled(true);
            button.setSelected(false);
            if (TextUtils.equals(PrefsUtils.getPlayingListId(), id)) {
                button.setSelected(editable);
            }
        }
    }

}
