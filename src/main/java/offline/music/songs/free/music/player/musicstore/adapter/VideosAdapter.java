/*
 * Binds ListVideo items into rows showing a title, a readable file size and a thumbnail loaded by
 * Glide from the video's local file path. Taps on the menu icon go to the child-click listener.
 * The layout must contain tv_title, tv_file_size, iv_menu and iv_cover.
 */
package offline.music.songs.free.music.player.musicstore.adapter;

import android.net.Uri;
import android.text.format.Formatter;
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

public class VideosAdapter extends BaseQuickAdapter<ListVideo, BaseViewHolder> {
    public VideosAdapter(int layoutResId, List<ListVideo> data) {
        // The layout id and initial list are kept by BaseQuickAdapter, which inflates the layout
        // for each row.
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ListVideo item) {
        bindVideo(holder, item);
    }

    protected void bindVideo(BaseViewHolder holder, ListVideo item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // Formatter.formatFileSize turns the byte count into a localized string with units, using
        // mContext for the locale.
        holder.setText(R.id.tv_file_size, Formatter.formatFileSize(mContext, item.getFileSize()));
        // Registers the menu icon so its taps reach the adapter's child-click listener.
        holder.addOnClickListener(R.id.iv_menu);
        ImageView coverView = holder.getView(R.id.iv_cover);
        // Glide gets a file Uri built from getFilePath; new File throws on a null path, so every
        // item needs one.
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
