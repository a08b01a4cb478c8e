/*
 * Drives the alarm feature end to end under Robolectric: the alarm list and editor fragments
 * inside SoundBannerActivity, the ring picker, the stored AlarmClock rows, the AlarmManager
 * schedule, the ringing SoundAlarmActivity with its vibration and AlarmService player, and
 * AlarmController's trigger-time arithmetic. Each test starts from setUp, which makes IO work
 * synchronous, stores one local song and binds AlarmService in process. tearDown undoes the
 * scheduler hook and drops AlarmController's singleton so the next test builds a fresh one. Checks
 * read the database directly through stored() and the shadow AlarmManager, and idle() runs posted
 * main-thread work between steps.
 */
package offline.music.songs.free.music.player.ui.alarm;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldeza.music.uikit.widget.pickerview.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.AlarmClock;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.play.activity.SoundBannerActivity;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.service.AlarmService;
import offline.music.songs.free.music.player.ui.alarm.activity.SoundAlarmActivity;
import offline.music.songs.free.music.player.ui.alarm.activity.SoundAlarmAddActivity;
import offline.music.songs.free.music.player.ui.alarm.activity.SoundAlarmEditActivity;
import offline.music.songs.free.music.player.ui.alarm.activity.SoundRingActivity;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alarm list, editor and ring picker, and an alarm going off, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {
    /**
     * The Robolectric application; its shadow records the activity starts and service bindings the
     * tests check.
     */
    private Application app;
    /**
     * Shadow of the system AlarmManager; the tests read what the app scheduled through
     * peekNextScheduledAlarm and getScheduledAlarms, and deliver an alarm with fireAlarm.
     */
    private ShadowAlarmManager alarms;
    private File song;
    /**
     * Built once per test and bound in process; playerOfAlarmService reads its player field.
     */
    private AlarmService alarmService;

    @Before
    public void setUp() throws Exception {
        // IO-scheduled Rx work runs on the calling thread, so database reads and writes finish
        // before the next assertion.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // a local song in the library: the ring picker's local list and the alarm's music
        song = new File(app.getFilesDir(), "wake.mp3");
        // An empty file is enough, because ShadowMediaPlayer takes its playback facts from the
        // media info registered below.
        song.createNewFile();
        Music m = new Music();
        m.setTitle("Wake Song");
        m.setPath(song.getAbsolutePath());
        m.setMusicType(Music.MusicType.LOCAL_MP3);
        DatabaseManager.getInstance().getSession().getMusicDao().insert(m);
        // Duration 60000 ms and no preparation delay, so a player opening this path prepares at
        // once and has a minute to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // the alarm's player service binds in process (host: Robolectric hands out the binder we give it)
        alarmService = Robolectric.buildService(AlarmService.class).create().get();
        // Any bindService call to AlarmService now receives this instance's binder, so the player
        // the ringing test checks is the one inside alarmService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AlarmService.class), alarmService.onBind(null));
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the immediate IO scheduler so it does not carry over into later tests.
        RxJavaHooks.reset();
        // process-wide singleton holding the database session of this test's application
        Field f = AlarmController.class.getDeclaredField("instance");
        f.setAccessible(true);
        // A static field is set with a null target, so this clears the singleton before the next
        // test.
        f.set(null, null);
    }

    private static void idle() {
        // Runs the tasks already due on the main looper; clicks, dialogs and broadcasts post work
        // there that the assertions depend on.
        ShadowLooper.idleMainLooper();
    }

    private static void click(View root, int id) {
        // The view must lie under root, which is why the label dialog's OK is looked up from its
        // own root view.
        root.findViewById(id).performClick();
        idle();
    }

    private List<AlarmClock> stored() {
        // Loads every stored alarm row straight from the DAO, so checks see what was saved rather
        // than what a screen shows.
        return DatabaseManager.getInstance().getSession().getAlarmClockDao().loadAll();
    }

    @Test
    public void listEditorAndRingPicker() {
        // the alarm list as the app opens it outside the main page (AppNavigator.showFragment)
        AppNavigator.showFragment(app, SoundAlarmAddActivity.class, null);
        // Robolectric records the activity start that showFragment makes; building the host from
        // that recorded intent opens the list as the intent asks.
        SoundBannerActivity main = Robolectric.buildActivity(SoundBannerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        SoundAlarmAddActivity list = main.findFragment(SoundAlarmAddActivity.class);
        // No alarms are stored yet, so the list shows its empty view.
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.alarm_add_empty).getVisibility());

        click(list.getView(), R.id.action_alarm_add);
        SoundAlarmEditActivity editor = main.findFragment(SoundAlarmEditActivity.class);
        // The wheels below are set without touch events; items 6 and 45 come back as hour 6 and
        // minute 45 in the saved alarm.
        View ed = editor.getView();
        ((WheelView) ed.findViewById(R.id.hour)).setCurrentItem(6);
        ((WheelView) ed.findViewById(R.id.minute)).setCurrentItem(45);
        // The saved weeks string 2,3,4,5,6, holds Calendar day numbers Monday (2) to Friday (6),
        // so after these two taps Sunday (1) and Saturday (7) are left out.
        click(ed, R.id.week_item_sun);
        click(ed, R.id.week_item_sat);
        // Vibrate ends up false in the saved alarm after this single tap.
        click(ed, R.id.alarm_edit_vibrate);
        click(ed, R.id.alarm_edit_snooze);
        // Moves the looper clock a second on so delayed work posted by the snooze tap runs before
        // the five-minute option is tapped.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Gives the nap interval of 5 asserted after saving.
        click(ed, R.id.alarm_edit_snooze_five);
        click(ed, R.id.alarm_edit_label);
        Dialog label = ShadowDialog.getLatestDialog();
        ((EditText) label.findViewById(R.id.label_edit)).setText("Gym");
        // The OK button sits in the dialog's own window, so click searches from that window's root
        // view.
        click(label.findViewById(R.id.ok_btn).getRootView(), R.id.ok_btn);

        // ring picker: the local song is listed; picking it and going back hands it to the editor
        click(ed, R.id.alarm_edit_ring);
        SoundRingActivity picker = main.findFragment(SoundRingActivity.class);
        assertNotNull(picker);
        RecyclerView rings = picker.getView().findViewById(R.id.recycler_view);
        // A RecyclerView has no row views until it is measured and laid out; without these calls
        // findViewHolderForAdapterPosition returns null.
        rings.measure(1000, 1000);
        rings.layout(0, 0, 1000, 1000);
        // Row 0 is the song inserted in setUp, the only local music in the library.
        rings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ring_item_root).performClick();
        idle();
        // Back closes the picker and returns to the editor, whose ring row must now name the
        // chosen song.
        main.onBackPressed();
        idle();
        assertEquals("Wake Song", ((TextView) ed.findViewById(R.id.alarm_edit_ring).findViewById(R.id.alarm_edit_item_value)).getText().toString());

        // Saving both writes the row and schedules it, as the AlarmManager check below shows.
        click(ed, R.id.alarm_edit_ok);
        List<AlarmClock> saved = stored();
        assertEquals(1, saved.size());
        AlarmClock a = saved.get(0);
        assertEquals(6, a.getHour());
        assertEquals(45, a.getMinute());
        assertEquals("2,3,4,5,6,", a.getWeeks());
        assertEquals("Gym", a.getLabel());
        assertEquals(5, a.getNapInterval());
        assertFalse(a.getVibrate());
        assertEquals(song.getAbsolutePath(), a.getRingUrl());
        assertTrue(a.isOnOff());
        // The scheduled trigger must equal the controller's own computation for 6:45 on the saved
        // weekdays, tying the editor's save to the schedule.
        assertEquals(AlarmController.getInstance().computeNextTriggerTime(6, 45, a.getWeeks()),
                alarms.peekNextScheduledAlarm().triggerAtTime);

        // the row's switch turns it off (and cancels it); a long press then the bin deletes it
        RecyclerView rv = list.getView().findViewById(R.id.alarm_add_recycler);
        // Laid out before taking row 0, for the same reason as the picker list.
        rv.measure(1000, 2000);
        rv.layout(0, 0, 1000, 2000);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.alarm_item_switch).performClick();
        idle();
        assertFalse(stored().get(0).isOnOff());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        row.performLongClick();
        idle();
        // The long press changes the row, so the list is laid out again and a fresh holder is
        // taken before its delete icon is clicked.
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.alarm_item_del).performClick();
        idle();
        // Deleting asks for confirmation; the row is removed only through the dialog's OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        idle();
        assertTrue(stored().isEmpty());
    }

    @Test
    public void alarmGoesOffRingsAndSnoozes() {
        // the app's start binds PlayService, which registers the alarm receiver (Robolectric does not run it)
        Robolectric.buildService(offline.music.songs.free.music.player.service.PlayService.class).create();
        // Empty weeks makes this a one-time alarm; nap on with an interval of 10 minutes is what
        // the snooze check measures.
        AlarmClock clock = new AlarmClock();
        clock.setHour(7);
        clock.setMinute(0);
        clock.setWeeks("");
        clock.setOnOff(true);
        clock.setVibrate(true);
        clock.setNap(true);
        clock.setNapInterval(10);
        clock.setRingName("Wake Song");
        clock.setRingUrl(song.getAbsolutePath());
        clock.setIsLocal(true);
        DatabaseManager.getInstance().getSession().getAlarmClockDao().insert(clock);
        // Schedules from the stored rows, so the insert has to come first.
        AlarmController.getInstance().scheduleAllAlarms();
        idle();
        ShadowAlarmManager.ScheduledAlarm due = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmController.getInstance().computeNextTriggerTime(7, 0, ""), due.triggerAtTime);

        // Delivers the pending alarm as if its time had come; idle then runs the receiver's
        // main-thread work.
        alarms.fireAlarm(due);
        idle();
        // a one-time alarm is switched off once it went off, and the ringing screen opens
        assertFalse(stored().get(0).isOnOff());
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(SoundAlarmActivity.class.getName(), ring.getComponent().getClassName());
        // Built from the recorded intent, which carries the alarm that went off.
        ActivityController<SoundAlarmActivity> ringing = Robolectric.buildActivity(SoundAlarmActivity.class, ring).setup();
        SoundAlarmActivity screen = ringing.get();
        idle();
        // getEnabled is true while the ringing screen is up, the state the last test sets by hand.
        assertTrue(AlarmController.getInstance().getEnabled());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue("the alarm's song plays", playerOfAlarmService().isPlaying());

        // snooze: re-armed nap minutes from now, the screen closes
        long before = System.currentTimeMillis();
        screen.findViewById(R.id.alarm_snooze_txt).performClick();
        idle();
        assertTrue(screen.isFinishing());
        long snooze = alarms.peekNextScheduledAlarm().triggerAtTime - before;
        // Ten minutes is 600000 ms; the 5000 ms slack covers the real time between before and the
        // schedule call.
        assertTrue(snooze >= 10 * 60000L && snooze < 10 * 60000L + 5000);
        // Tearing the screen down must release the service's player and clear the ringing flag.
        ringing.pause().stop().destroy();
        assertEquals(null, playerOfAlarmService());
        assertFalse(AlarmController.getInstance().getEnabled());
    }

    /** The ringing screen takes the lock screen away only while it is up. */
    @Test
    public void alarmScreenGivesTheLockScreenBack() {
        AlarmClock clock = new AlarmClock();
        clock.setHour(7);
        clock.setMinute(0);
        clock.setWeeks("");
        clock.setOnOff(true);
        clock.setRingName("Wake Song");
        clock.setRingUrl(song.getAbsolutePath());
        clock.setIsLocal(true);
        DatabaseManager.getInstance().getSession().getAlarmClockDao().insert(clock);
        KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // The screen is opened directly with the alarm in KEY_ALARM, without any AlarmManager
        // delivery.
        ActivityController<SoundAlarmActivity> ringing = Robolectric.buildActivity(SoundAlarmActivity.class,
                new Intent(app, SoundAlarmActivity.class).putExtra("KEY_ALARM", clock)).setup();
        idle();
        assertFalse(shadowOf(km.newKeyguardLock("test")).isEnabled());
        // pause, stop and destroy run in that order, as when the screen closes; only after them
        // must the keyguard be enabled again.
        ringing.pause().stop().destroy();
        assertTrue(shadowOf(km.newKeyguardLock("test")).isEnabled());
    }

    @Test
    public void nextTriggerAcrossDaysAndRepeatingAlarmReArmsWhileRinging() {
        // this minute (already begun, so not "after now") today, and the day after tomorrow
        Calendar now = Calendar.getInstance();
        // Seconds and milliseconds are zeroed so minute equals the trigger time the controller
        // computes for h:m today.
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        int h = now.get(Calendar.HOUR_OF_DAY), m = now.get(Calendar.MINUTE), today = now.get(Calendar.DAY_OF_WEEK);
        // Calendar days run 1 (Sunday) to 7: today 6 gives 7 % 7 + 1 = 1, Sunday, and today 7
        // gives 8 % 7 + 1 = 2, Monday.
        int dayAfterTomorrow = (today + 1) % 7 + 1;
        String weeks = today + "," + dayAfterTomorrow + ",";
        long minute = now.getTimeInMillis(), day = 24 * 3600000L;
        AlarmController c = AlarmController.getInstance();
        // Today is listed but this minute has begun, so the next listed day, two days on, is
        // chosen.
        assertEquals(minute + 2 * day, c.computeNextTriggerTime(h, m, weeks));
        // A single day without a trailing comma still counts; the same weekday next comes a week
        // later.
        assertEquals(minute + 7 * day, c.computeNextTriggerTime(h, m, String.valueOf(today)));
        // With no days the alarm is one-time, and a time already passed today moves to tomorrow.
        assertEquals(minute + day, c.computeNextTriggerTime(h, m, ""));

        // a repeating alarm going off while the ringing screen is up: re-armed, stays on, no second screen
        AlarmClock clock = new AlarmClock();
        clock.setHour(h);
        clock.setMinute(m);
        clock.setWeeks(weeks);
        clock.setOnOff(true);
        DatabaseManager.getInstance().getSession().getAlarmClockDao().insert(clock);
        // PlayService's start would register it; here it is registered by hand.
        c.registerAlarmReceiver();
        // Marks an alarm as already ringing.
        c.setEnabled(true);
        // Sends the alarm action with the stored row's id to the receiver registered above.
        app.sendBroadcast(new Intent("offline.music.songs.free.music.player.ACTION_ALARM_OPEN").putExtra("alarm_clock_id", clock.getId()));
        idle();
        assertTrue(stored().get(0).isOnOff());
        assertEquals(minute + 2 * day, alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    private android.media.MediaPlayer playerOfAlarmService() {
        // Reflection failures become an AssertionError, so the test fails with the cause and needs
        // no throws clause.
        try {
            Field f = AlarmService.class.getDeclaredField("player");
            f.setAccessible(true);
            // Null once the service has released its player, as checked after the ringing screen
            // is destroyed.
            return (android.media.MediaPlayer) f.get(alarmService);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
