/*
 * Drives interstitial ads for each string-array resource id. show or showWithListener picks an
 * implementation from the configured type and starts a load. display later shows a ready unit and
 * pauses playback, and close removes the cached unit and destroys it. Units live in the shared
 * AdUnitCache keyed by the array id, so all three calls must use the same id.
 */
package offline.music.songs.free.music.player.ads.manager;

import android.content.Context;

import offline.music.songs.free.music.player.ads.YouTubeAdInserter;
import offline.music.songs.free.music.player.ads.base.AdUnit;
import offline.music.songs.free.music.player.ads.provider.InterstitialAd2;
import offline.music.songs.free.music.player.ads.providers.InterstitialAdController;
import offline.music.songs.free.music.player.play.PlayerController;

/**
 * 处理插屏广告
 */
public class AdController {

    public static AdController getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static AdController instance = new AdController();
    }

    /**
     * 预加载插屏广告，关闭后销毁广告并恢复播放
     *
     * @param context 启动上下文
     */
    public void show(Context context, int arrayId) {

        final AdUnit.AdEventListener listener = new AdUnit.AdEventListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Removing the unit here means the next request creates a new instance instead of
                // reusing a spent one.
                close(arrayId);

                PlayerController.resumePlayback();
            }
        };


        showWithListener(context, arrayId, listener);
    }

    public boolean showWithListener(Context context, int arrayId, AdUnit.AdEventListener eventListener) {

        AdUnit adUnit;
        int type = AdUnitCache.getInstance().getAdType(context, arrayId);

        // Type 0 turns the slot off and 2 selects InterstitialAd2. Type 1 or any other value
        // selects InterstitialAdController, and with a null context getAdType returns 1.
        if (type == 0) {
            adUnit = null;
        } else if (type == 1) {
            adUnit = AdUnitCache.getInstance().getOrCreate(context,
                    InterstitialAdController.class, arrayId);
        } else if (type == 2) {
            adUnit = AdUnitCache.getInstance().getOrCreate(context,
                    InterstitialAd2.class, arrayId);
        } else {
            adUnit = AdUnitCache.getInstance().getOrCreate(context,
                    InterstitialAdController.class, arrayId);
        }

        if (adUnit != null) {

            // Loads only when the held unit is spent or its load has expired. A unit still holding
            // an unshown, unexpired ad returns false, as do type 0 and a failed creation.
            if (adUnit.isConsumed() || YouTubeAdInserter.isExpired(adUnit.getLoadTime())) {
                adUnit.setListener(eventListener);

                adUnit.preLoad(context);

                return true;
            }

        }

        return false;
    }

    /**
     * 展示广告
     *
     * @param arrayId 字符串的id
     */
    public void display(int arrayId) {

        AdUnit adUnit = AdUnitCache.getInstance().getAdUnit(arrayId);
        if (adUnit != null && adUnit.isReady()) {

            adUnit.show();
            PlayerController.pausePlayback();
        }
    }

    /**
     * 根据string array的 资源id，去销毁对应的广告单元
     *
     * @param arrayId 字符串的id
     */
    public boolean close(int arrayId) {

        AdUnit adUnit = AdUnitCache.getInstance().removeByKey(arrayId);
        if (adUnit != null) {
            // The listener is dropped before destroy so the removed unit no longer calls back into
            // the caller.
            adUnit.setListener(null);

            adUnit.destroy();

            return true;
        }
        return false;
    }


}
