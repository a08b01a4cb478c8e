/*
 * Callbacks an ad wrapper uses to report load, failure, display, click and close events.
 */
package offline.music.songs.free.music.player.mob.contract;

public interface AdListener2 {

    void onAdLoaded();

    void onAdFailed(String message, int code);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

}
