/*
 * Loads MoPub native ads and renders the loaded ad into a caller's container through the
 * NativeAdProvider contract. loadAd builds view binders from an AdViewConfig and a fixed video
 * layout, registers three renderers, and requests an ad. onNativeLoad stores the result and sets
 * loaded, which together gate showIn. Impressions and clicks on the rendered view come back
 * through the event listener and are forwarded to one AdListener2. destroy releases both the
 * loader and the ad.
 */
package offline.music.songs.free.music.player.mob.mopub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.mob.contract.AdListener2;
import offline.music.songs.free.music.player.mob.contract.NativeAdProvider;
import offline.music.songs.free.music.player.mob.support.AdLogger;
import offline.music.songs.free.music.player.mob.support.AdViewConfig;

public class MopubNativeAd implements MoPubNative.MoPubNativeNetworkListener, NativeAd.MoPubNativeEventListener, NativeAdProvider {
    private String tag = MopubNativeAd.class.getSimpleName();
    private Context context;
    private NativeAd nativeAd;
    private MoPubNative nativeLoader;
    private AdListener2 listener;
    private String adUnitId;
    /**
     * Set by onNativeLoad and cleared by each loadAd, so showIn renders only an ad from a finished
     * request.
     */
    private boolean loaded;

    public MopubNativeAd(Context context, String unitId) {
        this.context = context;
        this.adUnitId = unitId;
        // The loader is created once with this object as its network listener, so every request's
        // result comes back to onNativeLoad or onNativeFail.
        this.nativeLoader = new MoPubNative(context, this.adUnitId, this);
    }

    /**
     * Must not be called after destroy, because nativeLoader is then null and the calls below
     * would throw.
     */
    @Override
    public void loadAd(AdViewConfig adViewConfig) {

        // Only the layout, action, title, content, icon, cover image and privacy icon ids are read
        // from the config. Its cover layout, media layout and cover video ids are not used here.
        final ViewBinder binder = new ViewBinder.Builder(adViewConfig.getLayoutId())
                .callToActionId(adViewConfig.getActionId())
                .titleId(adViewConfig.getTitleId())
                .textId(adViewConfig.getContentId())
                .iconImageId(adViewConfig.getIconId())
                .mainImageId(adViewConfig.getCoverImgId())
                .privacyInformationIconImageId(adViewConfig.getPrivacyIconId()).build();

        final MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(binder);

        // The video and media binder uses a fixed layout and fixed ids, independent of the config
        // passed in.
        final MediaViewBinder viewBinder = new MediaViewBinder.Builder(R.layout.screen_full_ad_item_video)
                .mediaLayoutId(R.id.native_ad_media_layout)
                .iconImageId(R.id.native_ads_icon)
                .titleId(R.id.native_ads_title_text)
                .textId(R.id.native_ads_content_text)
                .callToActionId(R.id.native_ads_action_text)
                .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                .build();

        // The same media binder serves both the Google Play Services renderer and the MoPub video
        // renderer.
        final GooglePlayServicesAdRenderer adRenderer = new GooglePlayServicesAdRenderer(viewBinder);

        // The loader holds all registered renderers and uses the one that supports the returned ad
        // when showIn calls getMoPubAdRenderer.
        nativeLoader.registerAdRenderer(renderer);
        nativeLoader.registerAdRenderer(new MoPubVideoNativeAdRenderer(viewBinder));
        nativeLoader.registerAdRenderer(adRenderer);
        nativeLoader.makeRequest();
        // Cleared after the request is made, so showIn ignores any earlier ad until onNativeLoad
        // runs again.
        loaded = false;
    }

    @Override
    public void showIn(ViewGroup viewGroup) {
        // A null loader means destroy has run, and a null container has nowhere to draw, so both
        // cases return without change.
        if (nativeLoader != null && viewGroup != null) {
            if (loaded && nativeAd != null) {
                final BaseNativeAd baseNativeAd = nativeAd.getBaseNativeAd();
                // The view is inflated by whichever renderer matched this ad, with the container
                // passed as the parent for layout parameters.
                final ViewGroup adViewContainer = (ViewGroup) nativeAd.getMoPubAdRenderer().createAdView(context, viewGroup);
                nativeAd.renderAdView(adViewContainer);
                // renderAdView fills the views with the ad's content. prepare then attaches the
                // ad's tracking to them, which leads to the onImpression and onClick callbacks
                // below.
                baseNativeAd.prepare(adViewContainer);
                // The container is cleared, so the fresh ad view is its only child. Each call
                // inflates a new view.
                viewGroup.removeAllViews();
                viewGroup.addView(adViewContainer);
            }
        }
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        if (nativeLoader != null) {
            nativeLoader.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeLoader = null;
        nativeAd = null;
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        AdLogger.log(tag, adUnitId + "===onAdLoaded");
        this.loaded = true;
        // A new ad replaces the stored one. The old ad is destroyed unless MoPub returned the same
        // instance.
        if (this.nativeAd != null && this.nativeAd != nativeAd) {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;
        // Registering this object ties the ad's impressions and clicks to onImpression and
        // onClick.
        this.nativeAd.setMoPubNativeEventListener(this);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * The listener gets the enum constant's name and its ordinal, which is the constant's position
     * in NativeErrorCode, not a network code.
     */
    @Override
    public void onNativeFail(NativeErrorCode nativeErrorCode) {
        AdLogger.log(tag, adUnitId + "===onError code:" + nativeErrorCode + " name:" + nativeErrorCode.name());
        if (listener != null) {
            listener.onAdFailed(nativeErrorCode.name(), nativeErrorCode.ordinal());
        }
    }

    /**
     * An impression is reported to the listener as the ad being shown.
     */
    @Override
    public void onImpression(View view) {
        AdLogger.log(tag, adUnitId + "===onImpression");
        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void onClick(View view) {
        AdLogger.log(tag, adUnitId + "===onClick");
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
