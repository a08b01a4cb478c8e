/*
 * Wraps an AdMob medium-rectangle `AdView` behind the `BannerAd` interface. `load` attaches an SDK
 * listener that logs each event and forwards it to the stored `AdListener2`, then starts a
 * request. `showIn` moves the loaded view into a container. A `loaded` flag is set by the SDK
 * callback and cleared on each load, and `isLoaded` combines it with the view reference. After
 * `destroy` the view is null, so `load`, `showIn` and `isLoaded` all do nothing or report false.
 */
package offline.music.songs.free.music.player.mob.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import offline.music.songs.free.music.player.mob.contract.AdListener2;
import offline.music.songs.free.music.player.mob.contract.BannerAd;
import offline.music.songs.free.music.player.mob.support.AdLogger;

public class AdMobBanner implements BannerAd {
    private final String tag = AdMobBanner.class.getSimpleName();
    private Context context;
    private String adUnitId;
    private AdListener2 listener;
    private AdView adView;

    /**
     * Becomes true only in `onAdLoaded` and is reset to false at the start of every request.
     */
    private boolean loaded = false;

    public AdMobBanner(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
        this.context = context;

        adView = new AdView(this.context);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(adUnitId);
    }

    @Override
    public void load() {
        if (adView == null) {
            return;
        }
        // The listener is replaced on every call, so repeated loads do not stack callbacks.
        adView.setAdListener(new AdListener() {
            // These will log in logcat if the ad fails to load or is successfully displayed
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
                    listener.onAdFailed("admob banner error", i);
                }

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AdLogger.log(tag, adUnitId + "===onAdOpened");
                if (listener != null) {
                    // The SDK's "opened" event is reported to the listener as a click. The SDK's
                    // own `onAdClicked` below is only logged.
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                loaded = true;
                AdLogger.log(tag, adUnitId + "===onAdLoaded");
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdLogger.log(tag, adUnitId + "===onAdClicked");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AdLogger.log(tag, adUnitId + "===onAdImpression");
                if (listener != null) {
                    // An impression is reported to the listener as "shown".
                    listener.onAdShown();
                }
            }
        });

        // The flag is cleared before requesting, so `showIn` refuses to show until the new request
        // succeeds.
        loaded = false;
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showIn(ViewGroup parent) {
        if (!isLoaded()) {
            return;
        }
        if (parent != null) {
            // A view can have only one parent, so the banner is detached from any earlier
            // container before being added. The target is emptied first, so it holds only the
            // banner.
            if (adView.getParent() != null) {
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
            parent.removeAllViews();
            parent.addView(adView);
        }
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        // Nulling the view makes `isLoaded` false and turns later `load` calls into early returns.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    public boolean isLoaded() {
        return adView != null && loaded;
    }

}
