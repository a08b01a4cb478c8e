package offline.music.songs.free.music.player.service;

import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.dao.entity.Album;
import offline.music.songs.free.music.player.dao.entity.Artist;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/** Test host for the playback tests: a created PlayService bound for the screens, players that accept any source. */
public final class PlaybackSupport {

    public static final String ACTION = "online.oflline.music.player.local.player.";

    private PlaybackSupport() {
    }

    /** Makes io work synchronous, lets MediaPlayer play any source for an hour, creates PlayService and registers its binder. */
    public static PlayService startService() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        ShadowSettings.setCanDrawOverlays(true);
        // the preferences object and the screen observables outlive a test: start each in LOOP
        // mode with observables made for this test's application
        clearSingleton(offline.music.songs.free.music.player.ui.locker.receiver.ScreenStateObservable.class);
        clearSingleton(offline.music.songs.free.music.player.receiver.UnlockObservable.class);
        PrefsUtils.getPreferences().edit().putInt("play_mode", 0).remove("USE_IN_APP_PLAYER")
                .remove("settings_float_window_key").remove("VIDEO_WIFI_ONLY").remove("PREFS_KEY_TIMER_CLOSE_END").commit();
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayService.class), service.onBind(null));
        idle();
        return service;
    }

    private static void clearSingleton(Class<?> c) {
        try {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void reset() {
        RxJavaHooks.reset();
        ShadowMediaPlayer.resetStaticState();
    }

    /** Runs what is due on the main looper, plus a short span of time. */
    public static void idle() {
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
    }

    /** Replays the start intents recorded by the host into the service, as the system would. */
    public static void deliverStarts(PlayService service) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent i;
        while ((i = app.getNextStartedService()) != null) {
            if (i.getComponent() != null && PlayService.class.getName().equals(i.getComponent().getClassName())) {
                service.onStartCommand(i, 0, 1);
            }
        }
        idle();
    }

    public static Music local(String title) {
        Music m = new Music();
        m.setTitle(title);
        m.setPath("/sdcard/Music/" + title + ".mp3");
        m.setMusicType(Music.MusicType.LOCAL_MP3);
        m.setDuration(3_600_000);
        m.setArtist(new Artist(0L, "artist", ""));
        m.setAlbum(new Album(0L, "album", ""));
        return m;
    }
}
