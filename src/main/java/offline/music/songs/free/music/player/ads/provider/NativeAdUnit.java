/*
 * Loads a MoPub native ad and draws it into an app layout. preLoadWithBinder keeps the context and
 * view config and checks the global ad switch and the config. It then builds a request whose
 * callbacks set the ad, the load time and the flags, registers static, video and Google Play
 * Services renderers built from the config's view ids, and sends the request. showIn inflates the
 * layout, lets the loaded ad fill it and puts it into a container. destroy releases the request
 * and the ad and resets the flags.
 */
package offline.music.songs.free.music.player.ads.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;
import com.raldeza.music.log.Logger;

import offline.music.songs.free.music.player.ads.AdSwitch;
import offline.music.songs.free.music.player.ads.base.AdUnit;
import offline.music.songs.free.music.player.ads.view.AdsViewConfig;

public class NativeAdUnit extends AdUnit {

    /**
     * Set only by onNativeLoad; isReady and showIn both need it.
     */
    private NativeAd nativeAd;
    /**
     * Kept for inflating the layout in showIn.
     */
    private Context context;
    private MoPubNative nativeRequest;
    private AdsViewConfig viewConfig;


    @Override
    public void preLoadWithBinder(Context context,AdsViewConfig viewConfig) {
        super.preLoadWithBinder(context, viewConfig);

        // Stored before the switch and config checks, so they hold the latest values even when no
        // request is sent.
        this.context = context;
        this.viewConfig = viewConfig;

        // With ads switched off the call returns early: no request is sent, no listener callback
        // fires, and the flags keep their values.
        if (!AdSwitch.isEnabled()) {
            return;
        }

        if (adConfig == null) {
            return;
        }

        try {

            nativeRequest = new MoPubNative(context, adConfig[2], new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd ad) {
                    // A later load replaces the held ad and its event listener.
                    nativeAd = ad;
                    nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                        @Override
                        public void onImpression(View view) {
                            if (listener != null) {
                                listener.onAdImpression();
                            }
                            Logger.verbose("auto_ads", name + " banner_ad_ids: onAdImpression");
                        }

                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onAdClicked();
                            }
                            Logger.verbose("auto_ads", name + " native_ad_ids: onAdClicked");
                        }
                    });

                    // The load time and the flag are set before onAdLoaded, so a listener that
                    // calls isReady or the expiry check already sees the new ad.
                    loadTime = System.currentTimeMillis();

                    notLoaded = false;

                    if (listener != null) {
                        listener.onAdLoaded();
                    }

                    Logger.verbose("auto_ads", name + " native_ad_ids: onAdLoaded");
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    // Marks the unit consumed, so the next presenter call retries. An ad from an
                    // earlier load stays held, but isReady turns false.
                    notLoaded = true;

                    if (listener != null) {
                        listener.onAdFailed();
                    }

                    Logger.verbose("auto_ads", name + " native_ad_ids: onAdFailed");
                }
            });

            // The static binder uses the main image id from coverImgId, and the media binder uses
            // the media layout from mediaLayoutId instead. Both share the title, text, icon,
            // call-to-action and privacy ids.
            ViewBinder viewBinder = new ViewBinder.Builder(viewConfig.getLayoutId())
                    .callToActionId(viewConfig.getActionId())
                    .titleId(viewConfig.getTitleId())
                    .textId(viewConfig.getContentId())
                    .iconImageId(viewConfig.getIconId())
                    .mainImageId(viewConfig.getCoverImgId())
                    .privacyInformationIconImageId(viewConfig.getPrivacyIconId())
                    .build();

            MoPubStaticNativeAdRenderer staticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);

            MediaViewBinder mediaViewBinder = new MediaViewBinder.Builder(viewConfig.getLayoutId())
                    .mediaLayoutId(viewConfig.getMediaLayoutId())
                    .callToActionId(viewConfig.getActionId())
                    .titleId(viewConfig.getTitleId())
                    .textId(viewConfig.getContentId())
                    .iconImageId(viewConfig.getIconId())
                    .privacyInformationIconImageId(viewConfig.getPrivacyIconId())
                    .build();

            GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(mediaViewBinder);


            // MoPubNative matches each loaded ad to a registered renderer that supports its type.
            // Static ads use the view binder, and the video and Google Play Services renderers
            // share the media binder.
            nativeRequest.registerAdRenderer(staticNativeAdRenderer);

            nativeRequest.registerAdRenderer(new MoPubVideoNativeAdRenderer(mediaViewBinder));
            nativeRequest.registerAdRenderer(googlePlayServicesAdRenderer);

            nativeRequest.makeRequest();
            // Cleared once the request is issued. isReady() also needs a delivered ad, so a
            // request still in flight is not ready; onNativeFail sets the flag back.
            notLoaded = false;
            Logger.verbose("auto_ads", name + " native_ad_ids: preLoadAd");
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from building the request or the binders is printed and
            // ends the load. If it is thrown before the flag line, the flags are left unchanged.
            e.printStackTrace();
        }
    }


    @Override
    public boolean isReady() {
        return nativeAd != null && !notLoaded;
    }

    /**
     * Puts the loaded ad, drawn into the layout of the view config, into the container.
     */
    @Override
    public void showIn(ViewGroup container) {
        super.showIn(container);
        // Nothing is drawn without a container, a loaded ad or a config, and shown stays false.
        if (container == null || nativeAd == null || viewConfig == null) {
            return;
        }
        // Inflating with attachToRoot false uses the container's layout params without adding the
        // view yet. The view is added only after the container is cleared.
        View adView = LayoutInflater.from(context).inflate(viewConfig.getLayoutId(), container, false);
        // The ad fills the inflated views through the binder ids given at load time.
        nativeAd.renderAdView(adView);
        container.removeAllViews();
        container.addView(adView);
        shown = true;
    }


    @Override
    public void destroy() {
        super.destroy();

        // The request and the ad are destroyed, then nulled so isReady stays false until the next
        // load.
        if (nativeRequest != null) {
            nativeRequest.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeRequest = null;
        nativeAd = null;

        shown = false;
        notLoaded = true;

        Logger.verbose("auto_ads", name + " native_ad_ids: destroy");
    }
}
