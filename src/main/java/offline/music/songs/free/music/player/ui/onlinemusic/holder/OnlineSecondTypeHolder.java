/*
 * Binds one second-level online type as a cover image and title, and sends taps to one of two
 * screens depending on how many playlists the type carries. A placeholder stays visible until
 * Glide reports the cover ready, and each handled tap is tracked. Rebinds with a payload only
 * refresh the play button.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.holder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import offline.music.songs.free.music.player.binding.OnlineMusicItemBinding;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import com.raldeza.music.business.tracking.FirebaseTracker;

/**
 * Shows an online second level type with its cover and title.
 */
public class OnlineSecondTypeHolder extends
    OnlineBaseViewHolder<OnlineSecondType, OnlineMusicItemBinding> {
  public OnlineSecondTypeHolder(OnlineMusicItemBinding binding) {
    super(binding);
  }

  @Override
  public void bind(OnlineSecondType item, List<Object> payloads) {
    super.bind(item, payloads);
    // Non-empty payloads skip the click handler and image reload and only update the play button.
    if (payloads.isEmpty()) {
      bind(item);
    } else {
      bindPlayButton(data, binding.playPauseButton);
    }
  }

  @Override
  public void bind(final OnlineSecondType type) {
    super.bind(type);
    bindPlayButton(data, binding.playPauseButton);
    binding.rootLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A type without playlist data ignores taps and records no tracking event.
        if(type.getPlayListData() == null) {
          return;
        }

        // A single playlist opens the type list at index 0, and two or more open the second-level
        // list; both paths log the same event with the type title.
        if(type.getPlayListData().size() == 1) {
          //artist type
          AppNavigator
              .openOnlineTypeList(binding.getRoot().getContext(), type, 0);
          FirebaseTracker.track(context, "在线音乐(YouTube)", "点击入口", type.getTitle());
        } else {
          AppNavigator
              .openOnlineSecondList(binding.getRoot().getContext(), type);
          FirebaseTracker.track(context, "在线音乐(YouTube)",
              "点击入口", type.getTitle());
        }
      }
    });
    // Reset on every bind so a recycled holder shows the placeholder until this cover loads; it
    // stays visible if the load fails.
    binding.backImage.setVisibility(View.VISIBLE);
    // Same decode and crop-then-round options as the other type cards, plus a cross-fade as the
    // cover replaces the placeholder.
    GlideHelper.with(binding.getRoot().getContext()).load(type.getImg())
        .apply(
            new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(new MultiTransformation(
                    new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    new RoundedCorners(DisplayUtils.dpToPx(3.0F))))
        )
        .transition(new DrawableTransitionOptions().crossFade())
        .listener(new RequestListener<Drawable>() {
          @Override
          public boolean onResourceReady(Drawable resource, Object model,
              Target<Drawable> target, DataSource dataSource,
              boolean isFirstResource) {
            // Returning false after hiding the placeholder lets Glide still set the drawable into
            // musicImage.
            binding.backImage.setVisibility(View.GONE);
            return false;
          }

          @Override
          public boolean onLoadFailed(GlideException e, Object model,
              Target<Drawable> target, boolean isFirstResource) {
            return false;
          }
        })
        .into(binding.musicImage);
    binding.musicName.setText(type.getTitle());
  }
}
