/*
 * Requests a Google Mobile Ads unified native ad and renders it into a layout described by an
 * AdsViewConfig. preLoadWithBinder does nothing while AdSwitch is disabled or adConfig is null.
 * Otherwise it stores the context, binder and an inflater, builds an AdLoader with unmuted video
 * and sends a request, and the loaded ad is kept in nativeAd. showIn needs that ad and the binder:
 * it builds a new UnifiedNativeAdView, inflates the binder layout into it, binds the text, icon,
 * button and media views, and makes it the container's only child. destroy releases the ad so that
 * isReady turns false.
 */
package offline.music.songs.free.music.player.ads.providers;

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

import com.raldeza.music.log.Logger;
import offline.music.songs.free.music.player.ads.AdSwitch;
import offline.music.songs.free.music.player.ads.base.AdUnit;
import offline.music.songs.free.music.player.ads.view.AdsViewConfig;

public class NativeAdController extends AdUnit {

    /**
     * The context and inflater come from the last preLoadWithBinder and are reused by showIn to
     * build views.
     */
    private Context context;

    /**
     * A new one is built on every showIn; the previous one is only removed from its container.
     */
    private UnifiedNativeAdView nativeAdView;

    /**
     * Kept in a field because the load callback asks it whether more ads are still coming.
     */
    private AdLoader adLoader;

    private UnifiedNativeAd nativeAd;

    private LayoutInflater inflater;

    /**
     * Says which layout to inflate and which view ids hold each ad asset.
     */
    private AdsViewConfig layout;

    @Override
    public void preLoadWithBinder(final Context context, AdsViewConfig binder) {
        super.preLoadWithBinder(context, binder);

        if (!AdSwitch.isEnabled()) {
            return;
        }

        if (this.adConfig == null) {
            return;
        }

        this.context = context;
        this.layout = binder;
        inflater = LayoutInflater.from(context);

        try {
            // setStartMuted(false) makes video assets start with sound.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            // adConfig must hold at least three entries; the third is the ad unit id passed to the
            // loader.
            adLoader = new AdLoader.Builder(context, adConfig[2]).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    nativeAd = unifiedNativeAd;
                    loadTime = System.currentTimeMillis();
                    // While the loader still has requests in flight, the ad is stored but
                    // notLoaded and the listener wait for the last one, so nativeAd ends up
                    // holding the most recent ad.
                    if (!adLoader.isLoading()) {
                        notLoaded = false;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }
                    Logger.verbose("auto_ads", name + " native_ad_ids: onAdLoaded");
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    notLoaded = true;
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                    Logger.verbose("auto_ads", name + " native_ad_ids: onAdFailed");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    Logger.verbose("auto_ads", name + " native_ad_ids: onAdClicked");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (listener != null) {
                        listener.onAdImpression();
                    }
                    Logger.verbose("auto_ads", name + " banner_ad_ids: onAdImpression");
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    Logger.verbose("auto_ads", name + " native_ad_ids: onAdClosed");
                }
            }).withNativeAdOptions(adOptions).build();

            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
            notLoaded = false;

            Logger.verbose("auto_ads", name + " native_ad_ids: preLoadAd");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        return nativeAd != null && !notLoaded;
    }

    @Override
    public void showIn(ViewGroup container) {
        super.showIn(container);
        // A missing container, ad or binder makes this a no-op and leaves shown unchanged.
        if (container == null || nativeAd == null || layout == null) {
            return;
        }

        attachTo(container);
        shown = true;
        Logger.verbose("auto_ads", name + " native_ad_ids: show");
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd.setUnconfirmedClickListener(null);
            nativeAd = null;
        }
        shown = false;
        // Together with the null nativeAd, this keeps isReady false until a new ad loads.
        notLoaded = true;
        Logger.verbose("auto_ads", name + " native_ad_ids: destroy");
    }

    private void attachTo(ViewGroup bindView) {
        // Clearing first means that repeated showIn calls leave a single ad view in the container.
        bindView.removeAllViews();
        nativeAdView = new UnifiedNativeAdView(context);
        // The ad view takes the container's full width, and its height wraps the inflated layout.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeAdView.setLayoutParams(lp);
        populateViews(nativeAdView);
        bindView.addView(nativeAdView);
    }

    private void populateViews(UnifiedNativeAdView nativeAdView) {
        // getLayoutId is the layout resource. It is inflated without attaching, so it joins
        // nativeAdView only after binding. titleId, contentId, iconId, actionId and coverMvId are
        // the headline, body, icon, call-to-action and media view ids.
        View bindView = inflater.inflate(layout.getLayoutId(), nativeAdView, false);
        // Each asset is bound in its own try block. A missing view, a view of the wrong type (a
        // ClassCastException from the typed findViewById) or an SDK error therefore skips only
        // that asset.
        try {
            TextView headlineView = bindView.findViewById(layout.getTitleId());
            if (headlineView != null) {
                headlineView.setText(nativeAd.getHeadline());
                nativeAdView.setHeadlineView(headlineView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.verbose("auto_ads", "native" + " setHead error");
        }
        try {
            TextView bodyView = bindView.findViewById(layout.getContentId());
            if (bodyView != null) {
                bodyView.setText(nativeAd.getBody());
                nativeAdView.setBodyView(bodyView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.verbose("auto_ads", "native" + " setBody error");
        }
        try {
            ImageView imageView = bindView.findViewById(layout.getIconId());
            if (imageView != null) {
                // An ad without an icon leaves the layout's own image in place.
                Drawable icon = nativeAd.getIcon() != null ? nativeAd.getIcon().getDrawable() : null;
                if (icon != null) {
                    imageView.setImageDrawable(icon);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.verbose("auto_ads", "native" + " setIcon error");
        }
        try {
            Button callToActionView = bindView.findViewById(layout.getActionId());
            if (callToActionView != null) {
                callToActionView.setText(nativeAd.getCallToAction());
                nativeAdView.setCallToActionView(callToActionView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.verbose("auto_ads", "native" + " setAction error");
        }

        // Unlike the other assets, the media view is looked up without a try block, so the id must
        // name a MediaView if the layout has a view with that id.
        MediaView mediaView = bindView.findViewById(layout.getCoverMvId());
        nativeAdView.setMediaView(mediaView);
        // setNativeAd comes after all asset views are registered, so the SDK binds the ad to the
        // views set above.
        nativeAdView.setNativeAd(nativeAd);
        // 最终调用addView方法，view加载成功，可以正常显示。
        nativeAdView.addView(bindView);
    }
}
