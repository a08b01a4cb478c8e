/*
 * Renders a song row in a selection list with its cover, title, artist name, a file size for
 * downloaded songs and a check box that mirrors the song's isSelected flag. The artist name is
 * filled in asynchronously and is ignored if the holder has moved on to another song.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import android.text.format.Formatter;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.ItemSelectedMusicBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import com.raldeza.music.business.observer.BaseObserver;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class LocalMusicHolder extends BaseViewHolder2<Music, ItemSelectedMusicBinding> {
    public LocalMusicHolder(ItemSelectedMusicBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Music data) {
        super.bind(data);
        GlideHelper.with(itemView)
                .load(CoverUtils.getCoverImage(data))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(DisplayUtils.dpToPx(4.0F)))
                        .error(R.mipmap.img_secound_default_img)
                        .placeholder(R.mipmap.img_secound_default_img))
                .into(binding.coverImage);

        // Only downloaded songs show a size; the size is formatted from getFileSize by Formatter.
        // Other rows use GONE, so the row collapses to leave no gap.
        if (data.isDownloaded()) {//文件大小
            binding.sizeText.setVisibility(View.VISIBLE);
            binding.sizeText.setText(Formatter.formatFileSize(context, data.getFileSize()));
        } else {
            binding.sizeText.setVisibility(View.GONE);
        }

        binding.titleText.setText(data.getShowTitle());

        data.getArtistNameRx()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        super.onNext(value);
                        // Identity check, so a late name for an earlier bind is dropped.
                        if (LocalMusicHolder.this.data != data) {
                            return;
                        }
                        binding.artistText.setText(value);
                    }
                });

        // Reflects the model's flag only; this holder sets no listener on the check box.
        binding.checkBox.setChecked(data.isSelected);
    }
}
