/*
 * Wraps a Google Mobile Ads banner as an AdUnit. preLoad builds a fresh AdView with the standard
 * banner size and the ad unit id from adConfig, hooks its callbacks and starts a request. showIn
 * places that view as the only child of a container, and destroy releases it. The SDK callbacks
 * update the notLoaded, loadTime and listener state inherited from AdUnit, which isReady reads.
 * preLoad must run before showIn has anything to attach, and it may be called again to replace the
 * banner.
 */
package offline.music.songs.free.music.player.ads.providers;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.raldeza.music.log.Logger;
import offline.music.songs.free.music.player.ads.base.AdUnit;

/**
 * Banner ad unit controller
 */
public class BannerAdController extends AdUnit {

    /**
     * Null before the first preLoad and after destroy; a new one is built on every preLoad that
     * finds a config.
     */
    private AdView adView;

    @Override
    public void preLoad(final Context context) {
        super.preLoad(context);
        if (adConfig == null) {
            return;
        }
        try {
            // The previous banner is destroyed and its listener detached before it is replaced, so
            // its late callbacks can no longer change this unit's state.
            if (adView != null) {
                adView.destroy();
                adView.setAdListener(null);
            }
            adView = new AdView(context);
            // Set the adView's AdSize and AdUnitId.
            adView.setAdSize(AdSize.BANNER);
            // adConfig must hold at least three entries; the third is used as the ad unit id.
            adView.setAdUnitId(adConfig[2]);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Marks a successful fill and stamps loadTime with the wall-clock time in
                    // milliseconds.
                    notLoaded = false;
                    loadTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    Logger.verbose("auto_ads", name + " banner_ad_ids: onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    notLoaded = true;
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                    Logger.verbose("auto_ads", name + " banner_ad_ids: onAdFailed");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    Logger.verbose("auto_ads", name + " banner_ad_ids: onAdClicked");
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
                    Logger.verbose("auto_ads", name + " banner_ad_ids: onAdClosed");
                }
            });

            // Start loading the ad in the background.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            notLoaded = false;
            Logger.verbose("auto_ads", name + " banner_ad_ids: preLoadAd");
        } catch (IllegalArgumentException e) {
            // Errors of this type during setup are only printed, so preLoad never throws them to
            // the caller.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        return adView != null && !notLoaded;
    }

    @Override
    public void showIn(ViewGroup container) {
        super.showIn(container);
        // removeAllViews leaves the banner as the container's only child. The banner must not
        // still be attached to another container, or addView throws because a view has one parent.
        if (adView != null) {
            container.removeAllViews();
            container.addView(adView);
        }
        shown = true;
        Logger.verbose("auto_ads", name + " banner_ad_ids: show");
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adView != null) {
            adView.destroy();
            adView.setAdListener(null);
            adView = null;
        }
        shown = false;
        // Together with the null adView, this keeps isReady false until a later preLoad builds a
        // new banner.
        notLoaded = true;
        Logger.verbose("auto_ads", name + " banner_ad_ids: destroy");
    }
}
