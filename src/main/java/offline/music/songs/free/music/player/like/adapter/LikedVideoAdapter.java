/*
 * Binds downloadable videos to rows with a rounded large thumbnail, the title and a readable file
 * size. The constructor takes only the layout, so items are supplied later through the base
 * adapter.
 */
package offline.music.songs.free.music.player.like.adapter;

import android.support.annotation.LayoutRes;
import android.text.format.Formatter;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.data.IDownloadableVideo;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.utils.DisplayUtils;

public class LikedVideoAdapter<D extends IDownloadableVideo> extends BaseQuickAdapter<D,BaseViewHolder> {

    public LikedVideoAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, D item) {
        bindVideo(helper,item);
    }

    protected void bindVideo(final BaseViewHolder holder, D video) {
        ImageView imageView = holder.getView(R.id.iv_cover);
        // getListVideo must return an object here. Its large thumbnail URL is loaded with 4 dp
        // rounded corners and, unlike the song rows, with no fixed target size.
        ListVideo listVideo = video.getListVideo();
        GlideHelper.with(imageView)
                .load(listVideo.getThumbnailLargeurl())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.img_secound_default_img)
                        .error(R.mipmap.img_secound_default_img)
                        .transform(new RoundedCorners(DisplayUtils.dpToPx(4))))
                .into(imageView);

        // The byte count is formatted into a display string such as "1.5 MB". Taps on iv_menu go
        // to the adapter's child-click listener instead of the row click.
        holder.setText(R.id.tv_title, video.getTitle())
                .setText(R.id.tv_file_size, Formatter.formatFileSize(mContext, video.getFileSize()))
                .addOnClickListener(R.id.iv_menu);
    }
}
