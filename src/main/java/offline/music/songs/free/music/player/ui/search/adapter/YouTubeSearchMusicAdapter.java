/*
 * Shows YouTube search results mixed with native ad rows in one list. The multi-item base picks
 * each row's layout from the type the item reports. Items that are YouTubeVideoAd go down the ad
 * path and every other MusicEntity down the video path. An ad is put into its container only when
 * the container is empty. Video rows load a small cover, show a download toggle when downloads are
 * enabled and forward menu and download taps to the child-click listener.
 */
package offline.music.songs.free.music.player.ui.search.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ads.manager.NativeAdPresenter;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.like.store.LikeUtils;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.net.model.YouTubeVideoAd;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import com.raldeza.music.business.tracking.FirebaseTracker;

public class YouTubeSearchMusicAdapter extends BaseMultiItemQuickAdapter {

    public YouTubeSearchMusicAdapter(List data) {
        super(data);
        // Type 1 maps to the ad container layout and type 2 to the video row. Each item's reported
        // type must be one of these two values.
        addItemType(1, R.layout.ads_empty_layout);
        addItemType(2, R.layout.fragment_yt_video_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindEntity(helper, (MusicEntity) item);
    }

    protected void bindEntity(BaseViewHolder holder, MusicEntity entity) {
        if (entity instanceof YouTubeVideoAd) {
            // The YouTubeVideo cast and the cast back in bindAdVideo both rely on the item being a
            // YouTubeVideoAd, which the instanceof check has just confirmed.
            bindAdVideo(holder, (YouTubeVideo) entity);
        } else {
            bindMusicVideo(holder, entity);
        }
    }

    private void bindAdVideo(BaseViewHolder holder, YouTubeVideo item) {
        YouTubeVideoAd video = (YouTubeVideoAd) item;
        FrameLayout adsContainer = holder.getView(R.id.ads_container);
        // If the container already has a child, rebinding this row does not request another ad.
        if (adsContainer.getChildCount() == 0) {
            loadAd(video.getResId(), holder);
        }
    }

    private void loadAd(int resId, BaseViewHolder holder) {
        FrameLayout adsContainer = holder.getView(R.id.ads_container);
        // showIn reports whether it placed a view into the container. Only then is the first child
        // read, wired up and tracked.
        if (NativeAdPresenter.getInstance().showIn(resId, adsContainer)) {
            final View child = adsContainer.getChildAt(0);
            // Taps anywhere on the container are replayed on the ad view through performClick.
            adsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    child.performClick();
                }
            });
            // An analytics event is sent each time an ad is shown here.
            FirebaseTracker.track(mContext.getApplicationContext(),
                    "原生广告playlist01", "点击入口", "展示");
        }
    }

    private void bindMusicVideo(final BaseViewHolder holder, MusicEntity item) {
        final ImageView cover = holder.getView(R.id.yt_cover_img);
        // A row whose layout lacks the cover view binds nothing.
        if (cover != null) {
            // Loads at low priority with a thumbnail at 0.6 of full size, decoded as RGB_565,
            // which uses two bytes per pixel instead of four. The image is sized to 64x36 dp and
            // cross-fades over 1200 ms.
            GlideHelper.with(cover)
                    .load(CoverUtils.getCoverImage(item))
                    .thumbnail(0.6f)
                    .apply(new RequestOptions()
                            .priority(Priority.LOW)
                            .format(DecodeFormat.PREFER_RGB_565)
                            .error(R.mipmap.ic_default_video_small)
                            .override(DisplayUtils.dpToPx(64), DisplayUtils.dpToPx(36))
                            .placeholder(R.mipmap.ic_default_video_small))
                    .transition(new DrawableTransitionOptions().crossFade(1200))
                    .into(cover);
            // The download icon is visible only when downloads are enabled, and selected when
            // LikeUtils reports the item as already downloaded.
            holder.getView(R.id.yt_item_download).setVisibility(AppSettings.isDownloadEnabled() ? View.VISIBLE : View.GONE);
            holder.getView(R.id.yt_item_download).setSelected(LikeUtils.isDownloaded2(item));
            holder.setText(R.id.yt_title, item.getShowTitle());
            holder.setVisible(R.id.yt_artist, true).setText(R.id.yt_artist, item.getArtistName());
            holder.getView(R.id.yt_item_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemChildClickListener itemChildClickListener = getOnItemChildClickListener();
                    if (itemChildClickListener != null) {
                        // Both the menu and download listeners pass the holder's adapter position
                        // unchanged.
                        itemChildClickListener.onItemChildClick(YouTubeSearchMusicAdapter.this, v, holder.getAdapterPosition());
                    }
                }
            });
            holder.getView(R.id.yt_item_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemChildClickListener itemChildClickListener = getOnItemChildClickListener();
                    if (itemChildClickListener != null) {
                        itemChildClickListener.onItemChildClick(YouTubeSearchMusicAdapter.this, v, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

}
