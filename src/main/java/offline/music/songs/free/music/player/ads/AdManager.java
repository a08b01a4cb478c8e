package offline.music.songs.free.music.player.ads;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ads.base.AdUnit;
import offline.music.songs.free.music.player.ads.manager.AdController;
import offline.music.songs.free.music.player.play.PlayerController;
import offline.music.songs.free.music.player.utils.PrefsUtils;

/**
 * Starts the ad SDK and shows the interstitials whose frequency is a stored rate: a float
 * under the given key, default 0 (never); 0.3 shows about every third time.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    /** Set while a search page has been shown since the last search ad. */
    public static boolean searchAdShown;

    public static AdManager getInstance() {
        return instance;
    }

    private AdManager() {
    }

    public void initAds(Application application) {
        MobileAds.initialize(application);
    }

    /**
     * Loads the interstitial of arrayId when the rate stored under rateKey wins the draw, and
     * shows it as soon as it is loaded.
     */
    public void showRateAd(Context context, String rateKey, final int arrayId) {
        if (Math.random() >= PrefsUtils.getFloat(rateKey, 0.f)) {
            return;
        }
        AdController.getInstance().showWithListener(context, arrayId, new AdUnit.AdEventListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdController.getInstance().display(arrayId);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdController.getInstance().close(arrayId);
                PlayerController.resumePlayback();
            }
        });
    }

    /**
     * Leaving a search page: the search interstitial, once per visit of the page.
     */
    public void showSearchAdIfEnabled(Context context) {
        if (searchAdShown) {
            searchAdShown = false;
            showSearchAd(context);
        }
    }

    /**
     * The interstitial on leaving a search, at the stored "search_ad_rate".
     */
    public void showSearchAd(Context context) {
        showRateAd(context, "search_ad_rate", R.array.play_back_intervatial_ad_ids);
    }
}
