/*
 * Fills a selectable row from a Music entry: a rounded cover image, the title, a file size shown
 * only for downloaded tracks, an artist name that arrives asynchronously, and a checkbox that
 * reflects the item's selected flag.
 */
package offline.music.songs.free.music.player.like.holder;

import android.text.format.Formatter;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.raldeza.music.business.observer.BaseObserver;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.binding.ItemSelectedMusicBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;

public class LikeMusicManagerHolder extends LikeManagerHolder<Music> {

  public LikeMusicManagerHolder(ItemSelectedMusicBinding binding) {
    super(binding);
  }

  @Override
  public void bind(Music item) {
    super.bind(item);

    // The same default image serves as placeholder and as error image, so the row shows it until
    // the cover loads, or for good if the load fails.
    GlideHelper.with(itemView)
        .load(CoverUtils.getCoverImage(item))
        .transition(new DrawableTransitionOptions().crossFade())
        .apply(new RequestOptions()
            .transform(new RoundedCorners(DisplayUtils.dpToPx(4.0F)))
            .error(R.mipmap.img_secound_default_img)
            .placeholder(R.mipmap.img_secound_default_img))
        .into(binding.coverImage);

    // The size text is hidden, not merely left alone, because a reused holder would otherwise keep
    // the previous item's size.
    if(item.isDownloaded()){
      binding.sizeText.setVisibility(View.VISIBLE);
      binding.sizeText.setText(Formatter.formatFileSize(context,item.getFileSize()));
    }else{
      binding.sizeText.setVisibility(View.GONE);
    }

    binding.titleText.setText(item.getShowTitle());

    item.getArtistNameRx()
        .subscribe(new BaseObserver<String>() {
          @Override
          public void onNext(String text) {
            super.onNext(text);
            // The name can arrive after the holder has been rebound to another track. If the
            // holder's data is no longer the item captured at bind time, the result is dropped so
            // the row never shows another track's artist.
            if (LikeMusicManagerHolder.this.data != item) {
              return;
            }
            binding.artistText.setText(text);
          }
        });

    binding.checkBox.setChecked(item.isSelected());
  }

}
