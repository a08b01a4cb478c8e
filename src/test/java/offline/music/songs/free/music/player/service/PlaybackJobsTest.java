/*
 * Drives the play service end to end under Robolectric: queue controls, intent actions, an online
 * stream, notification actions, and the headset and Wi-Fi watchers. Each test gets a service from
 * `PlaybackSupport.startService` and acts on it through direct calls, start intents or broadcasts.
 * It then runs queued main-looper work with `idle` before asserting on the current music, the play
 * state, notifications or database rows. Recorded start intents reach the service only through
 * `deliverStarts`, and direct `onStartCommand` calls pass their own start ids. Work off the main
 * thread is awaited by polling in real time, with short sleeps, up to a deadline.
 */
package offline.music.songs.free.music.player.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Album;
import offline.music.songs.free.music.player.dao.entity.Artist;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTableDao;
import offline.music.songs.free.music.player.enums.PlayMode;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.stubserver.StubServer;

import static offline.music.songs.free.music.player.service.PlaybackSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {

    private PlayService service;
    /**
     * Built by `local`, so each song is a one-hour local mp3, which lets seeks and pauses happen
     * mid-song.
     */
    private final Music a = local("a"), b = local("b"), c = local("c");

    @Before
    public void setUp() {
        service = startService();
    }

    @After
    public void tearDown() {
        reset();
    }

    /** Queue, play/pause, next/previous with wrap, seek, play modes, recent-play rows. */
    @Test
    public void queueControlsAndModes() {
        // Setting a list starts the first item at once; `idle` lets the player report that it is
        // playing.
        service.setPlayList(Arrays.asList(a, b, c));
        idle();
        assertTrue(service.isPlaying());
        assertEquals(a, service.getCurrentMusic());
        service.next();
        idle();
        assertEquals(b, service.getCurrentMusic());
        // Stepping back from b gives a, and stepping back again from the first item wraps to the
        // last, c.
        service.previous();
        service.previous();
        idle();
        assertEquals(c, service.getCurrentMusic());
        // 120 000 ms lies well inside the one-hour duration that `startService` gives every
        // source.
        service.seekTo(120_000);
        idle();
        assertTrue(service.getPlayPosition() >= 120_000);
        // `play` toggles: while playing it pauses synchronously, so no `idle` is needed before the
        // check; the second call resumes.
        service.play();
        assertTrue(service.isPausing());
        service.play();
        idle();
        assertTrue(service.isPlaying());

        // `getPlayMode` follows the stored preference, so writing the index alone switches the
        // mode.
        PrefsUtils.setPlayModeIndex(PlayMode.SINGLE.ordinal());
        assertEquals(PlayMode.SINGLE, service.getPlayMode());
        // In SINGLE mode `next` keeps the current song, c.
        service.next();
        idle();
        assertEquals(c, service.getCurrentMusic());
        // Switching cycles SINGLE to LOOP, then LOOP to SHUFFLE.
        service.switchPlayMode();
        assertEquals(PlayMode.LOOP, service.getPlayMode());
        service.switchPlayMode();
        assertEquals(PlayMode.SHUFFLE, service.getPlayMode());
        service.next();
        idle();
        // A shuffle pick cannot be predicted, so only membership in the queue is checked.
        assertTrue(service.getPlayList().contains(service.getCurrentMusic()));

        // every played music has a row in the recent-play list
        PlayList recent = DatabaseManager.getInstance().getSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_PLAY.ordinal())).unique();
        long rows = DatabaseManager.getInstance().getSession().getPlayMusicTableDao().queryBuilder()
                .where(PlayMusicTableDao.Properties.PlayListId.eq(recent.getPlayListId())).count();
        // a, b and c were each played, some more than once, so three rows means one row per
        // distinct song.
        assertEquals(3, rows);
    }

    /** The intent actions as the notification, widget and timer send them. */
    @Test
    public void intentActions() {
        service.setPlayList(Arrays.asList(a, b, c));
        idle();
        // Sends the action as the notification and timer do: the host records a start intent,
        // which `deliverStarts` passes to the service.
        PlayService.sendActionToService(RuntimeEnvironment.getApplication(), ACTION + "ACTION_MEDIA_NEXT");
        deliverStarts(service);
        assertEquals(b, service.getCurrentMusic());
        // The _NOTIFY variants act like the plain ones; from b, previous gives a.
        service.onStartCommand(new Intent(ACTION + "ACTION_MEDIA_PREVIOUS_NOTIFY"), 0, 2);
        idle();
        assertEquals(a, service.getCurrentMusic());
        service.onStartCommand(new Intent(ACTION + "ACTION_MEDIA_PLAY_PAUSE"), 0, 3);
        assertTrue(service.isPausing());
        service.onStartCommand(new Intent(ACTION + "ACTION_MEDIA_PLAY_PAUSE_NOTIFY"), 0, 4);
        idle();
        assertTrue(service.isPlaying());
        service.onStartCommand(new Intent(ACTION + "ACTION_SHUFFLE"), 0, 5);
        assertEquals(PlayMode.SHUFFLE, service.getPlayMode());
        // Stop leaves the service idle rather than paused.
        service.onStartCommand(new Intent(ACTION + "ACTION_MEDIA_STOP"), 0, 6);
        assertTrue(service.isIdle());
    }

    /** A YouTube item's stream address comes from the stand-in server, then it plays. */
    @Test
    public void onlineStreamFromServer() throws Exception {
        // Starts the server and points the app's requests at it; `finally` stops it even when an
        // assertion fails.
        StubServer server = StubServer.startAndPoint();
        try {
            // Without the in-app player preference such items are dropped from the list, as
            // `unplayableItemsAreDropped` shows.
            PrefsUtils.putBoolean("USE_IN_APP_PLAYER", true);
            PrefsUtils.putBoolean("settings_float_window_key", true);
            Music video = new Music();
            video.setTitle("online");
            video.setPath("vid00000001");
            video.setMusicType(Music.MusicType.YOUTUBE);
            video.setArtist(new Artist(0L, "artist", ""));
            video.setAlbum(new Album(0L, "album", ""));
            service.setPlayList(Arrays.asList(video));
            // The stream address arrives off the main thread, so the loop polls for up to ten real
            // seconds, running main-looper work each round.
            long end = System.currentTimeMillis() + 10_000;
            while (!service.isPlaying() && System.currentTimeMillis() < end) {
                idle();
                Thread.sleep(50);
            }
            assertTrue(service.isPlaying());
            // The server log is the failure message, and it must show that the item's path was
            // requested.
            assertTrue(server.getLog().toString(), server.getLog().toString().contains("vid00000001"));
        } finally {
            server.stop();
        }
    }

    /** The media notification shows the music; its next/favourite/play-pause/close actions work. */
    @Test
    public void mediaNotificationActions() throws Exception {
        service.setPlayList(Arrays.asList(a, b, c));
        idle();
        // The title is read from the posted notification once loaded, not from the service.
        assertEquals("a", notificationTitle());
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("offline.music.songs.free.music.player.notification.ACTION_NEXT"));
        idle();
        // The notification receiver issues a start intent, so it has to be passed to the service
        // before b becomes current.
        deliverStarts(service);
        assertEquals(b, service.getCurrentMusic());
        app.sendBroadcast(new Intent("offline.music.songs.free.music.player.notification.ACTION_FAVORITE"));
        idle();
        // The favourite action stores the current song, b, in the database.
        assertTrue(DatabaseManager.getInstance().containsMusic(b));
        app.sendBroadcast(new Intent("offline.music.songs.free.music.player.notification.ACTION_PLAY_PAUSE"));
        idle();
        deliverStarts(service);
        assertTrue(service.isPausing());
        // closed while playing: playback stops and nothing posts the notification again
        app.sendBroadcast(new Intent("offline.music.songs.free.music.player.notification.ACTION_PLAY_PAUSE"));
        idle();
        deliverStarts(service);
        assertTrue(service.isPlaying());
        app.sendBroadcast(new Intent("offline.music.songs.free.music.player.notification.ACTION_CANCEL"));
        // About one second of real time with looper runs in between, so late work gets its chance
        // to post again before the check.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50); // the cover of a post that was still loading arrives
        }
        assertTrue(service.isIdle());
        // Id 1 is the media notification, the same one `notificationTitle` reads.
        assertNull(shadowOf(notifications()).getNotification(1));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The title in the posted media notification, once its cover and text are loaded. */
    private static String notificationTitle() {
        // Polls for up to ten real seconds, because the cover and text load off the main thread.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            Notification n = shadowOf(notifications()).getNotification(1);
            // The big content view is absent until the full notification has been built.
            if (n != null && n.bigContentView != null) {
                // Inflating the remote views into a throwaway parent gives a real view whose text
                // can be read.
                View v = n.bigContentView.apply(RuntimeEnvironment.getApplication(),
                        new FrameLayout(RuntimeEnvironment.getApplication()));
                CharSequence t = ((TextView) v.findViewById(R.id.play_notify_name)).getText();
                // The empty-content placeholder is skipped, so only a real song title ends the
                // wait.
                if (t.length() > 0 && !t.toString().equals(RuntimeEnvironment.getApplication()
                        .getString(R.string.notification_empty_content))) {
                    return t.toString();
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        // Null on timeout makes the caller's `assertEquals` fail, showing the title never
        // appeared.
        return null;
    }

    /** A plugged headset shows the headset tip, a pulled one pauses; Wi-Fi-only pauses online music on mobile data. */
    @Test
    public void headsetAndWifiOnlyWatcher() {
        Context app = RuntimeEnvironment.getApplication();
        service.setPlayList(Arrays.asList(a, b));
        idle();
        // A state extra of 1 reports a plugged headset; the service answers by posting
        // notification 3.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle();
        assertNotNull(shadowOf(notifications()).getNotification(3));
        // This broadcast is the platform's signal that audio output is about to move off the
        // headset, and the service pauses on it.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        deliverStarts(service);
        assertTrue(service.isPausing());

        Music online = local("online");
        online.setMusicType(Music.MusicType.SOUND_CLOUD);
        // Any path plays, because the shadow player accepts every source; only the SOUND_CLOUD
        // type marks the song as online.
        online.setPath("http://127.0.0.1:1/media/online.wav");
        service.setPlayList(Arrays.asList(online));
        idle();
        assertTrue(service.isPlaying());
        PrefsUtils.putBoolean("VIDEO_WIFI_ONLY", true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes mobile data the active network, so the Wi-Fi-only rule applies once the broadcast
        // below arrives.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent("android.net.wifi.WIFI_STATE_CHANGED"));
        // Advances the main looper five seconds so work posted with a delay also runs before the
        // pause is checked.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(service.isPausing());
    }
}
