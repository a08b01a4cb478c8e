/*
 * Binds ListVideo items into selectable rows: the file size in the like label, the title, a
 * checkbox mirroring the item's selected flag, and a thumbnail from the local file. The checkbox
 * is only set from the item here; nothing writes back, so the selected flag changes elsewhere and
 * shows after the row is rebound.
 */
package offline.music.songs.free.music.player.musicstore.adapter;

import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class VideosSelectedAdapter extends BaseQuickAdapter<ListVideo, BaseViewHolder> {
    public VideosSelectedAdapter(int layoutResId, List<ListVideo> data) {
        // The layout id and initial list are kept by BaseQuickAdapter, which inflates that layout
        // for each row.
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ListVideo item) {
        bindSelectedVideo(holder, item);
    }

    protected void bindSelectedVideo(BaseViewHolder holder, ListVideo item) {
        // The like label is made visible on every bind because here it carries the formatted file
        // size.
        holder.getView(R.id.tv_like).setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_like, Formatter.formatFileSize(mContext, item.getFileSize()));
        // The checkbox set just after this reads item.isSelected on each bind, so a recycled row
        // never keeps the previous item's tick.
        holder.setText(R.id.music_name_tv, item.getTitle());
        ((CheckBox) holder.getView(R.id.selected_music_RadioB)).setChecked(item.isSelected());
        ImageView coverView = holder.getView(R.id.music_img);
        // Loads the local video file as a Uri at a 24dp square with 4dp corners; a null file path
        // throws in new File, and the default image covers loading and errors.
        GlideHelper.with(coverView)
                .load(Uri.fromFile(new File(item.getFilePath())))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(
                        new RequestOptions()
                                .placeholder(R.mipmap.img_secound_default_img)
                                .error(R.mipmap.img_secound_default_img)
                                .override(DisplayUtils.dpToPx(24), DisplayUtils.dpToPx(24))
                                .transform(new RoundedCorners(DisplayUtils.dpToPx(4)))
                )
                .into(coverView);

    }
}
