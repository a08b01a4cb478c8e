/*
 * Adapts a MoPub interstitial to the InterstitialAd2 contract and relays its lifecycle callbacks
 * to one AdListener2. The interstitial object exists only when constructed with an Activity
 * context. load, show and destroy each check it for null, so with any other context they all do
 * nothing. Call load, wait for onAdLoaded, then show, and destroy when finished.
 */
package offline.music.songs.free.music.player.mob.mopub;

import android.app.Activity;
import android.content.Context;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import offline.music.songs.free.music.player.mob.activity.MopubBaseActivity;
import offline.music.songs.free.music.player.mob.contract.AdListener2;
import offline.music.songs.free.music.player.mob.contract.InterstitialAd2;
import offline.music.songs.free.music.player.mob.support.AdLogger;

public class MopubInterstitialAd implements MoPubInterstitial.InterstitialAdListener, InterstitialAd2 {
    private String tag = MopubInterstitialAd.class.getSimpleName();
    private Context context;
    private MoPubInterstitial interstitial;
    private String adUnitId;
    private AdListener2 listener;

    public MopubInterstitialAd(Context context, String unitId) {
        this.context = context;
        this.adUnitId = unitId;
        // MoPubInterstitial takes an Activity, so one is built only for an Activity context and
        // this object is registered as its listener.
        if (context instanceof Activity) {
            this.interstitial = new MoPubInterstitial((Activity) context, this.adUnitId);
            this.interstitial.setInterstitialAdListener(this);
        } else {
            // For a non-Activity context, the unit id is passed to MopubBaseActivity.start.
            // interstitial stays null, and this object's listener gets no callbacks from it.
            MopubBaseActivity.start(context, this.adUnitId);
        }
    }

    @Override
    public void load() {
        if (interstitial != null) {
            interstitial.load();
        }
    }

    @Override
    public void show() {
        if (interstitial != null) {
            // show is forwarded whether or not onInterstitialLoaded has fired; no loaded state is
            // kept here.
            interstitial.show();
        }
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        if (interstitial != null) {
            interstitial.destroy();
            // After nulling, load, show and destroy all become no-ops for this instance.
            interstitial = null;
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
        AdLogger.log(tag, adUnitId + "--->onInterstitialLoaded");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
        // The listener receives a fixed "error" message plus MoPub's integer error code.
        AdLogger.log(tag, adUnitId + "--->onInterstitialFailed:" + moPubErrorCode.getIntCode());
        if (listener != null) {
            listener.onAdFailed("error", moPubErrorCode.getIntCode());
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
        AdLogger.log(tag, adUnitId + "--->onInterstitialShown");
        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
        AdLogger.log(tag, adUnitId + "--->onInterstitialClicked");
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    /**
     * A dismissal is reported to the listener as the ad closing.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        AdLogger.log(tag, adUnitId + "--->onInterstitialDismissed");
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
