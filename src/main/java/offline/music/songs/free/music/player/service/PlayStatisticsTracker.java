package offline.music.songs.free.music.player.service;

import com.raldeza.music.business.tracking.FirebaseTracker;

import offline.music.songs.free.music.player.dao.entity.Music;

/**
 * Sums the time the service spends playing. track() is called on every change of the play
 * state; the playing time of a service run is reported on release().
 */
public class PlayStatisticsTracker {

    private final PlayService service;
    private long playingSince = -1;
    private long playedMillis;

    public PlayStatisticsTracker(PlayService service) {
        this.service = service;
    }

    public void track() {
        long now = System.currentTimeMillis();
        if (playingSince > 0) {
            playedMillis += now - playingSince;
        }
        playingSince = service.isPlaying() ? now : -1;
    }

    public void trackStart(Music music, int listSize) {
        if (music != null) {
            FirebaseTracker.track(service, "PLAY_START", String.valueOf(music.getMusicType()), String.valueOf(listSize));
        }
    }

    public void release() {
        track();
        if (playedMillis > 0) {
            FirebaseTracker.track(service, "PLAY_TIME", "seconds", String.valueOf(playedMillis / 1000));
        }
        playedMillis = 0;
        playingSince = -1;
    }
}
