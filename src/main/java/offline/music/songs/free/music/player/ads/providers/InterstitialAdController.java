/*
 * Loads and shows a full-screen Google Mobile Ads interstitial as an AdUnit. preLoad is skipped
 * while the last show, across all instances, is within a freeze window read from preferences.
 * Otherwise it creates an InterstitialAd with the ad unit id from adConfig, attaches callbacks and
 * sends a request, recording a tracking event for the request and, in onAdLoaded, another for the
 * fill. show displays the ad only if the SDK reports it loaded, and it stamps the shared
 * lastShownTime that the next preLoad checks. Closing the ad sends an action to PlayService.
 */
package offline.music.songs.free.music.player.ads.providers;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.log.Logger;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.ads.base.AdUnit;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class InterstitialAdController extends AdUnit {

    private InterstitialAd interstitialAd;

    /**
     * Static, so one show gates preLoad on every instance. It starts at 0, so the first preLoad is
     * never skipped by the freeze check.
     */
    public static long lastShownTime;

    @Override
    public boolean isReady() {
        // Readiness comes from the SDK's own loaded flag, not from notLoaded.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    public void preLoad(final Context context) {
        super.preLoad(context);
        if (adConfig == null) {
            return;
        }

        // Freeze length in seconds, 15 when the preference is absent; it is multiplied by 1000 to
        // compare with millisecond timestamps.
        float freezeAllInner = PrefsUtils.getFloat("FREEZE_TIME_ALL_INNER", 15.0F);
        // Example: a show 10 s ago with the default 15 s gives 10000 < 15000, so this preLoad
        // returns and any earlier interstitial is kept; with a show 20 s ago the request proceeds.
        boolean skipByFreezeTimeALL = System.currentTimeMillis() - lastShownTime < freezeAllInner * 1000;

        if (skipByFreezeTimeALL) {
            return;
        }

        try {
            interstitialAd = new InterstitialAd(context);
            // adConfig must hold at least three entries; the third is used as the ad unit id.
            interstitialAd.setAdUnitId(adConfig[2]);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    notLoaded = false;
                    loadTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    AppsFlyerTracker.trackWithValue(context.getApplicationContext(), "插屏填充次数", "插屏广告展示", "插屏填充次数");
                    Logger.verbose("auto_ads", name + " inner_ad_ids: onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    notLoaded = true;
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                    Logger.verbose("auto_ads", name + " inner_ad_ids: onAdFailed");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    SoundMusicApplication.getInstance().resetActivityTracker();
                    Logger.verbose("auto_ads", name + " inner_ad_ids: onAdClicked");
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    PlayService.sendActionToService(context, "online.oflline.music.player.local.player.INNER_ADS_CLOSED");
                    Logger.verbose("auto_ads", name + " inner_ad_ids: onAdClosed");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (listener != null) {
                        listener.onAdImpression();
                    }
                    Logger.verbose("auto_ads", name + " inner_ad_ids: onAdImpression");
                }
            });
            notLoaded = false;
            Logger.verbose("auto_ads", name + " inner_ad_ids: preLoadAd");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            AppsFlyerTracker.trackWithValue(context.getApplicationContext(), "插屏请求次数", "插屏广告展示", "插屏请求次数");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void show() {
        super.show();
        // When no loaded ad exists nothing happens, and lastShownTime stays unchanged.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            shown = true;
            // Starts the freeze window during which every preLoad returns early for the configured
            // number of seconds.
            lastShownTime = System.currentTimeMillis();
            AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "插屏展示次数", "插屏广告展示", "插屏展示次数");
            Logger.verbose("auto_ads", name + " inner_ad_ids: show");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            // The listener is detached so callbacks from the released ad no longer update this
            // unit, record events or notify PlayService.
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
        shown = false;
        notLoaded = true;
        Logger.verbose("auto_ads", name + " inner_ad_ids: destroy");
    }
}
