package offline.music.songs.free.music.player.play;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.service.PlayService;

/**
 * Holds playback while a full-screen or native ad is shown, and lets it go on when the ad
 * closes. Only music that was playing when the ad came up is resumed.
 */
public class PlayerController {

    private static volatile boolean adShowing;
    private static volatile boolean pausedByAd;

    /**
     * An ad is shown: playing music pauses until resumePlayback.
     */
    public static void pausePlayback() {
        adShowing = true;
        PlayService service = FloatWindowManager.getInstance().getPlayService();
        if (service != null && (service.isPlaying() || service.isPreparing())) {
            service.pauseOrStop();
            pausedByAd = true;
        }
    }

    /**
     * The ad closed: music it paused plays on.
     */
    public static void resumePlayback() {
        adShowing = false;
        if (pausedByAd) {
            pausedByAd = false;
            PlayService.sendActionToService(SoundMusicApplication.getInstance(),
                    "online.oflline.music.player.local.player.ACTION_MEDIA_PLAY_PAUSE");
        }
    }

    /**
     * The service paused or stopped. Outside an ad that was the user's choice, so nothing is
     * resumed later.
     */
    public static void notifyPlayViewChanged() {
        if (!adShowing) {
            pausedByAd = false;
        }
    }
}
