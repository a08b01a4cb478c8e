package offline.music.songs.free.music.player.musicstore.holder;

import android.text.format.Formatter;
import android.view.View;

import com.bumptech.glide.c.d.a.t;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.ItemSelectedMusicBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import com.raldeza.music.business.observer.BaseObserver;

/**
 * Selectable song row on the layout shared with PlayListHolder2. The artist name goes in the
 * subtitle.
 */
public class LocalMusicHolder extends BaseViewHolder2<Music, ItemSelectedMusicBinding> {
    public LocalMusicHolder(ItemSelectedMusicBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Music data) {
        super.bind(data);
        GlideHelper.with(itemView)
                .b(CoverUtils.getCoverImage(data))
                .b(new com.bumptech.glide.c.d.c.c_2().c())
                .b(new com.bumptech.glide.f.g_2()
                        .b(new t(DisplayUtils.dpToPx(4.0F)))
                        .b(R.mipmap.img_secound_default_img)
                        .a(R.mipmap.img_secound_default_img))
                .a(binding.coverImage);

        // File size is shown only for downloaded tracks and is formatted for the current context's
        // locale.
        if (data.isDownloaded()) {//文件大小
            binding.fileSizeText.setVisibility(View.VISIBLE);
            binding.fileSizeText.setText(Formatter.formatFileSize(context, data.getFileSize()));
        } else {
            binding.fileSizeText.setVisibility(View.GONE);
        }

        binding.titleText.setText(data.getShowTitle());

        data.getArtistNameRx()
                .a(new BaseObserver<String>() {
                    @Override
                    public void a(String value) {
                        super.a(value);
                        binding.subtitleText.setText(value);
                    }
                });

        // The checkbox mirrors the track's isSelected field. Menu button visibility is not set
        // here and keeps whatever the layout or an earlier bind gave it.
        binding.selectBox.setChecked(data.isSelected);
    }
}
