/*
 * Renders one entry of a playlist table as the linked song's cover, title and artist. An entry
 * with no song resets the row to the default image and empty text. The artist name arrives
 * asynchronously and is applied only if the holder still shows the same entry. The row supports
 * background highlighting.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.base.recyclerview.helper.Highlightable;
import offline.music.songs.free.music.player.binding.HolderPlaylistManagerBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import com.raldeza.music.business.observer.BaseObserver;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class PlayMusicTableHolder
        extends BaseViewHolder2<PlayMusicTable, HolderPlaylistManagerBinding>
        implements Highlightable {
    public PlayMusicTableHolder(HolderPlaylistManagerBinding binding) {
        super(binding);
    }

    @Override
    public void bind(PlayMusicTable data) {
        super.bind(data);
        //拿到Music
        Music music = data.getMusic();
        // An entry without a Music clears cover, title and artist from this view's previous bind
        // and returns early.
        if (music == null) {
            GlideHelper.with(itemView).clear(binding.coverImage);
            binding.coverImage.setImageResource(R.mipmap.img_secound_default_img);
            binding.titleText.setText("");
            binding.artistText.setText("");
            return;
        }

        //加载图片
        GlideHelper
                .with(itemView)
                .load(CoverUtils.getCoverImage(music))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.img_secound_default_img)
                        .error(R.mipmap.img_secound_default_img)
                        .transform(new RoundedCorners(DisplayUtils.dpToPx(4.0F))))
                .into(binding.coverImage);
        binding.titleText.setText(music.getShowTitle());

        music.getArtistNameRx()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        super.onNext(value);
                        // Compares the bound table entry, not the Music, so a rebind to any other
                        // entry drops the late name.
                        if (PlayMusicTableHolder.this.data != data) {
                            return;
                        }
                        binding.artistText.setText(value);
                    }
                });
    }

    @Override
    public void highlight() {
        // Applies a translucent white background as the highlight.
        itemView.setBackgroundColor(Color.parseColor("#33ffffff"));//高亮效果
    }

    @Override
    public void unhighlight() {
        // Clears the background set by highlight.
        itemView.setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Returns the cover view from the binding to callers.
     */
    public View getCoverView() {
        return binding.coverView;
    }
}
