package offline.music.songs.free.music.player.like.holder;

import android.text.format.Formatter;
import android.view.View;

import com.bumptech.glide.c.d.a.t;
import com.bumptech.glide.c.d.c.c_2;
import com.bumptech.glide.f.g_2;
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
  public void convert(Music item) {
    super.convert(item);

    // The same default image resource is passed to both calls.
    GlideHelper.with(itemView)
        .b(CoverUtils.getCoverImage(item))
        .b(new c_2().c())
        .b(new g_2()
            .b(new t(DisplayUtils.dpToPx(4.0F)))
            .b(R.mipmap.img_secound_default_img)
            .a(R.mipmap.img_secound_default_img))
        .a(binding.coverImage);

    // Both branches set visibility, so a reused row never keeps the previous item's size.
    if(item.isDownloaded()){
      binding.sizeText.setVisibility(View.VISIBLE);
      binding.sizeText.setText(Formatter.formatFileSize(context,item.getFileSize()));
    }else{
      binding.sizeText.setVisibility(View.GONE);
    }

    binding.titleText.setText(item.getShowTitle());

    // Artist text is set in the observer callback rather than synchronously here.
    item.getArtistNameRx()
        .a(new BaseObserver<String>() {
          @Override
          public void a(String text) {
            super.a(text);
            binding.artistText.setText(text);
          }
        });

    // The check box reflects the item's own selected flag.
    binding.checkBox.setChecked(item.isSelected());
  }

}
