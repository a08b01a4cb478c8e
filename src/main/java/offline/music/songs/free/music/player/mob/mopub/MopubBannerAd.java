/*
 * Wraps a MoPub banner view behind the BannerAd contract and relays MoPub's banner callbacks to
 * one AdListener2. The loaded flag, set only by onBannerLoaded and cleared by load, gates showIn.
 * destroy releases the view and nulls it, which makes isLoaded false and turns load into a no-op.
 * The order is load, wait for onAdLoaded, then showIn.
 */
package offline.music.songs.free.music.player.mob.mopub;

import android.content.Context;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import offline.music.songs.free.music.player.mob.contract.AdListener2;
import offline.music.songs.free.music.player.mob.contract.BannerAd;
import offline.music.songs.free.music.player.mob.support.AdLogger;

public class MopubBannerAd implements MoPubView.BannerAdListener, BannerAd {
    private String tag = MopubBannerAd.class.getSimpleName();
    private Context context;
    private MoPubView banner;
    private String adUnitId;
    /**
     * True only between a successful onBannerLoaded and the next load call.
     */
    private boolean loaded = false;
    private AdListener2 listener;

    public MopubBannerAd(Context context, String unitId) {
        this.context = context;
        this.adUnitId = unitId;
        // The banner view is built in the constructor, so the same view instance is reused for
        // every load and show until destroy.
        this.banner = new MoPubView(context);
        this.banner.setAdUnitId(adUnitId);

    }

    @Override
    public void load() {
        if (banner != null) {
            // The banner listener is attached here, not in the constructor, so no MoPub callbacks
            // arrive before the first load.
            banner.setBannerAdListener(this);
            banner.loadAd();
            // Clearing the flag makes showIn wait for the next onBannerLoaded rather than showing
            // the previous ad.
            loaded = false;
        }
    }

    @Override
    public void showIn(ViewGroup bannerContainer) {
        if (isLoaded()) {
            // A view can have only one parent. The old parent is emptied completely, not just of
            // the banner, before the banner is re-added.
            if (banner.getParent() != null) {
                ((ViewGroup) banner.getParent()).removeAllViews();
            }
            // The target container is cleared, so the banner becomes its only child.
            bannerContainer.removeAllViews();
            bannerContainer.addView(banner);
        }
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        if (banner != null) {
            banner.destroy();
            // Nulling the view makes isLoaded return false and load do nothing. A new instance is
            // needed to show banners again.
            banner = null;
        }
    }

    public boolean isLoaded() {
        if (banner == null) {
            return false;
        } else {
            return loaded;
        }
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        loaded = true;
        AdLogger.log(tag, adUnitId + "===>onBannerLoaded");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        // The failure leaves loaded unchanged. After a load call that is false, so showIn does
        // nothing. The listener gets a fixed "error" message and MoPub's integer code.
        AdLogger.log(tag, adUnitId + "===>onBannerFailed:" + moPubErrorCode.getIntCode());
        if (listener != null) {
            listener.onAdFailed("error", moPubErrorCode.getIntCode());
        }
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
        AdLogger.log(tag, adUnitId + "===>onBannerClicked");
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    /**
     * An expanded banner is reported to the listener as shown.
     */
    @Override
    public void onBannerExpanded(MoPubView moPubView) {
        AdLogger.log(tag, adUnitId + "===>onBannerExpanded");
        if (listener != null) {
            listener.onAdShown();
        }
    }

    /**
     * A collapsed banner is reported to the listener as closed.
     */
    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
        AdLogger.log(tag, adUnitId + "===>onBannerCollapsed");
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
