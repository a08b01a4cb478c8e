package offline.music.songs.free.music.player.data;

/**
 * When the offline reminder was last shown and how often it was shown that day.
 */
public class MusicPlayState {

    private long playTime;
    private int playCount;

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }
}
