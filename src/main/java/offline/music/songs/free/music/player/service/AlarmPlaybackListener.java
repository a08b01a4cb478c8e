package offline.music.songs.free.music.player.service;

/**
 * What AlarmService tells the alarm and ring screens about the ring being played.
 */
public interface AlarmPlaybackListener {

    /** the ring is set, before it is prepared */
    void onDataReady();

    /** prepared and started; a video ring can take its surface now */
    void onPlayerReady();

    void onPlayerCompleted();

    void onPlayerError();
}
