/*
 * Binds Music entities to list rows showing the cover, title, artist, file size for downloaded
 * songs, a video marker and a playing animation. setPlayingState records which song is current and
 * whether playback and animation are on, and bindMusic reads those fields for every row at its
 * next bind.
 */
package offline.music.songs.free.music.player.like.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeza.music.business.observer.BaseObserver;

import java.io.File;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;

public class LikeMusicAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {

    /**
     * Starts at -1 and is compared with each row's music id; because playing starts false, no row
     * shows the animation before setPlayingState runs.
     */
    private long playingMusicId = -1;

    private boolean playing;
    private boolean animating;

    public LikeMusicAdapter(@LayoutRes int layoutResId, @Nullable List<Music> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, Music music) {
        bindMusic(holder, music);
    }

    protected void bindMusic(final BaseViewHolder holder, Music music) {
        ImageView ivCover = holder.getView(R.id.ivCover);

        // Covers are requested at 24 dp square with 4 dp rounded corners, and the default image is
        // shown while loading and on error.
        GlideHelper.with(ivCover)
                .load(CoverUtils.getCoverImage(music))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.img_secound_default_img)
                        .error(R.mipmap.img_secound_default_img)
                        .override(DisplayUtils.dpToPx(24), DisplayUtils.dpToPx(24))
                        .transform(new RoundedCorners(DisplayUtils.dpToPx(4))))
                .into(ivCover);

        holder.setText(R.id.tvName, music.getShowTitle())
                .addOnClickListener(R.id.ivMenu);
        final TextView authorView = holder.getView(R.id.tvAuthor);
        // Rows are recycled and the artist name arrives asynchronously. The song is therefore
        // stored as a tag, and a name is written only if the row still holds the same song
        // instance when the name arrives.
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

        TextView tvLike = holder.getView(R.id.tv_like);
        if (music.isDownloaded()) {
            tvLike.setVisibility(View.VISIBLE);
            long fileSize = music.getFileSize();
            // A stored size of 0 is filled from the file on disk, cached on the entity and written
            // back to the database in the background, so later binds skip the file lookup. A
            // missing file gives 0 again, so that song is looked up again on every bind.
            if (fileSize == 0) {
                fileSize = new File(music.getDownloadPath()).length();
                music.setFileSize(fileSize);
                DatabaseManager.getInstance().getSession(false).getMusicDao().rx().update(music)
                        .subscribe(new BaseObserver<Music>());
            }
            tvLike.setText(Formatter.formatFileSize(mContext, fileSize));
        } else {
            tvLike.setVisibility(View.GONE);
        }
        holder.setVisible(R.id.iv_video, music.getMusicType() == Music.MusicType.YOUTUBE);

        ImageView ivAnim = holder.itemView.findViewById(R.id.iv_anim);
        ivAnim.setImageResource(R.drawable.anim_playing);
        // A row shows the animation and the selected state only when playback is on and its id
        // matches the current one.
        final boolean showAnim = playing && playingMusicId == music.getMusicId();
        ivAnim.setVisibility(showAnim ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setSelected(showAnim);

        AnimationDrawable anim = (AnimationDrawable) ivAnim.getDrawable();
        // The shared flag starts or stops the drawable on every row, including rows where it is
        // invisible.
        if (animating) {
            anim.start();
        } else {
            anim.stop();
        }
    }

    /**
     * Only stores the state and does not notify the adapter; rows change when they are next bound,
     * so callers refresh the adapter afterwards.
     */
    public void setPlayingState(long id, boolean playing, boolean animating) {
        this.playingMusicId = id;
        this.playing = playing;
        this.animating = animating;
    }
}
