/*
 * Contract for native ads. loadAd receives the view ids to render into, and showIn places the
 * loaded ad into a container.
 */
package offline.music.songs.free.music.player.mob.contract;

import android.view.ViewGroup;

import offline.music.songs.free.music.player.mob.support.AdViewConfig;

public interface NativeAdProvider {

    void loadAd(AdViewConfig adViewConfig);

    void showIn(ViewGroup viewGroup);

    void setListener(AdListener2 listener);

    void destroy();

}
