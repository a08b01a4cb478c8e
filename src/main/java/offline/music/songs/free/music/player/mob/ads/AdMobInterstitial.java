/*
 * Wraps an AdMob full-screen `InterstitialAd` behind the `InterstitialAd2` interface. `load`
 * installs an SDK listener that logs every event and forwards some of them to the stored
 * `AdListener2`, then requests an ad. `show` displays it only once the SDK reports it loaded.
 * Unlike the banner, loaded state is read from the SDK object rather than tracked in a field.
 */
package offline.music.songs.free.music.player.mob.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import offline.music.songs.free.music.player.mob.contract.AdListener2;
import offline.music.songs.free.music.player.mob.contract.InterstitialAd2;
import offline.music.songs.free.music.player.mob.support.AdLogger;

public class AdMobInterstitial implements InterstitialAd2 {
    private final String tag = AdMobInterstitial.class.getSimpleName();
    private String adUnitId;
    private AdListener2 listener;
    private InterstitialAd interstitialAd;

    public AdMobInterstitial(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(this.adUnitId);
    }

    @Override
    public void load() {
        if (interstitialAd == null) {
            return;
        }

        // Set again on every load, so only the latest listener receives callbacks.
        interstitialAd.setAdListener(new AdListener() {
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
                    listener.onAdFailed("admob load error", i);
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AdLogger.log(tag, adUnitId + "===onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AdLogger.log(tag, adUnitId + "===onAdOpened");
                if (listener != null) {
                    // For this format the "opened" event counts as shown. Impressions are only
                    // logged, and leaving the app is only logged too.
                    listener.onAdShown();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdLogger.log(tag, adUnitId + "===onAdLoaded");
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdLogger.log(tag, adUnitId + "===onAdClicked");
                if (listener != null) {
                    // Real clicks are forwarded here, unlike the banner, which maps "opened" to a
                    // click.
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AdLogger.log(tag, adUnitId + "===onAdImpression");
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void show() {
        // Calling `show` before the ad has loaded, or after `destroy`, does nothing.
        if (isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        // Only drops the reference. From then on `load` returns early and `isLoaded` reports
        // false.
        interstitialAd = null;
    }

    public boolean isLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }
}
