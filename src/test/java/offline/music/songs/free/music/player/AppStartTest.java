/*
 * Robolectric tests that drive the app from launch: the splash and first-start guide, the main
 * page's tabs and quit dialog, server switches read from preferences, the menu, the FAB's song
 * suggestion and the mini-player banner. One StubServer serves the whole class. Preferences are
 * reset around each test, and tearDown stops playback and the sleep timer so nothing carries into
 * the next test. Activities are built through Robolectric controllers, and idle advances the main
 * looper so posted and delayed work runs in simulated time.
 */
package offline.music.songs.free.music.player;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dialog.QuitRecommendDialog;
import offline.music.songs.free.music.player.family.SoundFamilyFragment;
import offline.music.songs.free.music.player.like.activity.SoundLikeActivity;
import offline.music.songs.free.music.player.mainpage.NavigationFragment;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.mainpage.SoundMainFragment;
import offline.music.songs.free.music.player.mainpage.SoundPlayerBannerFragment;
import offline.music.songs.free.music.player.mainpage.SwipePlayTipsFragment;
import offline.music.songs.free.music.player.mainpage.dialog.RecommendMusicFragment;
import offline.music.songs.free.music.player.musicstore.fragment.SoundPlayListFragment;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.play.fragment.SoundPlayingBottomFragment;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.service.PlaybackSupport;
import offline.music.songs.free.music.player.subscriptions.SoundSubscriptionsFragment;
import offline.music.songs.free.music.player.ui.alarm.activity.SoundAlarmAddActivity;
import offline.music.songs.free.music.player.ui.equalizer.SoundEqualizerActivity;
import offline.music.songs.free.music.player.ui.listvideo.SoundListVideoParentFragment;
import offline.music.songs.free.music.player.ui.login.activity.SoundLoginActivity;
import offline.music.songs.free.music.player.ui.onlinemusic.fragment.SoundCustomizedMusicFragment;
import offline.music.songs.free.music.player.ui.onlinemusic.fragment.SoundOnlineMusicFragment;
import offline.music.songs.free.music.player.ui.search.fragment.SoundSearchActivity;
import offline.music.songs.free.music.player.ui.settings.SoundSettingFragment;
import offline.music.songs.free.music.player.ui.settings.fragment.SoundAboutFragment;
import offline.music.songs.free.music.player.ui.settings.fragment.SoundLocalFragment;
import offline.music.songs.free.music.player.ui.splash.SoundSplashActivity;
import offline.music.songs.free.music.player.ui.theme.SoundThemeActivity;
import offline.music.songs.free.music.player.ui.timer.SoundTimerFragment;
import offline.music.songs.free.music.player.ui.timer.TimerManager;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start path: launch, main page, menu, song suggestion card, mini-player banner. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Shared by every test: started once before the first and stopped after the last.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.startAndPoint();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    @After
    public void laterStart() {
        // PrefsUtils keeps one preferences object for the whole JVM: set what the paths read, before and after
        PrefsUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        PrefsUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        PrefsUtils.putLong("QUIT_RECOMMEND_TIME", 0);
        PrefsUtils.putBoolean("DOWN_ENABLE", false);
        PrefsUtils.putBoolean("FORCE_UPDATE", false);
        PrefsUtils.putBoolean("score_switch", false);
    }

    /**
     * The timer singleton would keep ticking after the menu test, and the playback helper keeps a
     * service, so both are cleared after each test.
     */
    @After
    public void tearDown() {
        PlaybackSupport.reset();
        TimerManager.getInstance().stopTicking();
        TimerManager.getInstance().reset();
    }

    /**
     * Advances the main looper's clock by ms and runs every task due within that span, which is
     * how the tests pass the app's postDelayed waits.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Kept in a field so a test can send a new intent to the activity main created.
     */
    private ActivityController<SoundMainActivity> controller;

    /**
     * setup runs create, start and resume; the 100 ms idle lets work posted during start-up finish
     * before assertions.
     */
    private SoundMainActivity main(Intent intent) {
        controller = Robolectric.buildActivity(SoundMainActivity.class, intent).setup();
        idle(100);
        return controller.get();
    }

    /** The Application's start work, then the first start's guide whose Start button opens the main page. */
    @Test
    public void firstStartShowsGuide() {
        // These checks rely only on the Application's start, which writes a non-empty GUID and
        // creates the four built-in playlists.
        assertFalse(PrefsUtils.getString("GUID", "").isEmpty());
        List<PlayList.PlayListType> lists = new ArrayList<>();
        for (PlayList p : DatabaseManager.getInstance().getSession().getPlayListDao().loadAll()) {
            lists.add(p.getPlayListType());
        }
        assertTrue(lists.containsAll(Arrays.asList(PlayList.PlayListType.FAVORITE, PlayList.PlayListType.RECENT_PLAY,
                PlayList.PlayListType.RECENT_ADD, PlayList.PlayListType.DOWNLOAD)));

        // Set after the @Before reset so only this test takes the first-start path.
        PrefsUtils.putBoolean("PREFS_KEY_FIRST_START", true);
        SoundSplashActivity splash = Robolectric.buildActivity(SoundSplashActivity.class).setup().get();
        // 5 s is past the plain splash's 4 s delay, so no started activity proves the guide does
        // not move on by itself.
        idle(5000);
        assertNull("the guide waits for Start", shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.findViewById(R.id.splash_start_btn).isShown());
        assertFalse(splash.findViewById(R.id.splash_logo).isShown());

        splash.findViewById(R.id.splash_private_txt).performClick();
        // getNextStartedActivity consumes the intent, so the next call sees only what the Start
        // button starts.
        assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());
        splash.findViewById(R.id.splash_start_btn).performClick();
        assertEquals(SoundMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The default passed is true, so this passes only if the key was written as false.
        assertFalse(PrefsUtils.getBoolean("PREFS_KEY_FIRST_START", true));
    }

    /** A later start shows the plain splash, which moves on after 4 s, or at once on back. */
    @Test
    public void laterStartShowsPlainSplash() {
        SoundSplashActivity splash = Robolectric.buildActivity(SoundSplashActivity.class).setup().get();
        assertTrue(splash.findViewById(R.id.splash_logo).isShown());
        assertFalse(splash.findViewById(R.id.splash_start_btn).isShown());
        // 3900 ms then 200 ms bracket the 4 s delay: nothing has started at 3.9 s, and the main
        // page has by 4.1 s.
        idle(3900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertEquals(SoundMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SoundSplashActivity other = Robolectric.buildActivity(SoundSplashActivity.class).setup().get();
        // Back starts the main page at once; 10 ms of idling is enough.
        other.onBackPressed();
        idle(10);
        assertEquals(SoundMainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    /** Four tabs each showing its fragment, tab choice by the intent extra, search bar, back = quit dialog. */
    @Test
    public void mainPageTabsAndQuitDialog() {
        SoundMainActivity main = main(new Intent().putExtra("main_tab_key", 0));
        SoundMainFragment page = main.findFragment(SoundMainFragment.class);
        ViewPager pager = page.getView().findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        // Expected page order of the main pager, index 0 to 3.
        Class<?>[] tabs = {SoundPlayListFragment.class, SoundOnlineMusicFragment.class, SoundListVideoParentFragment.class, NavigationFragment.class};
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < tabs.length; i++) {
            Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(tabs[i], tab.getClass());
            // A non-null view shows the tab was created and laid out by the pager, not merely
            // constructed.
            assertNotNull(tabs[i].getSimpleName() + " shows its view", tab.getView());
        }
        // newIntent on the running activity switches the pager to the tab in the extra, here the
        // menu at 3.
        controller.newIntent(new Intent().putExtra("main_tab_key", 3));
        assertEquals(3, pager.getCurrentItem());

        page.getView().findViewById(R.id.search_bar).performClick();
        idle(100);
        assertTrue(main.getTopFragment() instanceof SoundSearchActivity);
        // The first back only pops the search screen; assertSame shows the same main fragment
        // remains.
        main.onBackPressed();
        idle(100);
        assertSame(page, main.findFragment(SoundMainFragment.class));

        // A back on the main page opens the quit dialog instead of finishing; finishing comes only
        // from its quit button.
        main.onBackPressed();
        QuitRecommendDialog quit = (QuitRecommendDialog) ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        assertFalse(main.isFinishing());
        quit.findViewById(R.id.quit).performClick();
        assertFalse(quit.isShowing());
        assertTrue(main.isFinishing());
    }

    /** A quit-dialog shortcut opens its screen; the dialog comes once a day, so the next back quits. */
    @Test
    public void quitShortcutThenQuitWithoutDialog() {
        // Turns on the dialog's search shortcut, which the test expects at adapter position 0.
        PrefsUtils.putBoolean("QUIT_RECOMMEND_SEARCH", true);
        SoundMainActivity main = main(new Intent());
        main.onBackPressed();
        QuitRecommendDialog quit = (QuitRecommendDialog) ShadowDialog.getLatestDialog();
        idle(10);
        RecyclerView shortcuts = quit.findViewById(R.id.recycler_view);
        shortcuts.findViewHolderForAdapterPosition(0).itemView.performClick(); // Search
        idle(100);
        assertFalse(quit.isShowing());
        assertTrue(main.getTopFragment() instanceof SoundSearchActivity);
        // This back closes the search screen; the next one is on the main page.
        main.onBackPressed();
        idle(100);
        main.onBackPressed();
        // The latest dialog is still the first one and hidden, so this back finished the activity
        // without a second dialog.
        assertSame(quit, ShadowDialog.getLatestDialog());
        assertFalse(quit.isShowing());
        assertTrue(main.isFinishing());
    }

    /** The server's switches: a forced update shows the update dialog (leaving it closes the app); with downloads on the FAB opens the like page. */
    @Test
    public void forceUpdateAndDownloadSwitch() {
        // Both switches are set before main so start-up reads them.
        PrefsUtils.putBoolean("FORCE_UPDATE", true);
        PrefsUtils.putBoolean("DOWN_ENABLE", true);
        SoundMainActivity main = main(new Intent());
        android.app.Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals(main.getString(R.string.force_update_like_text), ((TextView) update.findViewById(R.id.content)).getText().toString());

        // The FAB still works while the update dialog is showing.
        main.findFragment(SoundMainFragment.class).getView().findViewById(R.id.fab_action).performClick();
        idle(100);
        assertTrue(main.getTopFragment() instanceof SoundLikeActivity);

        // Install starts some activity, closes the dialog and finishes the main page.
        update.findViewById(R.id.install).performClick();
        idle(10);
        assertNotNull(shadowOf(main).getNextStartedActivity());
        assertFalse(update.isShowing());
        assertTrue(main.isFinishing());
    }

    /** The rate dialog comes once when the server's score switch is on and enough was played. */
    @Test
    public void rateDialogOnce() {
        // These four values put the rate check in the state where the dialog should appear at
        // start-up.
        PrefsUtils.putBoolean("score_switch", true);
        PrefsUtils.putBoolean("score_show", false);
        PrefsUtils.putBoolean("already_score", false);
        PrefsUtils.putInt("SCORE_PLAY_COUNT", 10);
        main(new Intent());
        android.app.Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.dismiss();
        // A fresh activity whose latest dialog is still the dismissed one shows no second rate
        // dialog was created.
        main(new Intent());
        assertSame("shown once", rate, ShadowDialog.getLatestDialog());
    }

    /** Every menu entry reaches its screen; the login header opens the login page; the sleep timer counts down in its row. */
    @Test
    public void menuEntriesOpenTheirScreens() {
        // the server's switch (fetched at the main page's start) shows the recommended-apps entry
        PrefsUtils.putBoolean("PREFS_KEY_RECOMMENDED_APPS_SWITCH", true);
        // Opens straight on the menu tab through the intent extra.
        SoundMainActivity main = main(new Intent().putExtra("main_tab_key", 3));
        ViewPager pager = main.findFragment(SoundMainFragment.class).getView().findViewById(R.id.view_pager);
        NavigationFragment menu = (NavigationFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        RecyclerView list = menu.getView().findViewById(R.id.recycler_view);

        // The login header starts an activity, while the entries below push fragments onto the
        // main page.
        menu.getView().findViewById(R.id.tv_login).performClick();
        assertEquals(SoundLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // screens[i] is the entry at adapter position i + 1; null marks the entry that sends an
        // ACTION_SENDTO intent instead of opening a screen.
        Class<?>[] screens = {SoundSubscriptionsFragment.class, SoundFamilyFragment.class, SoundCustomizedMusicFragment.class, SoundEqualizerActivity.class,
                SoundThemeActivity.class, SoundAlarmAddActivity.class, SoundTimerFragment.class, SoundSettingFragment.class, null,
                SoundAboutFragment.class};
        for (int i = 0; i < screens.length; i++) {
            // Rows not yet laid out have no view holder, so each row is scrolled into view first.
            list.scrollToPosition(i + 1);
            idle(10);
            list.findViewHolderForAdapterPosition(i + 1).itemView.performClick();
            idle(100);
            if (screens[i] == null) {
                assertEquals(Intent.ACTION_SENDTO, shadowOf(main).getNextStartedActivity().getAction());
                continue;
            }
            assertEquals(screens[i], main.getTopFragment().getClass());
            // Pop back to the main page so the next entry is clicked from the menu.
            main.pop();
            idle(100);
        }

        // Position 7 is the sleep timer row, screens[6].
        list.scrollToPosition(7);
        idle(10);
        // 90 000 ms shows as 01:30, and 10 s of looper time later the row reads 01:20, so the row
        // follows the ticks.
        TimerManager.getInstance().start(90_000, 1);
        idle(10);
        TextView timer = list.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.tv_extra);
        assertEquals("01:30", timer.getText().toString());
        idle(10_000);
        assertEquals("01:20", timer.getText().toString());
        // Cancelling clears the row's text.
        TimerManager.getInstance().notifyCancelled();
        assertEquals("", timer.getText().toString());
    }

    /**
     * The card's title fills only after queries on io threads finish; those run in real time, so
     * each pass idles the looper 150 ms and sleeps 20 ms. After 40 passes, about 0.8 s of real
     * time, the card is returned even if still empty, and the caller's text check then fails.
     */
    private RecommendMusicFragment openSuggestion(SoundMainActivity main) {
        main.findFragment(SoundMainFragment.class).getView().findViewById(R.id.fab_action).performClick();
        idle(10);
        RecommendMusicFragment card = main.findFragment(RecommendMusicFragment.class);
        for (int i = 0; i < 40 && ((TextView) card.getView().findViewById(R.id.title_text)).getText().length() == 0; i++) {
            idle(150);
            try {
                Thread.sleep(20); // the queries run on io threads
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return card;
    }

    /** The FAB's song suggestion with a song in the database: Play queues it and opens the now-playing screen. */
    @Test
    public void suggestionPlaysASong() {
        // The service starts before the main page so the card can bind to it.
        PlayService service = PlaybackSupport.startService();
        Music song = PlaybackSupport.local("Sunny");
        DatabaseManager.getInstance().getSession().getMusicDao().insert(song);
        PrefsUtils.putInt("recommend_music_position", -1);
        SoundMainActivity main = main(new Intent());
        RecommendMusicFragment card = openSuggestion(main);
        assertEquals("Sunny", ((TextView) card.getView().findViewById(R.id.title_text)).getText().toString());
        assertEquals(main.getString(R.string.common_play), ((TextView) card.getView().findViewById(R.id.play_add_btn)).getText().toString());

        // After Play the service holds the song, the now-playing screen starts and the card
        // removes itself.
        card.getView().findViewById(R.id.play_add_btn).performClick();
        idle(1000);
        assertEquals("Sunny", service.getCurrentMusic().getTitle());
        assertEquals(SoundPlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(main.findFragment(RecommendMusicFragment.class));
    }

    /** With no song the card offers search and adding local music. */
    @Test
    public void emptySuggestionOffersSearchAndLocal() {
        PlaybackSupport.startService(); // without a bound service the card only closes
        SoundMainActivity main = main(new Intent());
        RecommendMusicFragment card = openSuggestion(main);
        assertEquals(main.getString(R.string.no_local_music), ((TextView) card.getView().findViewById(R.id.title_text)).getText().toString());
        // With no song, gift_again_btn opens search and play_add_btn opens local music.
        card.getView().findViewById(R.id.gift_again_btn).performClick();
        idle(100);
        assertTrue(main.getTopFragment() instanceof SoundSearchActivity);
        main.pop();
        idle(100);
        card.getView().findViewById(R.id.play_add_btn).performClick();
        idle(100);
        assertTrue(main.getTopFragment() instanceof SoundLocalFragment);
    }

    /** The banner binds PlayService, toggles play/pause and opens the now-playing screen. */
    @Test
    public void bannerControlsPlayback() {
        // The service gets a two-song list and settles before the main page so the banner binds to
        // a playing service.
        PlayService service = PlaybackSupport.startService();
        service.setPlayList(Arrays.asList(PlaybackSupport.local("a"), PlaybackSupport.local("b")));
        PlaybackSupport.idle();
        // Set so the first-time swipe tip appears in the banner.
        PrefsUtils.putBoolean("SWIPE_PLAY_TIPS", true);
        SoundMainActivity main = main(new Intent());
        SoundPlayerBannerFragment banner = (SoundPlayerBannerFragment) main.getSupportFragmentManager().findFragmentById(R.id.banner);
        View root = banner.getView();
        // iv_play is selected while playing.
        assertTrue(root.findViewById(R.id.iv_play).isSelected());
        ViewPager pages = root.findViewById(R.id.view_pager);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(StartExample.texts(pages).contains("a"));
        assertTrue("first-time swipe tip", banner.getChildFragmentManager().findFragmentById(R.id.fragment) instanceof SwipePlayTipsFragment);

        // Each tap on the container toggles between pause and play, and the selected state
        // follows.
        root.findViewById(R.id.iv_play_container).performClick();
        PlaybackSupport.idle();
        assertTrue(service.isPausing());
        assertFalse(root.findViewById(R.id.iv_play).isSelected());
        root.findViewById(R.id.iv_play_container).performClick();
        PlaybackSupport.idle();
        assertTrue(service.isPlaying());
        assertTrue(root.findViewById(R.id.iv_play).isSelected());

        // The list button opens the queue as a child fragment of the banner.
        root.findViewById(R.id.iv_play_list).performClick();
        idle(100);
        assertTrue("queue sheet", banner.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SoundPlayingBottomFragment));

        root.findViewById(R.id.play_banner).performClick();
        assertEquals(SoundPlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
