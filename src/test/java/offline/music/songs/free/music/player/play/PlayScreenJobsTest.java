/*
 * Robolectric tests that drive the player screens against a live PlayService and then check the
 * service state and the views. Before each test, the statically imported startService supplies a
 * fresh service, and reset runs after each one. JUnit builds a new test instance per method, so
 * the two Music fields are also fresh. After each UI action or playlist change, a test calls
 * idle() before it reads the outcome. The cover test instead polls with waitFor, because its
 * backgrounds appear only after repeated idling with real time passing.
 */
package offline.music.songs.free.music.player.play;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.enums.PlayMode;
import offline.music.songs.free.music.player.play.activity.SoundFullScreenActivity;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.play.fragment.SoundPlayingBottomFragment;
import offline.music.songs.free.music.player.service.PlayService;

import static offline.music.songs.free.music.player.service.PlaybackSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayScreenJobsTest {

    private PlayService service;
    /**
     * Two local tracks. The title view is expected to show the string each one was built from, and
     * the tests compare them with service results by equality.
     */
    private final Music a = local("a"), b = local("b");

    @Before
    public void setUp() {
        // Later calls in a test, such as setPlayList and onBind, go to this instance.
        service = startService();
    }

    @After
    public void tearDown() {
        // Runs after every test, failing ones included, so the next test starts from the state
        // that reset leaves.
        reset();
    }

    /** The now-playing screen shows the music; next, play/pause, mode, favourite, full screen, share, equalizer and the queue sheet work. */
    @Test
    public void nowPlayingControls() {
        service.setPlayList(Arrays.asList(a, b));
        // Lets the playlist change settle before the screen is built, so the first track "a" is
        // current when the title is read.
        idle();
        Activity screen = Robolectric.buildActivity(SoundPlayActivity.class).setup().get();
        idle();
        TextView title = screen.findViewById(R.id.tv_title);
        assertEquals("a", title.getText().toString());
        // Skipping to the next track must move both the service and the title to b.
        screen.findViewById(R.id.iv_next).performClick();
        idle();
        assertEquals(b, service.getCurrentMusic());
        assertEquals("b", title.getText().toString());
        // No idle follows, so the pause must take effect synchronously within the click.
        screen.findViewById(R.id.iv_play).performClick();
        assertTrue(service.isPausing());
        // A single click on the mode button is expected to land on SHUFFLE.
        screen.findViewById(R.id.iv_mode).performClick();
        assertEquals(PlayMode.SHUFFLE, service.getPlayMode());
        // Marks the current track, b, as a favourite, which is checked through the database.
        screen.findViewById(R.id.iv_favorites).performClick();
        idle();
        assertTrue(DatabaseManager.getInstance().containsMusic(b));
        screen.findViewById(R.id.iv_fullscreen).performClick();
        // getNextStartedActivity removes the intent it returns, so each check reads the intent
        // started by the click just before it.
        assertEquals(SoundFullScreenActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.iv_share).performClick();
        assertEquals(android.content.Intent.ACTION_CHOOSER,
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getAction());
        // an audio song's low-power button opens the equalizer (a video's opens the lock screen)
        screen.findViewById(R.id.iv_low_power).performClick();
        assertEquals(offline.music.songs.free.music.player.ui.equalizer.SoundEqualizerActivity.class,
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getSerializableExtra("FRAGMENT_OPEN"));
        screen.findViewById(R.id.iv_playing).performClick();
        idle();
        // The queue sheet is looked up by the empty tag, as it stands.
        Fragment sheet = ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("");
        assertTrue(sheet instanceof SoundPlayingBottomFragment);
        offline.music.songs.free.music.player.binding.PlayQueueBinding queue =
                android.databinding.DataBindingUtil.getBinding(sheet.getView());
        // The queue adapter lists both tracks of the playlist.
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter) queue.recyclerView.getAdapter()).getData().size());
        // Clearing the queue must both empty the playlist and leave the service idle.
        queue.clearButton.performClick();
        assertTrue(service.getPlayList().isEmpty());
        assertTrue(service.isIdle());
    }

    /** The home-screen shortcut opens the player and plays the local songs, even when they load before the service is bound. */
    @Test
    public void shortcutPlaysLocalSongsLoadedBeforeBinding() {
        // The songs are stored before the screen exists, so they are ready before any connection.
        DatabaseManager.getInstance().getSession().getMusicDao().insertInTx(a, b);
        ComponentName component = new ComponentName(RuntimeEnvironment.getApplication(), PlayService.class);
        // the binding has not delivered yet: Robolectric connects with no binder
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(component, null);
        SoundPlayActivity screen = Robolectric.buildActivity(SoundPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SoundPlayActivity.class).putExtra("form_shortcut", true)).setup().get();
        idle();
        // The connection is delivered by hand only after the load has had time to run. The
        // playlist must then hold the stored songs in insertion order.
        screen.onServiceConnected(component, service.onBind(null));
        idle();
        assertEquals(Arrays.asList(a, b), service.getPlayList());
    }

    /** A new track's blurred cover fades in over the last cover alone, not over every earlier one. */
    @Test
    public void coverFadeStartsFromTheLastCover() throws Exception {
        // Distinct album ids give each track its own album-art URI.
        a.setAlbum(new offline.music.songs.free.music.player.dao.entity.Album(1L, "one", ""));
        b.setAlbum(new offline.music.songs.free.music.player.dao.entity.Album(2L, "two", ""));
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // An 8 by 8 PNG serves as the art for both albums.
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // the media store holds an image as each album's art
        for (long album : new long[] {1, 2}) {
            // The supplier builds a new stream on every call, so the art can be read more than
            // once.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                    offline.music.songs.free.music.player.utils.MusicUtils.getAlbumArtUri(album),
                    () -> new java.io.ByteArrayInputStream(png.toByteArray()));
        }
        service.setPlayList(Arrays.asList(a, b));
        idle();
        Activity screen = Robolectric.buildActivity(SoundPlayActivity.class).setup().get();
        // The first child of the content frame is the view whose background shows the blurred
        // cover.
        android.view.View root = ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> root.getBackground() instanceof TransitionDrawable);
        android.graphics.drawable.Drawable first = root.getBackground();
        screen.findViewById(R.id.iv_next).performClick();
        // The wait ends only when a new transition has replaced the first one.
        waitFor(() -> root.getBackground() != first && root.getBackground() instanceof TransitionDrawable);
        // Layer 0 must be the previous cover itself. If it were a transition, the fades would nest
        // one level deeper with each track.
        assertFalse(((TransitionDrawable) root.getBackground()).getDrawable(0) instanceof TransitionDrawable);
    }

    /**
     * Polls cond for up to 10 seconds, idling the looper and sleeping 20 ms each round. The
     * condition is checked before the deadline, so a true result never fails. For example, if cond
     * first holds on its third call, about 40 ms later, the loop exits without failing.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    /** A video plays in the float window; the full-screen screen takes the picture and controls playback. */
    @Test
    public void floatWindowAndFullScreen() {
        Music video = local("clip");
        video.setPath("/sdcard/Movies/clip.mp4");
        video.setMusicType(Music.MusicType.LOCAL_MP4);
        // These preferences turn on the in-app player and the float window, which the video needs.
        offline.music.songs.free.music.player.utils.PrefsUtils.putBoolean("USE_IN_APP_PLAYER", true);
        offline.music.songs.free.music.player.utils.PrefsUtils.putBoolean("settings_float_window_key", true);
        service.setPlayList(Arrays.asList(video, a));
        idle();
        // Setting the playlist starts the first item, the video, and attaches the float window.
        assertTrue(service.isPlaying());
        assertTrue(FloatWindowManager.getInstance().isAttached());

        Activity full = Robolectric.buildActivity(SoundFullScreenActivity.class).setup().get();
        idle();
        android.view.ViewGroup container = (android.view.ViewGroup)
                ((android.view.ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
        // The full-screen container must hold at least one child, the picture taken from the float
        // window.
        assertTrue(container.getChildCount() > 0);
        full.findViewById(R.id.iv_play).performClick();
        assertTrue(service.isPausing());
        full.findViewById(R.id.iv_next).performClick();
        idle();
        // Skipping to the audio track a must also detach the float window.
        assertEquals(a, service.getCurrentMusic());
        assertFalse(FloatWindowManager.getInstance().isAttached());
    }
}
