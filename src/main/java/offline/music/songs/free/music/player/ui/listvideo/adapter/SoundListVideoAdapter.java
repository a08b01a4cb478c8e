/*
 * Binds the rows of a video list that holds two item types: a history row that only asks its
 * listener to refresh, and a normal video row. The constructor flag picks the normal row's layout,
 * and the rows are wired to an AutoPlayController built around the same RecyclerView and this
 * adapter. On each bind, a normal row loads its thumbnail and sets its title and duration. A tap
 * on the thumbnail selects that row and plays it through the controller. Subscription rows show a
 * circular channel avatar; other rows show view and like counts and a like button whose state is
 * kept in LikedVideoStore.
 */
package offline.music.songs.free.music.player.ui.listvideo.adapter;

import android.graphics.drawable.ColorDrawable;
import offline.music.songs.free.music.player.utils.SpanTipCache;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.math.BigInteger;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.application.GlideRequestBuilder;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.ui.listvideo.autoplay.AutoPlayController;
import offline.music.songs.free.music.player.ui.listvideo.like.LikedVideoStore;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.utils.CountFormatter;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.TimeFormatter;

public class SoundListVideoAdapter extends BaseMultiItemQuickAdapter {


  /**
   * Created once in the constructor and shared by every bound row; it holds the current position
   * and handles scrolling, playback and the displayed liked state.
   */
  private AutoPlayController presenter;
  private OnVideoIdListener videoIdListener;
  private OnRefreshListener refreshListener;
  private OnVideoClickListener videoClickListener;
  /**
   * Set from the constructor's layout flag and only read back through isMultiSelect.
   */
  private boolean multiSelect;
  private boolean showLike;

  /**
   * Passing true for layout both selects the subscription row layout for normal items and sets
   * multiSelect; the data must hold ListVideo objects, since convert casts every item.
   */
  public SoundListVideoAdapter(RecyclerView recyclerView, List<ListVideo> data, boolean layout) {
    super(data);
    this.setMultiSelect(layout);
    addItemType(ListVideo.ITEM_TYPE_NORMAL,
        layout ? R.layout.list_video_subscription_item : R.layout.list_video_item);
    addItemType(ListVideo.ITEM_TYPE_HISTORY, R.layout.list_video_history_refresh);
    presenter = new AutoPlayController(recyclerView, this);
  }

  public AutoPlayController getPresenter() {
    return presenter;
  }

  protected void bindItem(final BaseViewHolder helper, final ListVideo video) {
    // History rows only wire the refresh tap and return before any video field is read.
    if (video.getType() == ListVideo.ITEM_TYPE_HISTORY) {
      helper.getView(R.id.list_video_history_refresh_root).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (refreshListener != null) {
            refreshListener.onRefresh();
          }
        }
      });
      return;
    }
    boolean isSubscription = video.getVideoType() == ListVideo.VIDEO_TYPE_SUBSCRIPTIONS;
    // Rows are recycled, so a translation left on the root by an earlier use is reset to zero on
    // every bind.
    helper.getView(R.id.list_video_root).setTranslationX(0);
    // Falls back to the standard thumbnail when the large one is empty; if both are empty, the
    // empty value is still passed to the image loader.
    String imgUrl = video.getThumbnailLargeurl();
    if (TextUtils.isEmpty(imgUrl)) {
      imgUrl = video.getThumbnailurl();
    }

    String textTitle = video.getTitle();
    if (TextUtils.isEmpty(textTitle)) {
      textTitle = "";
    }

    // Null counts fall back to zero, so every non-subscription row still gets count text.
    BigInteger likeCount = new BigInteger("0");
    BigInteger viewCount = new BigInteger("0");

    if (video.getLikeCount() != null) {
      likeCount = video.getLikeCount();
    }
    if (video.getViewCount() != null) {
      viewCount = video.getViewCount();
    }
    String durationTxt = video.getDuration();
    if (TextUtils.isEmpty(durationTxt)) {
      durationTxt = "";
    }
    // A null or empty duration ends up as an empty string, and only a non-empty one goes through
    // TimeFormatter.
    if (!TextUtils.isEmpty(durationTxt)) {
      durationTxt = TimeFormatter.format(durationTxt);
    }
    helper.setText(R.id.list_video_item_title_txt, textTitle);
    helper.setText(R.id.list_video_item_duration, durationTxt);

    // Subscription items get a transparent placeholder and others the themed colour. RGB_565 uses
    // 2 bytes per pixel instead of 4.
    GlideHelper.with(mContext)
        .load(imgUrl)
        .transition(new DrawableTransitionOptions().crossFade())
        .apply(new RequestOptions().placeholder(isSubscription ? new ColorDrawable(0x00)
            : new ColorDrawable(ContextCompat.getColor(SoundMusicApplication.getInstance(),
                R.color.list_video_item_playholder)))
            .format(DecodeFormat.PREFER_RGB_565))
        .into((ImageView) helper.getView(R.id.list_video_item_albumImage));


    // The position is read from the holder at click time rather than captured at bind time, so it
    // stays correct after rows move. Selection happens first, so scrollToCurrent and playItem act
    // on the tapped row. The listener is given the numeric id, not the string video id.
    helper.getView(R.id.list_video_item_albumImage).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectItem(helper.getLayoutPosition());
        presenter.scrollToCurrent();
        presenter.playItem(helper.getLayoutPosition(), 0, false);
        if (videoClickListener != null) {
          videoClickListener.onVideoClick(video.getId());
        }
      }
    });
    ViewGroup layoutContainer =
        (ViewGroup) helper.getView(R.id.list_video_layoutContainer);
    // Clearing the container on each bind keeps child views added for a previous item from showing
    // on a recycled row.
    layoutContainer.removeAllViews();
    // These child clicks are delivered through the base adapter's item-child click listener, not
    // handled here.
    helper.addOnClickListener(R.id.list_video_item_more_img);
    helper.addOnClickListener(R.id.list_video_item_youtube_click_img);
    helper.addOnClickListener(R.id.list_video_item_like_img);

    // Fires on every bind of a normal row, so the same id is reported again each time the row is
    // rebound while scrolling.
    if (videoIdListener != null) {
      videoIdListener.onVideoId(video.getVideoId());
    }


    // Subscription rows show the channel avatar cropped to a circle, and the counts and like
    // button are not set.
    if (isSubscription) {
      ImageView img = (ImageView) helper.getView(R.id.list_video_avatar);
      img.setVisibility(View.VISIBLE);

      GlideRequestBuilder<Drawable> builder = GlideHelper.with(mContext)
          .load(video.getChannelThumbnail())
          .transition(new DrawableTransitionOptions().crossFade());

      builder.apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img);
    } else {
      helper.getView(R.id.list_video_avatar).setVisibility(View.GONE);

      try {
        // Each count goes BigInteger, string, float, long; for example, 1500 becomes "1500", then
        // 1500.0f, then 1500. If parsing or formatting throws, both count texts keep whatever the
        // recycled row showed before.
        String likeCountStr = SpanTipCache.formatCount(SoundMusicApplication.getInstance(), (long) Float.parseFloat(likeCount.toString()));
        String viewCountStr = SpanTipCache.formatCount(SoundMusicApplication.getInstance(), (long) Float.parseFloat(viewCount.toString()));
        helper.setText(R.id.list_video_item_view_count_txt, SoundMusicApplication.getInstance()
            .getString(R.string.list_video_views, viewCountStr));
        helper.setText(R.id.list_video_item_like_count_txt, SoundMusicApplication.getInstance()
            .getString(R.string.list_video_likes, likeCountStr));
      } catch (Exception e) {

      }

      LikeButton likeButton = helper.getView(R.id.list_video_like_img);
      // The like button's end margin follows showLike, 72dp when it is on and 34dp when it is off.
      applyLikeMargin(likeButton, this.showLike);

      // Liking or unliking updates the item's flag and the shared store; the store persists the
      // change.
      likeButton.setOnLikeListener(new OnLikeListener() {
        @Override
        public void liked(LikeButton likeButton) {
          video.setLike(true);
          LikedVideoStore.getInstance().like(video.getVideoId());

        }

        @Override
        public void unLiked(LikeButton likeButton) {
          video.setLike(false);
          LikedVideoStore.getInstance().unlike(video.getVideoId());
        }
      });
      // The displayed state is taken from the item's isLike flag after the listener is set.
      presenter.setLiked(likeButton, video.isLike());
    }
    // Runs for both subscription and normal rows and reads isLiked, which is a different accessor
    // from the isLike used above.
    ImageView likeImg = helper.getView(R.id.list_video_item_like_img);
    if (this.showLike) {
      likeImg.setVisibility(View.VISIBLE);
      likeImg.setSelected(video.isLiked());
    } else {
      likeImg.setVisibility(View.GONE);
    }
  }

  @Override
  protected void convert(BaseViewHolder root, Object data) {
    // Every item is cast to ListVideo, so any other element type throws ClassCastException here.
    bindItem(root, (ListVideo) data);
  }

  public void applyLikeMargin(LikeButton likeButton, boolean hasLiked) {
    FrameLayout.LayoutParams layoutParams =
        (FrameLayout.LayoutParams) likeButton.getLayoutParams();
    // The cast assumes the button sits in a FrameLayout; when the layout params are null, the
    // margin is left unchanged.
    if (layoutParams != null) {
      layoutParams.setMarginEnd(DisplayUtils.dpToPx(hasLiked ? 72.0F : 34.0F));
      likeButton.setLayoutParams(layoutParams);
    }
  }

  public boolean isMultiSelect() {
    return multiSelect;
  }

  public void setMultiSelect(boolean multiSelect) {
    this.multiSelect = multiSelect;
  }

  /**
   * Only rows bound after this call reflect the new value.
   */
  public void setShowLike(boolean showLike) {
    this.showLike = showLike;
  }

  public void selectItem(int layoutPosition) {
    presenter.setCurrentPosition(layoutPosition);
  }

  public void setAutoPlayEnabled(boolean isAutoplayEnabled) {
    presenter.autoPlayNext(isAutoplayEnabled);
  }

  public void setVideoIdListener(OnVideoIdListener videoIdListener) {
    this.videoIdListener = videoIdListener;
  }

  public void setRefreshListener(OnRefreshListener listener) {
    this.refreshListener = listener;
  }

  public void setVideoClickListener(OnVideoClickListener listener) {
    this.videoClickListener = listener;
  }

  public interface OnVideoIdListener {
    void onVideoId(String id);
  }

  public interface OnRefreshListener {
    void onRefresh();
  }

  public interface OnVideoClickListener {
    /**
     * Receives the item's numeric id from getId, while OnVideoIdListener receives the string from
     * getVideoId.
     */
    void onVideoClick(long id);
  }
}
