/*
 * Runs the same flow as the interstitial controller, but for banner slots. show resolves the type
 * for the array id, gets or creates a cached unit, and starts a load only when the unit is
 * consumed or its load has expired. close removes the unit from the cache, detaches its listener
 * and destroys it. getAd returns the cached unit so it can be placed on screen.
 */
package offline.music.songs.free.music.player.ads.manager;

import android.content.Context;

import offline.music.songs.free.music.player.ads.YouTubeAdInserter;
import offline.music.songs.free.music.player.ads.base.AdUnit;
import offline.music.songs.free.music.player.ads.provider.BannerAd;
import offline.music.songs.free.music.player.ads.providers.BannerAdController;

public class AdPresenter {

    public static AdPresenter getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static AdPresenter instance = new AdPresenter();
    }

    public boolean show(Context context, int arrayId, AdUnit.AdEventListener eventListener) {

        AdUnit adUnit;

        int type = AdUnitCache.getInstance().getAdType(context, arrayId);

        // Type 0 gives no unit and 2 selects BannerAd; 1 and any other value select
        // BannerAdController.
        if (type == 0) {
            adUnit = null;
        } else if (type == 1) {
            adUnit = AdUnitCache.getInstance().getOrCreate(context,
                    BannerAdController.class, arrayId);
        } else if (type == 2) {
            adUnit = AdUnitCache.getInstance().getOrCreate(context,
                    BannerAd.class, arrayId);
        } else {
            adUnit = AdUnitCache.getInstance().getOrCreate(context,
                    BannerAdController.class, arrayId);
        }

        if (adUnit != null) {

            if (adUnit.isConsumed() || YouTubeAdInserter.isExpired(adUnit.getLoadTime())) {
                adUnit.setListener(eventListener);

                adUnit.preLoad(context);

                return true;
            }

        }

        return false;
    }

    public boolean close(int arrayResId) {
        AdUnit adUnit = AdUnitCache.getInstance().removeByKey(arrayResId);
        if (adUnit != null) {
            // Detaching first keeps later callbacks of the removed unit away from the caller's
            // listener.
            adUnit.setListener(null);

            adUnit.destroy();

            return true;
        }
        return false;
    }

    public AdUnit getAd(int id) {
        return AdUnitCache.getInstance().getAdUnit(id);
    }

}
