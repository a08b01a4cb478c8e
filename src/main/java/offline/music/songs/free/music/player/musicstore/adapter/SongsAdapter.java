/*
 * Binds Music items into draggable rows of the supplied layout, showing cover, title, artist,
 * download and video badges, and a playing animation. setPlayingState stores the current track id
 * and whether playback is active and running. Each bind compares the row's music id with that
 * state to decide the highlight. The artist name arrives asynchronously from an Rx source, and a
 * view tag keeps a late name from landing in a recycled row.
 */
package offline.music.songs.free.music.player.musicstore.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeza.music.business.observer.BaseObserver;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class SongsAdapter extends BaseItemDraggableAdapter<Music, BaseViewHolder> {
    /**
     * active gates the row highlight and playing drives the animation; both are false until
     * setPlayingState is called.
     */
    private boolean active, playing;
    /**
     * -1 means no current track, so no row matches until setPlayingState supplies an id.
     */
    private long playingMusicId = -1;

    public SongsAdapter(int layoutResId, List<Music> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Music item) {
        bindSong(holder, item);
    }

    protected void bindSong(BaseViewHolder holder, Music item) {
        ImageView coverView = holder.getView(R.id.ivCover);
        GlideHelper.with(coverView)
                .load(CoverUtils.getCoverImage(item))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(
                        new RequestOptions()
                                .placeholder(R.mipmap.img_secound_default_img)
                                .error(R.mipmap.img_secound_default_img)
                                .override(DisplayUtils.dpToPx(24), DisplayUtils.dpToPx(24))
                                .transform(new RoundedCorners(DisplayUtils.dpToPx(4)))
                )

                .into(coverView);
        holder
                .setText(R.id.tvName, item.getShowTitle())
                .addOnClickListener(R.id.ivMenu);

        final TextView authorView = holder.getView(R.id.tvAuthor);
        // Tagging the author view with this item lets the async callback check that the view still
        // shows this song.
        authorView.setTag(R.id.tvAuthor, item);
        // A new subscription is made on every bind, one per song shown.
        item.getArtistNameRx().subscribe(new BaseObserver<String>() {
            @Override
            public void onNext(String val) {
                super.onNext(val);
                // The holder may have been rebound to another song before the name arrives; the
                // identity check drops the stale name so the newer row keeps its own text.
                if (authorView.getTag(R.id.tvAuthor) == item) {
                    holder.setText(R.id.tvAuthor, val);
                }
            }
        });

        TextView mBtnLike = holder.getView(R.id.tv_like);
        mBtnLike.setCompoundDrawablePadding(0);
        // The like label shows only for downloaded tracks and LOCAL_MP4 files.
        mBtnLike.setVisibility(item.isDownloaded() || item.getMusicType() == Music.MusicType.LOCAL_MP4 ? View.VISIBLE : View.GONE);
        // The video icon shows for YOUTUBE and LOCAL_MP4 types.
        holder.setVisible(R.id.iv_video, item.getMusicType() == Music.MusicType.YOUTUBE || item.getMusicType() == Music.MusicType.LOCAL_MP4);
        // 动画。
        ImageView viewAnim = holder.itemView.findViewById(R.id.iv_anim);
        // The resource is set again on every bind so a recycled row starts from the animation
        // drawable; the cast below relies on anim_playing being an AnimationDrawable.
        viewAnim.setImageResource(R.drawable.anim_playing);
        // A row is marked only when active is true and its id equals playingMusicId; with id 42
        // and active true, only the song with id 42 is selected.
        boolean selected = active && playingMusicId == item.getMusicId();
        // INVISIBLE keeps the icon's space in the layout, so rows do not shift when the highlight
        // moves.
        viewAnim.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setSelected(selected);
        AnimationDrawable animationDrawable = (AnimationDrawable) viewAnim.getDrawable();
        // Start or stop follows the playing flag for every row, including rows where the icon is
        // hidden.
        if (playing) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }

    }

    /**
     * Only stores the values and sends no notification, so rows change on their next bind.
     */
    public void setPlayingState(long musicId, boolean active, boolean playing) {
        this.playingMusicId = musicId;
        this.active = active;
        this.playing = playing;
    }
}
