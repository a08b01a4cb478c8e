/*
 * Times one video load at a time. startTracking remembers a YouTube or local MP4 item and its
 * start time; stopTracking for that same object sends the elapsed whole seconds to analytics and
 * forgets it. Both methods lock the single shared instance.
 */
package offline.music.songs.free.music.player.analytics;

import com.raldeza.music.business.tracking.FirebaseTracker;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.dao.entity.Music;

/**
 * Measures how long a YouTube or video item takes from the play request until it is prepared.
 */
public class VideoLoadingTimer {

    private static final VideoLoadingTimer instance = new VideoLoadingTimer();

    private Music music;
    private long startTime;

    public static VideoLoadingTimer getInstance() {
        return instance;
    }

    public synchronized void startTracking(Music music) {
        if (music != null && (music.getMusicType() == Music.MusicType.YOUTUBE
                || music.getMusicType() == Music.MusicType.LOCAL_MP4)) {
            this.music = music;
            startTime = System.currentTimeMillis();
        } else {
            // Any other type, or null, drops the pending item, so a later stop for an earlier
            // video reports nothing.
            this.music = null;
        }
    }

    public synchronized void stopTracking(Music music) {
        // Compared by reference, so only the exact object passed to startTracking ends the timing;
        // an equal copy does not.
        if (music == null || music != this.music) {
            return;
        }
        // Integer division truncates: 2999 ms gives 2 seconds.
        long seconds = (System.currentTimeMillis() - startTime) / 1000;
        FirebaseTracker.track(SoundMusicApplication.getInstance(), "VIDEO_LOADING_TIME", "seconds", String.valueOf(seconds));
        // Cleared so that a repeated stop for the same item does not report twice.
        this.music = null;
    }
}
