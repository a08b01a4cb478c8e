/*
 * Renders a song row in a playlist's detail list with its cover, a downloaded flag, title, artist,
 * menu button and YouTube marker. setSelectedState shows the playing animation for the selected
 * row, and starts or stops it according to the playing state.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.binding.HolderPlaylistDetailBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import com.raldeza.music.business.observer.BaseObserver;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class SongHolder extends BaseMusicHolder<Music, HolderPlaylistDetailBinding> {
    public SongHolder(HolderPlaylistDetailBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Music data) {
        super.bind(data);
        //加载图片
        GlideHelper
                .with(itemView)
                .load(CoverUtils.getCoverImage(data))
                .apply(new RequestOptions()
                        .error(R.mipmap.img_secound_default_img)
                        .placeholder(R.mipmap.img_secound_default_img)
                        .override(DisplayUtils.dpToPx(64.0F), DisplayUtils.dpToPx(36.0F)))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.coverImage);

        // The downloaded flag uses GONE, so rows without it collapse the space.
        binding.downloadedFlag.setCompoundDrawablePadding(0);
        binding.downloadedFlag.setVisibility(data.isDownloaded() ? View.VISIBLE : View.GONE);
        binding.titleText.setText(data.getShowTitle());

        //获取artistName
        data.getArtistNameRx()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        super.onNext(value);
                        // Identity check, so an artist name arriving after a rebind is dropped.
                        if (SongHolder.this.data != data) {
                            return;
                        }
                        binding.artistText.setText(value);
                    }
                });

        /*
         * Setup onClick Callback
         */
        binding.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Menu clicks are ignored when no adapter or listener is attached.
                if (adapter == null || adapter.getItemListener() == null)
                    return;
                adapter.getItemListener().onItemSelected(v, getLayoutPosition());
            }
        });
        // INVISIBLE keeps the marker's space, so rows line up whether or not the song is from
        // YouTube.
        binding.youtubeIcon.setVisibility(data.getMusicType() == Music.MusicType.YOUTUBE ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setSelectedState(boolean isSelected, boolean playingState) {
        // Visibility follows isSelected, and the animation runs only while playingState is true.
        // For example, a selected song that is paused shows a still frame.
        itemView.setSelected(isSelected);

        //初始化动画
        binding.playingAnim.setImageResource(R.drawable.anim_playing);
        binding.playingAnim.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

        // The cast holds because anim_playing is set just above on every call.
        AnimationDrawable anim = (AnimationDrawable) binding.playingAnim.getDrawable();
        if (playingState) anim.start();
        else anim.stop();
    }
}
