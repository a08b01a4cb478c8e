/*
 * Binds an artist cell with a name, a cover image and a play/pause button. The button is selected
 * for the artist being played while the adapter is in select mode. Payload binds refresh only that
 * selected state, while full binds redraw everything. The adapter reference comes from setAdapter
 * and must be set before any bind reaches updateSelection.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.recyclerview.helper.BaseQuickHolder;
import offline.music.songs.free.music.player.binding.ContentItemBinding;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.Artist2;
import offline.music.songs.free.music.player.musicstore.adapter.OnlineArtistListAdapter;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class OnlineArtistListHolder extends BaseQuickHolder<Artist2, ContentItemBinding> {
    private OnlineArtistListAdapter adapter;

    public OnlineArtistListHolder(ContentItemBinding binding) {
        super(binding);
        // Button visibility is fixed here from the download setting and is not checked again on
        // later binds.
        binding.playPauseButton.setVisibility(AppSettings.isDownloadEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(Artist2 item, List<Object> payloads) {
        super.bind(item, payloads);
        // An empty payload list means a full bind; any payload only refreshes the selection.
        if (payloads.isEmpty()) {
            bind(item);
        } else {
            updateSelection();
        }
    }

    @Override
    public void bind(Artist2 item) {
        super.bind(item);
        updateSelection();
        binding.title.setText(this.data.getName());
        GlideHelper.with(binding.getRoot()).load(this.data.getCoverUrl())
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.image);
    }

    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        // The cast requires this holder to be used only inside an OnlineArtistListAdapter,
        // otherwise it throws ClassCastException.
        this.adapter = (OnlineArtistListAdapter) adapter;
        return super.setAdapter(adapter);
    }

    private void updateSelection() {
        boolean playing = TextUtils.equals(PrefsUtils.getPlayingListId(), data.getOnlineArtistKey());
        // The button is selected only when both conditions hold: this artist's key is the stored
        // playing list id, and select mode is on.
        binding.playPauseButton.setSelected(playing && adapter.isSelectMode());
        addOnClickListener(binding.playPauseButton.getId());
    }
}
