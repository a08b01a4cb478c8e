/*
 * Chooses a native ad provider from a numeric type code and forwards listener, load, show and
 * destroy calls to it. Every call checks the provider first, so an unknown type code turns the
 * whole manager into a no-op. The expected order is setListener, then loadAd, then show once the
 * listener reports a load, and finally destroy.
 */
package offline.music.songs.free.music.player.mob.activity;

import android.content.Context;
import android.view.ViewGroup;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.mob.ads.AdMobNative;
import offline.music.songs.free.music.player.mob.contract.AdListener2;
import offline.music.songs.free.music.player.mob.contract.NativeAdProvider;
import offline.music.songs.free.music.player.mob.mopub.MopubNativeAd;
import offline.music.songs.free.music.player.mob.support.AdViewConfig;

public class AdManager2 {

    private Context context;
    private NativeAdProvider adapter;

    /**
     * Type 1 builds an AdMobNative and type 2 a MopubNativeAd. Any other value leaves adapter
     * null, so later calls do nothing.
     */
    public AdManager2(Context context, String unitId, int type) {
        this.context = context;
        if (type == 1) {
            this.adapter = new AdMobNative(context, unitId);
        } else if (type == 2) {
            this.adapter = new MopubNativeAd(context, unitId);
        }
    }

    public void setListener(AdListener2 listener) {
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    /**
     * Pairs the caller's layout with fixed resource ids for the ad views. Each provider reads only
     * the ids it needs from the built config.
     */
    public void loadAd(int layoutId) {
        if (adapter != null) {
            adapter.loadAd(new AdViewConfig.Builder()
                    .setLayoutId(layoutId)
                    .setTitleId(R.id.native_ads_title_text)
                    .setContentId(R.id.native_ads_content_text)
                    .setActionId(R.id.native_ads_action_text)
                    .setCoverLayoutId(R.id.cover_layout)
                    .setCoverImgId(R.id.native_ads_cover_img)
                    .setIconId(R.id.native_ads_icon)
                    .setPrivacyIconId(R.id.native_ad_privacy_information_icon_image)
                    .setMediaLayoutId(R.id.native_ad_media_layout)
                    .setCoverMvId(R.id.native_ads_cover_mv)
                    .build());
        }
    }

    public boolean show(ViewGroup viewGroup) {
        if (adapter != null) {
            adapter.showIn(viewGroup);
        }
        // Returns false on every path, whether or not a provider exists.
        return false;
    }

    /**
     * After destroy, the provider keeps its own cleared state; this manager still holds the
     * reference.
     */
    public void destroy() {
        if (adapter != null) {
            adapter.destroy();
        }
    }

}
