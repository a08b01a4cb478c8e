package offline.music.songs.free.music.player.ads;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import offline.music.songs.free.music.player.net.model.AdIdModel;
import offline.music.songs.free.music.player.net.model.AdListResponse;
import offline.music.songs.free.music.player.utils.PrefsUtils;

/**
 * The ad ids the server gives per slot key (spread/seat/musicsound: ad_id, admob_id, mopub),
 * kept as JSON under "AD_ID_LIST". A slot the server does not name keeps the unit id of its
 * string array and uses AdMob.
 */
public class AdConfigCache {

    private static final AdConfigCache instance = new AdConfigCache();

    public static AdConfigCache getInstance() {
        return instance;
    }

    private AdConfigCache() {
    }

    private AdIdModel find(String key) {
        AdListResponse response = PrefsUtils.get("AD_ID_LIST", new AdListResponse());
        Map<String, AdIdModel> models = new HashMap<>();
        if (response != null && response.getData() != null) {
            for (AdIdModel model : response.getData()) {
                models.put(model.getAdId(), model);
            }
        }
        return models.get(key);
    }

    /**
     * 0 = slot off, 1 = AdMob, 2 = MoPub.
     */
    public int getAdType(String key) {
        AdIdModel model = find(key);
        if (model == null) {
            return 1;
        }
        if (!TextUtils.isEmpty(model.getMopubId())) {
            return 2;
        }
        return TextUtils.isEmpty(model.getAdmobId()) ? 0 : 1;
    }

    /**
     * The unit id of the slot for its network, or defaultValue.
     */
    public String getAdString(String key, String defaultValue) {
        AdIdModel model = find(key);
        if (model == null) {
            return defaultValue;
        }
        String id = getAdType(key) == 2 ? model.getMopubId() : model.getAdmobId();
        return TextUtils.isEmpty(id) ? defaultValue : id;
    }
}
