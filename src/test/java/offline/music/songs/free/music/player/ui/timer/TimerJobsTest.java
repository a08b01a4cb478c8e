/*
 * Tests the sleep timer against a running PlayService started through PlaybackSupport helpers.
 * Each test opens SoundTimerFragment by passing its class in the FRAGMENT_OPEN extra of a
 * SoundBannerActivity intent, clicks a timer item and checks TimerManager's mode and remaining
 * time. The first test advances the main looper's clock past the 15 minutes and sees playback
 * stop, while the second checks the custom dialog's initial and wheel-picked values. TimerManager
 * is a singleton, so it is stopped and reset around every test.
 */
package offline.music.songs.free.music.player.ui.timer;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.raldeza.music.uikit.widget.pickerview.wheel.WheelView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.play.activity.SoundBannerActivity;
import offline.music.songs.free.music.player.service.PlayService;

import static offline.music.songs.free.music.player.service.PlaybackSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TimerJobsTest {

    private PlayService service;

    @Before
    public void setUp() {
        service = startService();
        // Stopped before reset so no running tick changes the state just cleared.
        TimerManager.getInstance().stopTicking();
        TimerManager.getInstance().reset();
    }

    @After
    public void tearDown() {
        TimerManager.getInstance().stopTicking();
        // This unqualified reset() is PlaybackSupport's, from the static import, not
        // TimerManager's.
        reset();
    }

    /** A 15-minute timer picked on the timer screen stops playback when it runs out. */
    @Test
    public void timerStopsPlayback() {
        service.setPlayList(Arrays.asList(local("a"), local("b")));
        idle();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SoundBannerActivity.class)
                .putExtra("FRAGMENT_OPEN", SoundTimerFragment.class);
        FragmentActivity host = Robolectric.buildActivity(SoundBannerActivity.class, open).setup().get();
        idle();
        host.findViewById(R.id.timer_item_fifteen).performClick();
        // The fifteen-minute item sets mode 15.
        assertEquals(15, TimerManager.getInstance().getMode());
        // After 14 of the 15 minutes playback must still be running; deliverStarts() is called
        // after each clock advance, before the service state is read.
        ShadowLooper.idleMainLooper(14, TimeUnit.MINUTES);
        deliverStarts(service);
        assertTrue(service.isPlaying());
        // 14 + 2 = 16 minutes passes the 15-minute limit, so the service is idle and the mode is
        // back to -1.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        deliverStarts(service);
        assertTrue(service.isIdle());
        assertEquals(-1, TimerManager.getInstance().getMode());
    }

    /** The custom timer starts at the time its dialog shows, or at the minute picked on its wheel. */
    @Test
    public void customTimerStartsAtShownOrPickedTime() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SoundBannerActivity.class)
                .putExtra("FRAGMENT_OPEN", SoundTimerFragment.class);
        FragmentActivity host = Robolectric.buildActivity(SoundBannerActivity.class, open).setup().get();
        idle();
        host.findViewById(R.id.timer_item_customize).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // Mode -2 marks a custom timer; OK without touching the wheel keeps the dialog's initial
        // time.
        assertEquals(-2, TimerManager.getInstance().getMode());
        // 30 * 60000 + 1000 = 1,801,000 ms: the 30 minutes shown plus one second.
        assertEquals(30 * 60000L + 1000, TimerManager.getInstance().getRemainingMillis());

        host.findViewById(R.id.timer_item_customize).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.minute)).setCurrentItem(44); // the row that reads 45
        dialog.findViewById(R.id.ok_btn).performClick();
        // 45 * 60000 + 1000 = 2,701,000 ms for the minute row read as 45.
        assertEquals(45 * 60000L + 1000, TimerManager.getInstance().getRemainingMillis());
    }
}
