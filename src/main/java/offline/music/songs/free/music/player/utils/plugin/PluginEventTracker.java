package offline.music.songs.free.music.player.utils.plugin;

import com.raldeza.music.business.tracking.FirebaseTracker;

import offline.music.songs.free.music.player.application.SoundMusicApplication;

/**
 * Reports the plug-in host's events (install, start, messages) to analytics.
 */
public class PluginEventTracker {

    public static void track(String event) {
        FirebaseTracker.track(SoundMusicApplication.getInstance(), "Plugin", "string", event);
    }
}
