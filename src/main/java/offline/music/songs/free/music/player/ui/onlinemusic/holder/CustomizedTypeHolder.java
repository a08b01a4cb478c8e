/*
 * Binds one second-level online type into a card with a cover, a title and a play button, and
 * decides what a tap on the card does. A tap either opens the type's playlist page or, for the
 * customized type when no provider is logged in, posts a selection event on every third entry,
 * using an entry counter kept in preferences. The cover comes from a bundled asset for the
 * customized type and from the type's own image otherwise, loaded through Glide with a crop and
 * rounded corners.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.holder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.binding.CustomizedTypeBinding;
import offline.music.songs.free.music.player.event.SecondTypeSelection;
import offline.music.songs.free.music.player.ui.login.auth.LoginManager;
import offline.music.songs.free.music.player.net.onlinemodel.CustomizedSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.AppNavigator;
import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.business.tracking.FirebaseTracker;

public class CustomizedTypeHolder
    extends OnlineBaseViewHolder<OnlineSecondType, CustomizedTypeBinding> {
  public CustomizedTypeHolder(CustomizedTypeBinding binding) {
    super(binding);
  }

  @Override
  public void bind(OnlineSecondType item, List<Object> payloads) {
    super.bind(item, payloads);
    // An empty payload list means a full rebind; any payload only refreshes the play button state
    // and leaves the click handler and image untouched.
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

    // The play button shows only when shouldUseExternalPlayer returns false.
    binding.playPauseButton.setVisibility(!MusicUtils.shouldUseExternalPlayer() ? View.VISIBLE : View.GONE);
    binding.rootLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The page opens only when this ends up true; the tracking call below runs on every tap
        // either way.
        boolean click = false;
        // The counter is used only for the customized type while the not-remind preference is
        // unset; every other case opens the page directly.
        if(!PrefsUtils.getBoolean("CUSTOM_SONGS_ENTER_COUNT_NOT_REMIND",false)
            && type instanceof CustomizedSecondType) {
          int count = PrefsUtils.getInt("CUSTOM_SONGS_ENTER_COUNT", 0);
          // The incremented count is saved before the login check, so it grows on every qualifying
          // tap even when logged in.
          count += 1;

          PrefsUtils.putInt("CUSTOM_SONGS_ENTER_COUNT",count);

          if(LoginManager.getInstance().isProviderLoggedIn()) {
            click = true;
          } else {
            // Example: counts 1 and 2 open the page, 3 posts the event with true because 3 is
            // below 6, and 6 and 9 post it with false.
            click = count%3 != 0;
            if(!click){
              //every third entry posts the selection event instead of opening the page
              EventBusManager.getInstance().postEvent(new SecondTypeSelection(type, count < 6));
            }
          }
        } else {
          click = true;
        }

        if(click) {
          AppNavigator.openYoutubePlayList(binding.getRoot().getContext(), type, 0,2);
        }

        FirebaseTracker.track(context, "在线音乐(YouTube)", "点击入口",
                                  type.getTitle());
      }
    });

    // The customized type shows a fixed description string and a bundled asset cover instead of
    // its own title and image.
    String image = null;
    if (type instanceof CustomizedSecondType) {
      binding.musicName.setText(context.getResources().getString(R.string.customized_music_playlist_des));
      image = "file:///android_asset/custom_music_1_0_8.jpg";
    } else {
      binding.musicName.setText(type.getTitle());
      image = type.getImg();
    }
    // RGB_565 decoding uses half the bitmap memory of ARGB_8888, and CenterCrop runs before the 3
    // dp RoundedCorners so the corners are cut from the cropped image.
    GlideHelper.with(binding.getRoot().getContext()).load((Object) image)
        .apply(
            new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(new MultiTransformation(
                    new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    new RoundedCorners(DisplayUtils.dpToPx(3.0F))))
        )
        .listener(new RequestListener<Drawable>() {
          @Override
          public boolean onResourceReady(Drawable resource, Object model,
              Target<Drawable> target, DataSource dataSource,
              boolean isFirstResource) {
            // Hides the placeholder once the cover is ready; returning false lets Glide still set
            // the drawable into musicImage.
            binding.backImage.setVisibility(View.GONE);
            return false;
          }

          @Override
          public boolean onLoadFailed(GlideException e, Object model,
              Target<Drawable> target, boolean isFirstResource) {
            // Returning false leaves failure handling to Glide, and the placeholder visibility is
            // not changed here.
            return false;
          }
        })
        .into(binding.musicImage);
  }
}
