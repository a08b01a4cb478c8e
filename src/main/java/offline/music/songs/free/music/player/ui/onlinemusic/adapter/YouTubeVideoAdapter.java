/*
 * A multi-type list that mixes native-ad rows (type 1) with video rows (type 2). layoutMode picks
 * either a thumbnail row or a numbered row for videos. convert sends each item to bindAd or
 * bindVideoItem by its type and records the furthest adapter position bound so far. Ad rows load a
 * native ad into their container once. Video rows fill in title, artist and download state, and
 * forward menu and download clicks to the item-child click listener. toDataPosition maps an
 * adapter position to a video index by discounting the ad rows before it.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.log.Logger;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ads.manager.NativeAdPresenter;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.like.store.LikeUtils;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.net.model.YouTubeVideoAd;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;

public class YouTubeVideoAdapter extends BaseMultiItemQuickAdapter {
	private static final String TAG = "YouTubeVideoAdapter";
	private int layoutMode;
	/**
	 * Highest adapter position bound so far. It only grows, so scrolling back up never lowers it.
	 */
	private int maxShownPosition;

	public YouTubeVideoAdapter(List<YouTubeVideo> data, int displayType) {
		super(data);
		this.layoutMode = displayType;

		// item type 1: ad, item type 2: video
		addItemType(1, R.layout.ads_empty_layout);

		// A mode other than 0, 1 or 2 registers no video layout.
		switch (this.layoutMode) {
			case 0: {
				addItemType(2, R.layout.fragment_yt_video_item);
				break;
			}
			case 1:
			case 2: {
				addItemType(2, R.layout.fragment_yt_video_number_item);
				break;
			}
		}

	}

	protected void bindVideo(BaseViewHolder helper, YouTubeVideo item) {
		if(item.getItemType() == 1) {
			bindAd(helper, item);
		} else if(item.getItemType() == 2) {
			bindVideoItem(helper, item);
		}

		// Read after binding, so the value counts ad rows as well as video rows.
		int pos = helper.getAdapterPosition();
		if(maxShownPosition < pos) {
			maxShownPosition = pos;

			Logger.verbose(TAG, "adapterPosition: " + pos);
		}
	}

	/**
	 * Subtracts the ad rows found before adapterPosition. For [video, ad, video, video] and
	 * position 3, one ad precedes it, so the result is 2. An empty list, or a position at or past
	 * the end, returns 0 because the loop never breaks.
	 */
	public int toDataPosition(int adapterPosition){
		if(mData==null||mData.size()<=0){
			return 0;
		}
		int temporaryPosition = 0;
		int result = 0;
		for(int i=0;i<mData.size();i++){
			if(adapterPosition<=i){
				result = adapterPosition - temporaryPosition;
				break;
			}
			if(mData.get(i) instanceof YouTubeVideoAd){
				temporaryPosition ++;
			}
		}
		return result;
	}

	public int getMaxShownPosition() {
		return maxShownPosition;
	}

	private void bindAd(BaseViewHolder helper, final YouTubeVideo item) {
		YouTubeVideoAd ad = (YouTubeVideoAd) item;
		FrameLayout adContainer = helper.getView(R.id.ads_container);
		// A container that already has a child keeps its ad, so rebinding a recycled row does not
		// load another.
		if(adContainer.getChildCount() == 0) {
			loadNativeAd(ad.getResId(), helper);
		}
	}

	private void loadNativeAd(final int resId, final BaseViewHolder helper) {
		final FrameLayout adContainer = helper.getView(R.id.ads_container);
		// When showIn returns false, the container stays empty and the next bind tries again.
		if(NativeAdPresenter.getInstance().showIn(resId, adContainer)) {
			final View adView = adContainer.getChildAt(0);
			// Clicks on the container are forwarded to the ad view captured at load time.
			adContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					adView.performClick();
				}
			});

			FirebaseTracker.track(mContext.getApplicationContext(), "原生广告playlist01", "点击入口", "展示");
		}
	}

	private void bindVideoItem(final BaseViewHolder helper, final YouTubeVideo item) {
		switch (this.layoutMode) {
			case 0: {
				final ImageView mCover = helper.getView(R.id.yt_cover_img);
				if (mCover != null) {
					// The thumbnail loads at low priority in RGB_565 and is sized to 64 by 36 dp,
					// with a 0.6 thumbnail pass and a 1200 ms crossfade.
					GlideHelper.with(mCover)
							.load(CoverUtils.getCoverImage(item))
							.thumbnail(0.6f)
							.apply((new RequestOptions())
									.priority(Priority.LOW)
									.format(DecodeFormat.PREFER_RGB_565)
									.error(R.mipmap.ic_default_video_small)
									.override(DisplayUtils.dpToPx(64), DisplayUtils.dpToPx(36))
									.placeholder(R.mipmap.ic_default_video_small)
							)
							.transition(new DrawableTransitionOptions().crossFade(1200))
							.into(mCover);
				}
				break;
			}

			case 1:
			case 2: {
				final TextView mText = helper.getView(R.id.yt_num_tv);
				if (mText != null) {
					// Numbers are 1-based, and single digits get a leading space. Position 4 shows
					// " 5"; position 9 shows "10" with no space.
					if ((helper.getAdapterPosition() + 1) >= 10) {
						mText.setText(mContext.getString(R.string.integer, helper.getAdapterPosition() + 1));
					} else {
						mText.setText(String.format(" %s", mContext.getString(R.string.integer, helper.getAdapterPosition() + 1)));
					}
				}
				break;
			}
		}

		// Visibility follows the global download setting. The selected state marks videos that are
		// already downloaded.
		helper.getView(R.id.yt_item_download).setVisibility(AppSettings.isDownloadEnabled() ? View.VISIBLE : View.GONE);
		helper.getView(R.id.yt_item_download).setSelected(LikeUtils.isVideoDownloaded(item));

		helper.setText(R.id.yt_title, item.getShowTitle());
		// The artist view is shown only for a non-empty artist; null or "" hides it.
		String artist = item.getArtistName();
		// An empty artist hides the view.
		if(!TextUtils.isEmpty(artist)) {
			helper.getView(R.id.yt_artist).setVisibility(View.VISIBLE);
			helper.setText(R.id.yt_artist, artist);
		} else {
			helper.getView(R.id.yt_artist).setVisibility(View.GONE);
		}

		// Both the menu and download handlers read the adapter position at click time, so a row
		// that has moved reports where it is now.
		helper.getView(R.id.yt_item_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BaseQuickAdapter.OnItemChildClickListener listener = getOnItemChildClickListener();
				if (listener != null) {
					listener.onItemChildClick(YouTubeVideoAdapter.this, view, helper.getAdapterPosition());
				}
			}
		});

		helper.getView(R.id.yt_item_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BaseQuickAdapter.OnItemChildClickListener listener = getOnItemChildClickListener();
				if (listener != null) {
					listener.onItemChildClick(YouTubeVideoAdapter.this, view, helper.getAdapterPosition());
				}
			}
		});
	}


	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		// Every item is cast to YouTubeVideo; the ad rows are YouTubeVideoAd instances.
		bindVideo(helper, (YouTubeVideo) item);
	}
}
