package offline.music.songs.free.music.player.utils.trigger;

import android.content.Context;

import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.utils.PrefsUtils;

/**
 * The offline cache of one online source (SoundCloud or YouTube): on while the server's switch
 * for the source is on; it follows the music being cached and when its play started.
 */
public class TriggerStrategy {

    private final String switchKey;
    private Music music;
    private long startTime = -1;

    TriggerStrategy(String switchKey) {
        this.switchKey = switchKey;
    }

    public boolean shouldTrigger(Context context) {
        return PrefsUtils.getBoolean(switchKey, false);
    }

    public void onMusicChanged(Music music, Context context) {
        this.music = music;
        startTime = -1;
    }

    /** -1 when the play was stopped. */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void reset() {
        music = null;
        startTime = -1;
    }
}
