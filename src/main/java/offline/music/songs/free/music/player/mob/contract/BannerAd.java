/*
 * Contract for a banner that loads, attaches itself into a container, reports events and releases
 * resources.
 */
package offline.music.songs.free.music.player.mob.contract;

import android.view.ViewGroup;

public interface BannerAd {

    void load();

    void showIn(ViewGroup bannerContainer);

    void setListener(AdListener2 listener);

    void destroy();

}
