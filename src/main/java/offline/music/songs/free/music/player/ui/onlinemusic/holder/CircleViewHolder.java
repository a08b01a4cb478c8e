/*
 * Binds one artist in a horizontal row of round artist covers, showing the name, a circular cover
 * image and a play/pause button. A full bind loads the cover through Glide and keeps the back
 * image visible until the cover is ready. A bind with payloads only refreshes the button's
 * selected state. That state depends on the stored playing list id and on the owning adapter's
 * editable flag, so setAdapter must run before any bind.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.recyclerview.helper.BaseQuickHolder;
import offline.music.songs.free.music.player.binding.CircleItemBinding;
import offline.music.songs.free.music.player.data.Artist2;
import offline.music.songs.free.music.player.ui.onlinemusic.adapter.OnlineArtistCircleAdapter;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class CircleViewHolder extends BaseQuickHolder<Artist2, CircleItemBinding> {

    /**
     * Null until setAdapter runs; updatePlayingState dereferences it on every bind.
     */
    private OnlineArtistCircleAdapter adapter;

    public CircleViewHolder(CircleItemBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Artist2 data, List<Object> payloads) {
        super.bind(data, payloads);
        // Non-empty payloads mean only the playing state changed, so no new image request is made
        // and the name is not reset.
        if (payloads.isEmpty()) {
            bind(data);
        } else {
            updatePlayingState();
        }
    }

    @Override
    public void bind(Artist2 data) {
        super.bind(data);
        updatePlayingState();
        // Re-evaluated on every full bind, so a recycled row follows the current external-player
        // setting.
        binding.playPauseButton.setVisibility(MusicUtils.shouldUseExternalPlayer() ? View.GONE : View.VISIBLE);

        // Shown again on every bind because an earlier load into this recycled holder may have
        // hidden it; it stays visible until onResourceReady runs.
        binding.backImage.setVisibility(View.VISIBLE);
        // The cover is center-cropped first and then masked to a circle, so a non-square image
        // fills the circle before it is cut round.
        GlideHelper.with(binding.getRoot().getContext())
                .load(data.getCoverUrl())
                .apply(new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .centerCrop()
                        .transform(new CircleCrop()))
                .transition(new DrawableTransitionOptions().crossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false still lets Glide put the drawable into musicImage and
                        // run the cross-fade.
                        binding.backImage.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the back image stays visible as the fallback, and false
                        // leaves the normal error handling to Glide.
                        return false;
                    }
                })
                .into(binding.musicImage);

        binding.musicName.setText(data.getName());
    }

    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        // Assumes the host adapter is an OnlineArtistCircleAdapter; any other adapter fails this
        // cast.
        this.adapter = (OnlineArtistCircleAdapter) adapter;
        return super.setAdapter(adapter);
    }

    private void updatePlayingState() {
        // TextUtils.equals treats two nulls as equal, so an artist with no online key matches when
        // no playing list id is stored.
        boolean isPlaying = TextUtils.equals(PrefsUtils.getPlayingListId(), data.getOnlineArtistKey());
        // Both conditions are needed: a playing artist shows unselected while the adapter's
        // editable flag is false.
        binding.playPauseButton.setSelected(isPlaying && adapter.getEditable());
        // Registered again on each bind so the adapter's child-click listener receives taps on
        // this button.
        addOnClickListener(binding.playPauseButton.getId());
    }
}
