/*
 * Binds Music search results to rows with the cover, title, an asynchronously loaded artist, a
 * video marker and a playing animation. setPlayingState stores the current song id and the
 * animation flag, and each row compares its own id with that value when bound.
 */
package offline.music.songs.free.music.player.like.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeza.music.business.observer.BaseObserver;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;

public class MusicSearchAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {

    /**
     * Starts at -1 and is compared with each row's music id. There is no separate playing flag
     * here, so a matching id alone marks a row as current.
     */
    private long playingMusicId = -1;

    private boolean animating;

    public MusicSearchAdapter(@LayoutRes int layoutResId, @Nullable List<Music> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, Music music) {
        bindMusic(holder, music);
    }

    protected void bindMusic(final BaseViewHolder holder, Music music) {
        ImageView ivCover = holder.getView(R.id.ivCover);

        // thumbnail(0.6F) first shows a copy at 60% of the target size while the full cover loads.
        GlideHelper.with(ivCover)
                .load(CoverUtils.getCoverImage(music))
                .thumbnail(0.6F)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .error(R.mipmap.img_secound_default_img)
                        .placeholder(R.mipmap.img_secound_default_img)
                        .transform(new RoundedCorners(DisplayUtils.dpToPx(4))))
                .into(ivCover);
        // Made visible here, but its final visibility is set further down from isCurrent.
        holder.setVisible(R.id.iv_anim, true);
        holder.setText(R.id.tvName, music.getShowTitle())
                .addOnClickListener(R.id.ivMenu);
        final TextView authorView = holder.getView(R.id.tvAuthor);
        // The artist name arrives asynchronously on a recycled row, so the name is written only if
        // the row's tag is still this same song instance.
        authorView.setTag(R.id.tvAuthor, music);
        music.getArtistNameRx().subscribe(new BaseObserver<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (authorView.getTag(R.id.tvAuthor) == music) {
                    holder.setText(R.id.tvAuthor, s);
                }
            }
        });

        holder.setVisible(R.id.iv_video,music.getMusicType() == Music.MusicType.YOUTUBE);
        boolean isCurrent = playingMusicId == music.getMusicId();
        holder.itemView.setSelected(isCurrent);

        ImageView ivAnim = holder.getView(R.id.iv_anim);
        ivAnim.setImageResource(R.drawable.anim_playing);
        ivAnim.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
        // The cast relies on anim_playing being an animation drawable; the shared flag starts or
        // stops it on every row, visible or not.
        AnimationDrawable anim = (AnimationDrawable) ivAnim.getDrawable();
        if (animating) {
            anim.start();
        } else {
            anim.stop();
        }
    }

    /**
     * Only stores the values and does not notify the adapter; rows pick them up when they are
     * rebound.
     */
    public void setPlayingState(long id,boolean animating) {
        this.playingMusicId = id;
        this.animating = animating;
    }
}
