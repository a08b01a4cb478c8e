/*
 * Wraps a MoPub banner view as an ad unit. preLoad replaces any earlier view with a new one built
 * for the unit id at adConfig[2], wires its callbacks to the flags, the load time and the event
 * listener, and starts the load. showIn moves the view into a container and marks the unit shown.
 * destroy releases the view and resets both flags so the unit counts as consumed again.
 */
package offline.music.songs.free.music.player.ads.provider;

import android.content.Context;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.raldeza.music.log.Logger;

import offline.music.songs.free.music.player.ads.base.AdUnit;

public class BannerAd extends AdUnit {

    private MoPubView bannerView;

    @Override
    public void preLoad(Context context) {
        super.preLoad(context);

        // The config is set by getOrCreate only when it has a context; without it there is no unit
        // id to load.
        if (adConfig == null) {
            return;
        }

        try {
            // The previous view is destroyed and unhooked so its late callbacks cannot change this
            // unit's state.
            if (bannerView != null) {
                bannerView.destroy();
                bannerView.setBannerAdListener(null);
            }
            bannerView = new MoPubView(context);
            bannerView.setAdUnitId(adConfig[2]);

            bannerView.setBannerAdListener(new MoPubView.BannerAdListener() {
                @Override
                public void onBannerLoaded(MoPubView bannerView) {
                    notLoaded = false;

                    // Milliseconds since the epoch, which the presenters pass to the expiry check.
                    loadTime = System.currentTimeMillis();

                    if (listener != null) {
                        listener.onAdLoaded();
                    }

                    Logger.verbose("auto_ads", name + " banner_ad_ids: onAdLoaded");
                }

                @Override
                public void onBannerFailed(MoPubView view, MoPubErrorCode errorCode) {
                    notLoaded = true;

                    if (listener != null) {
                        listener.onAdFailed();
                    }

                    Logger.verbose("auto_ads", name + " banner_ad_ids: onAdFailed");
                }

                @Override
                public void onBannerClicked(MoPubView view) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }

                    Logger.verbose("auto_ads", name + " banner_ad_ids: onAdClicked");
                }

                // Expanding and collapsing the banner are reported as impression and close events.
                @Override
                public void onBannerExpanded(MoPubView bannerView) {
                    if (listener != null) {
                        listener.onAdImpression();
                    }
                    Logger.verbose("auto_ads", name + " banner_ad_ids: onAdImpression");
                }

                @Override
                public void onBannerCollapsed(MoPubView bannerView) {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    Logger.verbose("auto_ads", name + " banner_ad_ids: onAdClosed");
                }
            });

            bannerView.loadAd();

            // Cleared as soon as the request is sent, so a second presenter call during the load
            // sees the unit as not consumed and returns false. onBannerFailed sets it back.
            notLoaded = false;
            Logger.verbose("auto_ads", name + " banner_ad_ids: preLoadAd");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        return bannerView != null && !notLoaded;
    }

    @Override
    public void showIn(ViewGroup container) {
        super.showIn(container);

        if (bannerView != null) {
            // Clearing the container first leaves the banner as its only child.
            container.removeAllViews();
            container.addView(bannerView);
        }

        // Set even when there is no view, so the next presenter call starts a fresh load.
        shown = true;

        Logger.verbose("auto_ads", name + " banner_ad_ids: show");
    }

    @Override
    public void destroy() {
        super.destroy();

        if (bannerView != null) {
            bannerView.destroy();
            bannerView.setBannerAdListener(null);

            // Nulling the view makes isReady false until the next preLoad.
            bannerView = null;
        }

        shown = false;
        notLoaded = true;

        Logger.verbose("auto_ads", name + " banner_ad_ids: destroy");
    }

}
