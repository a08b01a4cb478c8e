/*
 * Fills the same selectable row layout used for music from a downloadable video: the large
 * thumbnail of its list video with rounded corners, the title, a size shown only when downloaded,
 * and a checkbox that reflects the selected flag. Every value is read synchronously, so no
 * stale-result check is needed.
 */
package offline.music.songs.free.music.player.like.holder;

import android.text.format.Formatter;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.binding.ItemSelectedMusicBinding;
import offline.music.songs.free.music.player.data.IDownloadableVideo;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.utils.DisplayUtils;

public class LikeVideoManagerHolder extends LikeManagerHolder<IDownloadableVideo> {

  public LikeVideoManagerHolder(ItemSelectedMusicBinding binding) {
    super(binding);
  }

  @Override
  public void bind(IDownloadableVideo item) {
    super.bind(item);

    // The result is dereferenced directly, so every item bound here must carry a list video.
    ListVideo video = item.getListVideo();
    GlideHelper.with(itemView)
        .load(video.getThumbnailLargeurl())
        .transition(new DrawableTransitionOptions().crossFade())
        .apply(new RequestOptions()
            .transform(new RoundedCorners(DisplayUtils.dpToPx(4.0F)))
            .error(R.mipmap.img_secound_default_img)
            .placeholder(R.mipmap.img_secound_default_img))
        .into(binding.coverImage);

    // Hiding the size keeps a reused row from showing another item's size.
    if(item.isDownloaded()){
      binding.sizeText.setVisibility(View.VISIBLE);
      binding.sizeText.setText(Formatter.formatFileSize(context,item.getFileSize()));
    }else{
      binding.sizeText.setVisibility(View.GONE);
    }

    binding.titleText.setText(item.getTitle());
    binding.checkBox.setChecked(item.isSelected());
  }

}
