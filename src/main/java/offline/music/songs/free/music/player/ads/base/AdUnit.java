/*
 * Defines the shared state and lifecycle hooks for one ad slot. Subclasses load an ad in preLoad
 * or preLoadWithBinder, display it through show or showIn, and release it in destroy. The two
 * flags together decide isConsumed, which the presenters check before they start a new load.
 */
package offline.music.songs.free.music.player.ads.base;

import android.content.Context;
import android.view.ViewGroup;

import offline.music.songs.free.music.player.ads.view.AdsViewConfig;

public abstract class AdUnit {

    /**
     * Starts true, so a new unit counts as consumed and its first request loads.
     */
    protected boolean notLoaded = true;

    protected boolean shown = false;
    protected AdEventListener listener;
    /**
     * A resource string array; the subclasses read the ad unit id from index 2.
     */
    protected String[] adConfig;
    protected String name;
    public long loadTime;

    public long getLoadTime() {
        return loadTime;
    }

    public void setListener(AdEventListener l) {
        listener = l;
    }

    public void setAdConfig(String[] config) {
        adConfig = config;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isConsumed() {
        return notLoaded || shown;
    }

    public void preLoad(Context context) {
    }


    public void preLoadWithBinder(Context context, AdsViewConfig config) {
    }

    public abstract boolean isReady();

    public void showIn(ViewGroup container) {
    }

    public void show() {
    }

    public void destroy() {
    }


    /**
     * The callbacks are empty, so callers override only the events they need.
     */
    public static class AdEventListener {

        public void onAdLoaded() {

        }

        public void onAdClosed() {

        }

        public void onAdFailed() {

        }

        public void onAdClicked() {

        }

        public void onAdImpression() {

        }
    }

}
