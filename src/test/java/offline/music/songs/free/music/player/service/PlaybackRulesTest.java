package offline.music.songs.free.music.player.service;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.MusicDao;
import offline.music.songs.free.music.player.ui.timer.TimerManager;
import offline.music.songs.free.music.player.utils.PrefsUtils;

import static offline.music.songs.free.music.player.service.PlaybackSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Rules and error paths of the play service. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackRulesTest {

    private PlayService service;
    private final Music a = local("a"), b = local("b"), c = local("c");

    @Before
    public void setUp() {
        service = startService();
    }

    @After
    public void tearDown() {
        TimerManager.getInstance().stopTicking();
        TimerManager.getInstance().reset();
        reset();
    }

    private static Music youtube(String id) {
        Music m = local(id);
        m.setPath(id);
        m.setMusicType(Music.MusicType.YOUTUBE);
        return m;
    }

    /** A failing music is dropped from the list and the one after it plays. */
    @Test
    public void errorSkipsToNext() {
        service.setPlayList(Arrays.asList(a, b, c));
        idle();
        service.next();
        idle();
        assertEquals(b, service.getCurrentMusic());
        // b fails while playing
        service.onError(service.getCurrentPlayer(), 1, -1004);
        idle();
        assertEquals(Arrays.asList(a, c), service.getPlayList());
        assertEquals(c, service.getCurrentMusic());
    }

    /** The first music failing is dropped and the one that moved into its place plays, not the one after it. */
    @Test
    public void errorOnFirstPlaysTheNextOne() {
        service.setPlayList(Arrays.asList(a, b, c));
        idle();
        assertEquals(a, service.getCurrentMusic());
        service.onError(service.getCurrentPlayer(), 1, -1004);
        idle();
        assertEquals(Arrays.asList(b, c), service.getPlayList());
        assertEquals(b, service.getCurrentMusic());
    }

    /** A music left paused for a minute is stopped. */
    @Test
    public void longPauseStops() {
        service.setPlayList(Arrays.asList(a));
        idle();
        service.pause();
        idle();
        assertTrue(service.isPausing());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(service.isIdle());
    }

    /** A malformed file (-1007) is taken out of the list and the database, then the next music plays. */
    @Test
    public void malformedFileIsDeleted() {
        service.setPlayList(Arrays.asList(a, b, c));
        idle();
        service.next();
        idle();
        assertNotNull(b.getMusicId());
        service.onError(service.getCurrentPlayer(), 1, -1007);
        idle();
        assertEquals(Arrays.asList(a, c), service.getPlayList());
        assertEquals(c, service.getCurrentMusic());
        assertEquals(0, DatabaseManager.getInstance().getSession().getMusicDao().queryBuilder()
                .where(MusicDao.Properties.Path.eq(b.getPath())).count());
    }

    /** Without a network an error stops playback with the load-error toast instead of moving on. */
    @Test
    public void errorWhileOfflineStops() {
        service.setPlayList(Arrays.asList(a, b));
        idle();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        service.onError(service.getCurrentPlayer(), 1, -1004);
        idle();
        assertTrue(service.isIdle());
        assertEquals(Arrays.asList(b), service.getPlayList());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.online_config_load_error),
                ShadowToast.getTextOfLatestToast());
    }

    /** With "close at the end" on, the timer lets the song finish and then stops instead of playing on. */
    @Test
    public void timerClosesAfterTheSong() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(120_000, 0));
        service.setPlayList(Arrays.asList(a, b));
        idle();
        PrefsUtils.putBoolean("PREFS_KEY_TIMER_CLOSE_END", true);
        TimerManager.getInstance().start(60_000, -2);
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
        deliverStarts(service);
        assertTrue(service.isPlaying());
        assertTrue(TimerManager.getInstance().isFinished());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(service.isIdle());
        assertEquals(a, service.getCurrentMusic());
        assertEquals(-1, TimerManager.getInstance().getMode());
    }

    /** While the screen is locked YouTube items leave the list and the index follows; unlocking restores both. */
    @Test
    public void lockHidesYouTubeItems() {
        PrefsUtils.putBoolean("USE_IN_APP_PLAYER", true);
        Music y = youtube("vid00000001");
        service.setPlayListAt(Arrays.asList(a, y, b), 2);
        idle();
        assertEquals(b, service.getCurrentMusic());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(Arrays.asList(a, b), service.getPlayList());
        assertEquals(1, service.getCurrentIndex());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertEquals(Arrays.asList(a, y, b), service.getPlayList());
        assertEquals(2, service.getCurrentIndex());
    }

    /** Items the in-app player may not play are dropped, and the chosen index follows its music. */
    @Test
    public void unplayableItemsAreDropped() {
        service.setPlayListAt(Arrays.asList(youtube("vid00000001"), a, b), 2);
        idle();
        assertEquals(Arrays.asList(a, b), service.getPlayList());
        assertEquals(b, service.getCurrentMusic());
        assertTrue(service.isPlaying());
    }
}
