/*
 * Contract for a full-screen ad that loads, shows, reports events and is destroyed.
 */
package offline.music.songs.free.music.player.mob.contract;

public interface InterstitialAd2 {

    void load();

    void setListener(AdListener2 listener);

    void show();

    void destroy();

}
