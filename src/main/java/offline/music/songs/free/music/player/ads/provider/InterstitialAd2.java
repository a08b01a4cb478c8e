/*
 * Wraps a MoPub full-screen interstitial as an ad unit. preLoad skips the request while a shared
 * cool-down since the last display is running, or when the context is not an Activity. Otherwise
 * it replaces any earlier interstitial, wires its callbacks to the flags, the listener and the
 * tracking events, and starts the load. show displays a loaded ad and restarts the cool-down.
 * Dismissing the ad notifies the listener and sends an action string to PlayService, and destroy
 * releases the interstitial and resets the flags.
 */
package offline.music.songs.free.music.player.ads.provider;

import android.app.Activity;
import android.content.Context;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.log.Logger;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.ads.base.AdUnit;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class InterstitialAd2 extends AdUnit {

    private MoPubInterstitial interstitial;

    /**
     * Static, so one display starts the cool-down for every instance of this class.
     */
    public static long lastShownTime = 0;

    @Override
    public boolean isReady() {
        return interstitial != null && interstitial.isReady();
    }

    @Override
    public void preLoad(Context context) {
        super.preLoad(context);

        if (adConfig == null) {
            return;
        }

        // Cool-down length in seconds, read from preferences, 15 by default.
        float freezeTime =
                PrefsUtils.getFloat("FREEZE_TIME_ALL_INNER", 15);

        // 距离上次展示的时间过短，则放弃此次请求
        if (System.currentTimeMillis() - lastShownTime < freezeTime * 1000f) {
            // Example: with the default 15 and a display 10 seconds ago, 10000 < 15000, so the
            // call returns without loading. The flags and the listener stay untouched.
            return;
        }

        try {
            // MoPubInterstitial needs an Activity; any other context ends the call silently.
            if (!(context instanceof Activity)) {
                return;
            }
            // The listener is removed before destroy so the old interstitial cannot report into
            // this unit.
            if (interstitial != null) {
                interstitial.setInterstitialAdListener(null);
                interstitial.destroy();
            }
            interstitial = new MoPubInterstitial((Activity) context, adConfig[2]);
            interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial loadedInterstitial) {

                    notLoaded = false;

                    loadTime = System.currentTimeMillis();

                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    //数据统计：插屏填充次数
                    AppsFlyerTracker.trackWithValue(context.getApplicationContext(),
                            "\u63d2\u5c4f\u586b\u5145\u6b21\u6570",
                            "\u63d2\u5c4f\u5e7f\u544a\u5c55\u793a",
                            "\u63d2\u5c4f\u586b\u5145\u6b21\u6570");
                    Logger.verbose("auto_ads", name + " inner_ad_ids: onAdLoaded");

                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    notLoaded = true;

                    if (listener != null) {
                        listener.onAdFailed();
                    }

                    Logger.verbose("auto_ads", name + " inner_ad_ids: onAdFailed");
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial shownInterstitial) {
                    if (listener != null) {
                        listener.onAdImpression();
                    }
                    Logger.verbose("auto_ads", name + " inner_ad_ids: onAdImpression");
                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial clickedInterstitial) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    // A click also calls the application's resetActivityTracker.
                    SoundMusicApplication.getInstance().resetActivityTracker();
                    Logger.verbose("auto_ads", name + " inner_ad_ids: onAdClicked");
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial dismissedInterstitial) {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    // The player service receives this action on each dismissal, whether or not a
                    // listener is set.
                    PlayService.sendActionToService(context,
                            "online.oflline.music.player.local.player.INNER_ADS_CLOSED");
                    Logger.verbose("auto_ads", name + " inner_ad_ids: onAdClosed");

                }
            });

            // Cleared before load() so a repeated presenter call during the load sees the unit as
            // not consumed. onInterstitialFailed sets it back.
            notLoaded = false;
            Logger.verbose("auto_ads", name + " inner_ad_ids: preLoadAd");


            interstitial.load();
            //数据统计：插屏请求次数
            AppsFlyerTracker.trackWithValue(context.getApplicationContext(),
                    "\u63d2\u5c4f\u8bf7\u6c42\u6b21\u6570",
                    "\u63d2\u5c4f\u5e7f\u544a\u5c55\u793a",
                    "\u63d2\u5c4f\u8bf7\u6c42\u6b21\u6570");

        } catch (IllegalArgumentException e) {
            // The exception is printed and swallowed; the presenter has already returned true by
            // then.
            e.printStackTrace();
        }
    }


    @Override
    public void show() {
        super.show();

        if (interstitial != null) {

            // Nothing happens until the ad has finished loading: shown stays false and the
            // cool-down is not restarted.
            if (interstitial.isReady()) {
                interstitial.show();

                shown = true;

                // Starts the cool-down that preLoad checks for all instances.
                lastShownTime = System.currentTimeMillis();

                //数据统计：插屏展示次数
                AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(),
                        "\u63d2\u5c4f\u5c55\u793a\u6b21\u6570",
                        "\u63d2\u5c4f\u5e7f\u544a\u5c55\u793a",
                        "\u63d2\u5c4f\u5c55\u793a\u6b21\u6570");

                Logger.verbose("auto_ads", name + " inner_ad_ids: show");
            }

        }
    }

    @Override
    public void destroy() {
        super.destroy();

        if (interstitial != null) {
            interstitial.setInterstitialAdListener(null);
            interstitial.destroy();
            interstitial = null;
        }

        // Resetting both flags makes isConsumed true, so the next presenter call reloads.
        shown = false;
        notLoaded = true;

        Logger.verbose("auto_ads", name + " inner_ad_ids: destroy");
    }

}
