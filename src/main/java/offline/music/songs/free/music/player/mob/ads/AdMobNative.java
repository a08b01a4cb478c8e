/*
 * Loads AdMob unified native ads and renders them into a layout described by an `AdViewConfig`.
 * The constructor builds one `AdLoader` with a load callback that keeps the newest ad, and an
 * event listener that forwards events to `AdListener2`. `loadAd` must run before `showIn`, because
 * it stores the config that `showIn` and `populateAdViews` read. `destroy` clears the loader,
 * config and listener, so the object cannot be reused afterwards.
 */
package offline.music.songs.free.music.player.mob.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import offline.music.songs.free.music.player.mob.contract.AdListener2;
import offline.music.songs.free.music.player.mob.contract.NativeAdProvider;
import offline.music.songs.free.music.player.mob.support.AdLogger;
import offline.music.songs.free.music.player.mob.support.AdViewConfig;

public class AdMobNative implements NativeAdProvider {
    private final String tag = AdMobNative.class.getSimpleName();
    private String adUnitId;
    /**
     * Kept for building a new `UnifiedNativeAdView` on each show.
     */
    private Context context;
    private AdListener2 listener;
    private UnifiedNativeAd nativeAd;
    /**
     * The view built by the last `showIn`, so `destroy` can detach its media view.
     */
    private UnifiedNativeAdView adView;
    private LayoutInflater inflater;
    private AdLoader adLoader;
    /**
     * The layout and view IDs used to render the ad. It is set by `loadAd` and cleared by
     * `destroy`.
     */
    private AdViewConfig config;

    public AdMobNative(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        adLoader = new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        AdLogger.log(tag, adUnitId + "===onUnifiedNativeAdLoaded");
                        // Only the latest loaded ad is kept; the previous one is destroyed.
                        if (nativeAd != null && nativeAd != unifiedNativeAd) {
                            nativeAd.destroy();
                        }
                        nativeAd = unifiedNativeAd;
                        // Listeners hear about the load only after `nativeAd` has been replaced,
                        // so `showIn` called from `onAdLoaded` renders the new ad.
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdLogger.log(tag, adUnitId + "===onAdClosed");
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        AdLogger.log(tag, adUnitId + "===onAdFailedToLoad:" + i);
                        if (listener != null) {
                            listener.onAdFailed("admob native error", i);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        AdLogger.log(tag, adUnitId + "===onAdOpened");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AdLogger.log(tag, adUnitId + "===onAdClicked");
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        AdLogger.log(tag, adUnitId + "===onAdImpression");
                        if (listener != null) {
                            // Impressions are reported as "shown". The "opened" event is only
                            // logged.
                            listener.onAdShown();
                        }
                    }
                })
                .withNativeAdOptions(adOptions)
                .build();
    }

    @Override
    public void loadAd(AdViewConfig config) {
        // The current ad is destroyed before a new request, so `showIn` has nothing to render
        // until the next load succeeds.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
        // After `destroy` the loader is null, so the config is not stored and no request is made.
        if (adLoader != null) {
            this.config = config;
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void showIn(ViewGroup adViewContainer) {
        if (adViewContainer == null) {
            return;
        }
        // A missing ad or missing config makes this a silent no-op, for example when `loadAd` has
        // not completed yet.
        if (nativeAd == null || config == null) {
            return;
        }

        attachNativeAd(adViewContainer);
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            // The media view is detached when the ad has video content. The ad is always destroyed
            // and cleared.
            if (nativeAd.getVideoController() != null && nativeAd.getVideoController().hasVideoContent()) {
                // For video ads, the media view is unbound and the ad is rebound to the view
                // before destruction, so the view no longer holds the video player.
                if (adView != null) {
                    adView.setMediaView(null);
                    adView.setNativeAd(nativeAd);
                }
            }
            nativeAd.destroy();
            nativeAd = null;
        }
        listener = null;
        adLoader = null;
        config = null;
    }

    private void attachNativeAd(ViewGroup adViewContainer) {
        // The container's old content, including an earlier ad view, is removed, so repeated shows
        // do not stack ads.
        adViewContainer.removeAllViews();
        adView = new UnifiedNativeAdView(context);
        // The ad takes the container's full width and its content's height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(params);
        populateAdViews(adView);
        adViewContainer.addView(adView);
    }

    private void populateAdViews(UnifiedNativeAdView adView) {
        // Inflated without attaching, so the ad asset views can be registered before the layout is
        // added as the ad view's child.
        View nativeView = inflater.inflate(config.getLayoutId(), adView, false);
        // Each optional view sits in its own try block, so a missing ID or wrong view type in one
        // layout only logs and skips that piece.
        try {
            TextView titleText = nativeView.findViewById(config.getTitleId());
            if (titleText != null) {
                titleText.setText(nativeAd.getHeadline());
                adView.setHeadlineView(titleText);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AdLogger.log(tag, "native setHead error");
        }
        try {
            TextView contentText = nativeView.findViewById(config.getContentId());
            if (contentText != null) {
                contentText.setText(nativeAd.getBody());
                adView.setBodyView(contentText);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AdLogger.log(tag, "native setBody error");
        }
        try {
            // Only the drawable is set when the ad supplies one. This image view is not registered
            // with the ad view.
            ImageView adFlex = nativeView.findViewById(config.getIconId());
            if (adFlex != null) {
                Drawable flexDraw = null;
                if (nativeAd.getIcon() != null) {
                    flexDraw = nativeAd.getIcon().getDrawable();
                }
                if (flexDraw != null) {
                    adFlex.setImageDrawable(flexDraw);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AdLogger.log(tag, "native setIcon error");
        }
        try {
            //广告行为号召按钮
            Button act = nativeView.findViewById(config.getActionId());
            if (act != null) {
                act.setText(nativeAd.getCallToAction());
                adView.setCallToActionView(act);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AdLogger.log(tag, "native setAction error");
        }

        // Not guarded, unlike the views above. The media view is assigned before `setNativeAd`, so
        // it is in place when the ad binds to the view.
        MediaView cover = nativeView.findViewById(config.getCoverMvId());
        adView.setMediaView(cover);
        adView.setNativeAd(nativeAd);
        // The populated layout is added last, after all asset views are registered.
        adView.addView(nativeView);
    }

}
