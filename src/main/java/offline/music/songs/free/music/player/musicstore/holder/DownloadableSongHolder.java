/*
 * Renders a song row that can be marked for download. The row shows a cover, title, artist, a
 * downloaded flag, a select box and a YouTube marker. The artist name arrives through an
 * observable and is applied only if the holder still shows the same song. Title and artist are
 * greyed out when the song cannot be played. setSelectedState marks the row selected while keeping
 * the select box's own state.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import android.view.View;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.binding.HolderPlaylistLocalBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import com.raldeza.music.business.observer.BaseObserver;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class DownloadableSongHolder
        extends BaseMusicHolder<Music, HolderPlaylistLocalBinding> {
    public DownloadableSongHolder(HolderPlaylistLocalBinding binding) {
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

        //本地文件加载一个标志
        boolean isDownload = data.isDownloaded();
        // Downloaded songs get a flag drawable to the left of the artist text.
        if (isDownload) {
            //本地的加载一个标志
            binding.artistText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_downloaded_flag, 0, 0, 0);
        } else {
            // Clears any flag left on a recycled view by an earlier bind.
            binding.artistText.setCompoundDrawables(null, null, null, null);
        }

        // When downloads are disabled, the select box's visibility and state are left as they are.
        // Otherwise local MP3s hide the box, and online songs show it selected exactly when they
        // are downloaded.
        if (AppSettings.isDownloadEnabled()) {
            //如果是本地的文件，就进行隐藏
            if (this.data.getMusicType() == Music.MusicType.LOCAL_MP3) {
                binding.selectBox.setVisibility(View.INVISIBLE);
            } else {
                //如果是线上的，就进行显示
                binding.selectBox.setVisibility(View.VISIBLE);
                //不是本地的时候。进行选中或取消选中的显示
                binding.selectBox.setSelected(isDownload);
            }
        }

        binding.titleText.setText(data.getShowTitle());

        data.getArtistNameRx()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        super.onNext(value);
                        // Drops a late artist name if the holder has been rebound to another Music
                        // instance.
                        if (DownloadableSongHolder.this.data != data) {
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
                // Menu button and select box share one listener call, which tells them apart by
                // the view passed in.
                if (adapter == null || adapter.getItemListener() == null)
                    return;
                adapter.getItemListener().onItemSelected(v, getLayoutPosition());
            }
        });


        binding.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null || adapter.getItemListener() == null) return;
                adapter.getItemListener().onItemSelected(v, getLayoutPosition());
            }
        });

        // INVISIBLE rather than GONE keeps the space, so rows stay aligned whether or not the
        // marker shows.
        binding.youtubeIcon.setVisibility(data.getMusicType() == Music.MusicType.YOUTUBE ? View.VISIBLE : View.INVISIBLE);

        updateEnabledState(data);
    }

    /**
     * A song counts as playable if it is a local MP3, the network is available, it is cached or it
     * is downloaded. For example, a YouTube song while offline, neither cached nor downloaded, has
     * its title and artist disabled.
     */
    private void updateEnabledState(Music music) {
        boolean isAllowed = music.getMusicType() == Music.MusicType.LOCAL_MP3
                || NetworkUtils.isNetworkAvailable(context)
                || music.isCached(context)
                || music.isDownloaded();
        if (isAllowed) {
            binding.titleText.setEnabled(true);
            binding.artistText.setEnabled(true);
        } else {
            binding.titleText.setEnabled(false);
            binding.artistText.setEnabled(false);
        }
    }

    @Override
    public void setSelectedState(boolean isSelected, boolean playingState) {
        // setSelected on the item view also passes to its children. Saving and restoring the
        // select box's state keeps its download mark unchanged.
        boolean downloadFlag = binding.selectBox.isSelected();
        itemView.setSelected(isSelected);

        binding.selectBox.setSelected(downloadFlag);
    }
}
