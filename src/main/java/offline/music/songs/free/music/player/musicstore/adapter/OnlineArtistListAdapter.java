/*
 * Lists Artist2 items in OnlineArtistListHolder rows built from a content item binding. It also
 * tracks which row matches the list id saved in preferences as the one now playing.
 * highlightPlaying refreshes the previously marked row and then the newly matching one, and
 * remembers the match in selectedPosition. A selectMode flag is stored for callers but is not read
 * during binding here.
 */
package offline.music.songs.free.music.player.musicstore.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeza.music.log.Logger;

import offline.music.songs.free.music.player.binding.ContentItemBinding;
import offline.music.songs.free.music.player.data.Artist2;
import offline.music.songs.free.music.player.musicstore.holder.OnlineArtistListHolder;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class OnlineArtistListAdapter extends BaseQuickAdapter<Artist2, BaseViewHolder> {

    protected boolean selectMode;
    /**
     * Index of the row last marked as playing, or -1 when none has been found.
     */
    private int selectedPosition = -1;

    public OnlineArtistListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Returns the binding-based holder, which is what lets convert cast without checking.
        return createArtistHolder(parent, viewType);
    }

    protected OnlineArtistListHolder createArtistHolder(ViewGroup parent, int viewType) {
        return new OnlineArtistListHolder(ContentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Artist2 item) {
        // The cast holds because onCreateDefViewHolder always builds an OnlineArtistListHolder.
        bindArtist((OnlineArtistListHolder) baseViewHolder, item);
    }

    protected void bindArtist(OnlineArtistListHolder holder, Artist2 artist) {
        holder.bind(artist);
    }

    public void highlightPlaying() {
        try {
            if (mData != null && mData.size() > 0) {
                // The old row is refreshed first, so it can drop its mark before a new row is
                // chosen.
                if (selectedPosition != -1) {
                    // The payload is 1; highlightPlaying always notifies with this same payload.
                    this.notifyItemChanged(selectedPosition, 1);
                }
                // An empty or null saved id clears selectedPosition and skips the search.
                String artistId = PrefsUtils.getPlayingListId();
                if (TextUtils.isEmpty(artistId)) {
                    selectedPosition = -1;
                    return;
                }
                Artist2 artist;
                // The loop stops at the first artist whose online key equals the saved id; if none
                // matches, selectedPosition keeps its previous value.
                for (int index = 0; index < mData.size(); index++) {
                    artist = mData.get(index);
                    if (artist != null && TextUtils.equals(artist.getOnlineArtistKey(), artistId)) {
                        selectedPosition = index;
                        this.notifyItemChanged(index, 1);
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            Logger.debug("TAG", ex.toString());
        }

    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }
}
