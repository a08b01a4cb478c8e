/*
 * Gives static access to the single application instance and its application context, both taken
 * from SoundMusicApplication.getInstance(), so callers need no Context of their own.
 */
package offline.music.songs.free.music.player.utils;

import android.content.Context;

import offline.music.songs.free.music.player.application.SoundMusicApplication;

/**
 * Application context utils
 */

public class AppContextUtils {

    public static Context getContext() {
        return getApplication().getApplicationContext();
    }

    public static SoundMusicApplication getApplication() {
        return SoundMusicApplication.getInstance();
    }
}
