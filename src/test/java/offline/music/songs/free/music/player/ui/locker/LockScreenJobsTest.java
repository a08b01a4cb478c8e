/*
 * Runs the lock-screen flow under Robolectric against a PlayService started fresh in setUp and
 * cleared by reset() in tearDown. The test queues two local songs and broadcasts screen-off. It
 * then requires SoundScreenLockActivity to be the next started activity and builds that activity
 * from the same intent. Clicks on its next, play and camera views must reach the shared service or
 * start the camera.
 */
package offline.music.songs.free.music.player.ui.locker;

import android.content.Intent;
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
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.service.PlayService;

import static offline.music.songs.free.music.player.service.PlaybackSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenJobsTest {

    private PlayService service;
    /**
     * Both songs come from the support helper local; the title assertions below expect each song's
     * title to be the string passed to it.
     */
    private final Music a = local("a"), b = local("b");

    @Before
    public void setUp() {
        service = startService();
    }

    @After
    public void tearDown() {
        reset();
    }

    /** Screen off while playing opens the lock screen: music, controls and the camera shortcut. */
    @Test
    public void lockScreenOpensAndControls() {
        service.setPlayList(Arrays.asList(a, b));
        // Runs pending main-thread work so the queue is applied before the screen turns off.
        idle();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        // The shadow hands back and consumes the first recorded activity start, or null if none
        // was started, hence the assertNotNull.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SoundScreenLockActivity.class.getName(), started.getComponent().getClassName());

        // The activity is built from the intent the app itself sent, so it gets the same extras as
        // on a device.
        SoundScreenLockActivity lock = Robolectric.buildActivity(SoundScreenLockActivity.class, started).setup().get();
        idle();
        TextView title = lock.findViewById(R.id.tv_title);
        assertEquals("a", title.getText().toString());
        lock.findViewById(R.id.iv_next).performClick();
        idle();
        // After next, the service's current song and the shown title must both move to b.
        assertEquals(b, service.getCurrentMusic());
        assertEquals("b", title.getText().toString());
        // The service was playing, so the play view acts as pause here.
        lock.findViewById(R.id.iv_play).performClick();
        assertTrue(service.isPausing());
        // the camera shortcut opens the camera and closes the lock screen
        lock.findViewById(R.id.locker_camera).performClick();
        // The lock-screen intent was already consumed above, so the next recorded start is the
        // camera's.
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE, camera.getAction());
        assertTrue(lock.isFinishing());
    }
}
