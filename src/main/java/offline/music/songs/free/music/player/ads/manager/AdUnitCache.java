/*
 * Holds one ad unit per string-array resource id in a singleton map and reads each slot's
 * configuration from resources. getOrCreate creates a unit by reflection on first use and
 * refreshes its config on each call that has a context. getAdType reads the type from the first
 * array entry. remove and removeByKey take units out of the map without destroying them.
 */
package offline.music.songs.free.music.player.ads.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import offline.music.songs.free.music.player.ads.AdConfigCache;
import offline.music.songs.free.music.player.ads.base.AdCallback;
import offline.music.songs.free.music.player.ads.base.AdUnit;

public class AdUnitCache extends AdCallback<AdUnit, Integer> {

    private Map<Integer, AdUnit> adUnits = new HashMap<>();

    public static AdUnitCache getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static AdUnitCache instance = new AdUnitCache();
    }

    public AdUnit getOrCreate(Context context, Class<?> clazz, Integer arrayResId) {

        AdUnit ad = getAdUnit(arrayResId);
        if (ad == null) {
            try {
                // The class needs a public no-argument constructor. If construction fails the
                // method returns null and nothing is cached.
                ad = (AdUnit) clazz.newInstance();
                ad.setName("");
                adUnits.put(arrayResId, ad);
            } catch (InstantiationException e) {
                e.printStackTrace();
                return ad;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return ad;
            }
        }

        if (context != null && clazz != null) {
            // The array needs at least three entries: index 0 is the lookup key and index 2 the ad
            // unit id. The unit keeps this same array reference, so replacing index 2 after
            // setAdConfig still reaches it.
            String[] adConfig = context.getResources().getStringArray(arrayResId);
            ad.setAdConfig(adConfig);
            adConfig[2] = AdConfigCache.getInstance().getAdString(adConfig[0], adConfig[2]);
        }


        return ad;
    }

    public int getAdType(Context context, Integer arrayResId) {
        if (context != null) {
            String[] adConfig = context.getResources().getStringArray(arrayResId);
            return AdConfigCache.getInstance().getAdType(adConfig[0]);
        } else {
            // Without a context the type cannot be read, so it falls back to 1.
            return 1;
        }
    }

    public AdUnit getAdUnit(Integer arrayResId) {
        if (adUnits == null) {
            adUnits = new HashMap<>();
        }
        return adUnits.get(arrayResId);
    }

    public AdUnit remove(AdUnit adUnit) {
        if (adUnits == null) {
            return null;
        }
        // the map is keyed by resource id, so the unit is removed by value
        return adUnits.values().remove(adUnit) ? adUnit : null;
    }

    public AdUnit removeByKey(Integer arrayResId) {
        if (adUnits == null) {
            return null;
        }
        return adUnits.remove(arrayResId);
    }
}
