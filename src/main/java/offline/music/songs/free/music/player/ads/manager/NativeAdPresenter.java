/*
 * Manages native ad slots keyed by string-array resource id. showWithListener creates or reuses a
 * cached unit and, when it is consumed or expired, starts a load with a view config that ties the
 * given layout to fixed view ids. showIn later puts a ready ad into a container. evict takes a
 * consumed unit out of the cache, while close also detaches its listener and destroys it.
 */
package offline.music.songs.free.music.player.ads.manager;

import android.content.Context;
import android.view.ViewGroup;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ads.YouTubeAdInserter;
import offline.music.songs.free.music.player.ads.base.AdUnit;
import offline.music.songs.free.music.player.ads.provider.NativeAdUnit;
import offline.music.songs.free.music.player.ads.providers.NativeAdController;
import offline.music.songs.free.music.player.ads.view.AdsViewConfig;
import offline.music.songs.free.music.player.play.PlayerController;

public class NativeAdPresenter {

    public static NativeAdPresenter getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static NativeAdPresenter instance = new NativeAdPresenter();
    }


    /**
     * 请求数据
     */
    public boolean show(Context context, int arrayId, int layoutId) {
        // Passes a null listener; NativeAdUnit checks for null before each callback.
        return showWithListener(context, arrayId, layoutId, null);
    }


    public boolean showWithListener(Context context, int arrayId,
                                    int layoutId, AdUnit.AdEventListener eventListener) {
        AdUnit adUnit;

        int type = AdUnitCache.getInstance().getAdType(context, arrayId);

        // Type 0 yields no unit and 2 selects NativeAdUnit; 1 or any other value selects
        // NativeAdController.
        if (type == 0) {
            adUnit = null;
        } else if (type == 1) {
            adUnit = AdUnitCache.getInstance().getOrCreate(context,
                    NativeAdController.class, arrayId);
        } else if (type == 2) {
            adUnit = AdUnitCache.getInstance().getOrCreate(context,
                    NativeAdUnit.class, arrayId);
        } else {
            adUnit = AdUnitCache.getInstance().getOrCreate(context,
                    NativeAdController.class, arrayId);
        }

        if (adUnit != null) {

            // Example: a unit that loaded an ad not yet shown or expired returns false here, so
            // the earlier ad stays in place. Once showIn sets shown, the next call reloads.
            if (adUnit.isConsumed() || YouTubeAdInserter.isExpired(adUnit.getLoadTime())) {
                adUnit.setListener(eventListener);

                // layoutId is the layout and the other ids are view ids inside it, which
                // NativeAdUnit hands to its view binders.
                AdsViewConfig viewConfig = new AdsViewConfig.Builder().setLayoutId(layoutId)
                        .setTitleId(R.id.native_ads_title_text)
                        .setContentId(R.id.native_ads_content_text)
                        .setIconId(R.id.native_ads_icon)
                        .setActionId(R.id.native_ads_action_text)
                        .setCoverImgId(R.id.native_ads_cover_img)
                        .setCoverLayoutId(R.id.cover_layout)
                        .setPrivacyIconId(R.id.native_ads_flag_img_fb)
                        .setMediaLayoutId(R.id.native_ad_media_layout)
                        .setCoverMvId(R.id.native_ads_cover_mv)
                        .build();


                adUnit.preLoadWithBinder(context, viewConfig);

                return true;
            }

        }
        return false;
    }

    /**
     * 显示原生广告，会移除所有的view，然后再添加原生广告节点
     */
    public boolean showIn(int arrayId, ViewGroup container) {
        AdUnit adUnit = AdUnitCache.getInstance().getAdUnit(arrayId);
        // isReady fails while no ad has arrived, so nothing is drawn and false is returned.
        if (adUnit != null && adUnit.isReady()) {
            adUnit.showIn(container);
            return true;
        }
        return false;
    }

    /**
     * 剔除已经消耗的广告
     * 当广告被消耗过后，就代表广告不应该再出现，这时候就必须从获取广告的队列里面移除去
     */
    public boolean evict(int arrayId) {
        AdUnit adUnit = AdUnitCache.getInstance().getAdUnit(arrayId);
        if (adUnit != null && adUnit.isConsumed()) {
            // Only the cache entry goes, and destroy is left to the caller. The next
            // showWithListener for this id creates a new unit.
            AdUnitCache.getInstance().remove(adUnit);
            return true;
        }
        return false;
    }

    public boolean close(int arrayId) {
        AdUnit adUnit = AdUnitCache.getInstance().removeByKey(arrayId);
        if (adUnit != null) {
            // Detaching first keeps callbacks of the removed unit from reaching the caller's
            // listener.
            adUnit.setListener(null);

            adUnit.destroy();

            return true;
        }
        return false;
    }


    /**
     * 获取广告
     */
    public AdUnit getAd(int arrayResId) {
        return AdUnitCache.getInstance().getAdUnit(arrayResId);
    }

}
