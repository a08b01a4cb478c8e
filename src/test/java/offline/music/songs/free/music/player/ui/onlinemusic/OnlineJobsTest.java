/*
 * Runs the online tab, playlist pages, customized-music page, recommended apps and push handling
 * under Robolectric, against one StubServer started for the whole class. Each test records
 * logStart in signPackage, so newLog and logHas only see that test's requests, minus video-info
 * and media entries. waitFor idles the main looper and sleeps in a loop until a condition holds,
 * and fails with the latest toast and that log slice. bindPlayService makes any bind to
 * PlayService return the test's own instance, so a test can read the queue a screen filled. The
 * test that stops the server starts a new one on the same port in a finally block.
 */
package offline.music.songs.free.music.player.ui.onlinemusic;

import android.content.ComponentName;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import offline.music.stubserver.StubServer;
import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.firebase.push.PlaylistPushMessage;
import offline.music.songs.free.music.player.firebase.push.PushMessageFactory;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.ui.onlinemusic.activity.SoundBrowseActivity;
import offline.music.songs.free.music.player.ui.onlinemusic.fragment.SoundCustomizedMusicFragment;
import offline.music.songs.free.music.player.ui.onlinemusic.fragment.SoundOnlineBottomFragment;
import offline.music.songs.free.music.player.ui.onlinemusic.fragment.SoundOnlineMusicContentActivity;
import offline.music.songs.free.music.player.ui.onlinemusic.fragment.SoundOnlineMusicFragment;
import offline.music.songs.free.music.player.ui.onlinemusic.fragment.SoundYoutubePlayListFragment;
import offline.music.songs.free.music.player.utils.PrefsUtils;

import static offline.music.songs.free.music.player.FragmentFinder.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineJobsTest {
    /**
     * Static and reassigned when a test restarts the server, so every helper reads whichever
     * instance is current.
     */
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The log of this one server grows across all tests in the class, which is why each test
        // marks where its part starts.
        server = StubServer.startAndPoint();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Start of this test's part of the server log. */
    static int logStart;

    /** Host quirk: Robolectric's package has no signature, which the YouTube client's header needs. */
    @Before
    public void signPackage() {
        // If earlier tests left 12 log entries, logStart is 12 and newLog returns entries from
        // index 12 on.
        logStart = server.getLog().size();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Gives the package info a one-entry signatures array, so code that reads the package
        // signature finds one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("00")};
    }

    static void waitFor(Callable<Boolean> cond) throws Exception {
        // Ten-second real-time deadline. Each round advances the main looper by 50 ms and runs
        // what is due, then sleeps 20 ms so server and background threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // An exception thrown by the condition is not caught, so it ends the test at once
            // instead of being retried.
            if (cond.call()) return;
            Thread.sleep(20);
        }
        // The message holds the latest toast text and this test's filtered server log, to show
        // what the app saw when the wait ran out.
        throw new AssertionError("timed out; toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "; server log " + newLog());
    }

    static PlayService bindPlayService() {
        PlayService service = Robolectric.setupService(PlayService.class);
        // Registers the service's binder for its component, so screens that bind PlayService get
        // this instance and the test can check its play list.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayService.class), service.onBind(null));
        return service;
    }

    /**
     * Returns the visible view with that id at position index in depth-first order, or null when
     * fewer match. For example, index 1 with only one match gives null, which waitFor treats as
     * not yet loaded.
     */
    static View findById(View root, int id, int index) {
        java.util.List<View> out = new java.util.ArrayList<>();
        collect(root, id, out);
        return out.size() > index ? out.get(index) : null;
    }

    static void collect(View v, int id, java.util.List<View> out) {
        // Only VISIBLE views are counted, but the recursion below does not check visibility, so
        // children of a hidden group are still searched.
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) out.add(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), id, out);
        }
    }

    static java.util.List<String> newLog() {
        java.util.List<String> l = new java.util.ArrayList<>(server.getLog().subList(logStart, server.getLog().size()));
        // Copies the slice, so removeIf leaves the server's own log untouched.
        l.removeIf(e -> e.contains("get_video_info") || e.contains("/media/"));
        return l;
    }

    static boolean logHas(String part) {
        // A plain substring match on each line of this test's filtered log.
        for (String l : newLog()) if (l.contains(part)) return true;
        return false;
    }

    /**
     * Set by startOnlineTab. Other tests reassign main, and service is also set locally by some
     * tests.
     */
    PlayService service;
    SoundMainActivity main;
    View root;

    /** The main screen on the online tab (the in-app player chosen), with its sections and daily songs loaded. */
    void startOnlineTab() throws Exception {
        // The first-use flag off keeps the customized page from opening first, and the in-app
        // player flag is on, as the javadoc says. The overlay permission is reported as granted.
        PrefsUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        PrefsUtils.putBoolean("USE_IN_APP_PLAYER", true);
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        // The service is bound before the activity is built, so the activity's bind resolves to
        // it.
        service = bindPlayService();
        main = Robolectric.buildActivity(SoundMainActivity.class).setup().get();
        root = find(main.getSupportFragmentManager(), SoundOnlineMusicFragment.class).getView();
        // The first visible number_text only exists once the daily songs have been loaded and
        // bound.
        waitFor(() -> findById(root, R.id.number_text, 0) != null);
    }

    /** The online tab shows the server's sections and daily songs; a song plays, the song menu's "next" queues it. */
    @Test
    public void onlineTab() throws Exception {
        startOnlineTab();
        assertEquals(6, ((RecyclerView) root.findViewById(R.id.online_recyclerView)).getAdapter().getItemCount()); // 5 sections (the third is the artist row) + divider row
        // tap the first daily song: the player opens and the queue is filled
        ((View) findById(root, R.id.number_text, 0).getParent()).performClick();
        waitFor(() -> service.getPlayList().size() > 0);
        // The main activity's shadow records the player start, and getNextStartedActivity consumes
        // it.
        assertEquals(SoundPlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // song menu
        findById(root, R.id.yt_item_menu, 0).performClick();
        ShadowLooper.idleMainLooper();
        // The idle above lets the dialog fragment's transaction commit before it is looked up.
        BottomMenuDialog menu = find(main.getSupportFragmentManager(), BottomMenuDialog.class);
        RecyclerView items = menu.getDialog().findViewById(R.id.recycler_view);
        assertEquals(3, items.getAdapter().getItemCount()); // next, add to playlist, share (downloads off)
        // The size is captured first because "next" must add exactly one, for example 20 songs
        // becoming 21.
        int before = service.getPlayList().size();
        // Child 0 is the first menu entry, which the count comment lists as next.
        items.getChildAt(0).findViewById(R.id.menu_item).performClick();
        waitFor(() -> service.getPlayList().size() == before + 1);
    }

    /** The "see all" of a section opens its grid; the daily songs' "see all" opens the playlist page: play all, favourite. */
    @Test
    public void seeAllAndPlaylistPage() throws Exception {
        startOnlineTab();
        RecyclerView list = root.findViewById(R.id.online_recyclerView);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled and idled first.
        list.scrollToPosition(2); // the sections fill more than a screen
        ShadowLooper.idleMainLooper();
        View genres = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.music_type_tv);
        genres.performClick();
        waitFor(() -> find(main.getSupportFragmentManager(), SoundOnlineMusicContentActivity.class) != null);
        View grid = find(main.getSupportFragmentManager(), SoundOnlineMusicContentActivity.class).getView();
        // The grid reuses the online_recyclerView id, so it is searched inside the grid's own view
        // and not in root.
        RecyclerView gridList = (RecyclerView) findById(grid, R.id.online_recyclerView, 0);
        waitFor(() -> gridList.getAdapter() != null && gridList.getAdapter().getItemCount() > 0);
        assertEquals(4, gridList.getAdapter().getItemCount()); // Pop, Rock, Jazz, Soul
        // Back removes the grid, and the same list is then reused for the daily-songs row.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        // daily songs "see all": the playlist page loads the list's videos
        list.scrollToPosition(1);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.music_type_tv).performClick();
        waitFor(() -> find(main.getSupportFragmentManager(), SoundYoutubePlayListFragment.class) != null);
        View page = find(main.getSupportFragmentManager(), SoundYoutubePlayListFragment.class).getView();
        // yt_title only appears once the page has loaded the list's videos.
        waitFor(() -> findById(page, R.id.yt_title, 0) != null);
        // shuffle_text is the play-all control, and the queue filling shows it worked.
        findById(page, R.id.shuffle_text, 0).performClick();
        waitFor(() -> service.getPlayList().size() > 0);
        findById(page, R.id.add_favorite, 0).performClick();
        // The favourite must store exactly one online playlist row.
        waitFor(() -> DatabaseManager.getInstance().getSession().getOnlinePlayListDao().count() == 1);
    }

    /** A category without playlists opens the playlist page without a list; tapping favourite keeps the app running and stores nothing. */
    @Test
    public void playlistPageWithoutListFavouriteDoesNotCrash() throws Exception {
        startOnlineTab();
        // An empty playlist list stands for a category with no playlists.
        OnlineSecondType type = new OnlineSecondType();
        type.setPlayListData(new java.util.ArrayList<>());
        // The page is opened directly through the navigator rather than by tapping a section.
        offline.music.songs.free.music.player.utils.AppNavigator.openYoutubePlayList(main, type, 0, 0);
        waitFor(() -> find(main.getSupportFragmentManager(), SoundYoutubePlayListFragment.class) != null
                && find(main.getSupportFragmentManager(), SoundYoutubePlayListFragment.class).getView() != null);
        View page = find(main.getSupportFragmentManager(), SoundYoutubePlayListFragment.class).getView();
        findById(page, R.id.add_favorite, 0).performClick();
        // One idle runs the click's work, and the count of zero shows nothing was stored.
        ShadowLooper.idleMainLooper();
        assertEquals(0, DatabaseManager.getInstance().getSession().getOnlinePlayListDao().count());
    }

    /** On first start the customized-music page shows the server's classes; pick one, save: stored and uploaded. */
    @Test
    public void customizedMusic() throws Exception {
        // With the first-use flag on, the main screen opens the customized-music page.
        PrefsUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", true);
        bindPlayService();
        main = Robolectric.buildActivity(SoundMainActivity.class).setup().get();
        waitFor(() -> find(main.getSupportFragmentManager(), SoundCustomizedMusicFragment.class) != null);
        View page = find(main.getSupportFragmentManager(), SoundCustomizedMusicFragment.class).getView();
        // Index 1 is the second visible checkbox, so at least two classes must have loaded before
        // one is checked.
        waitFor(() -> findById(page, R.id.content_checked_tv, 1) != null);
        ((android.widget.CheckBox) findById(page, R.id.content_checked_tv, 1)).setChecked(true);
        page.findViewById(R.id.save_button).performClick();
        // Saving must store exactly one customized-music row, and the upload is then looked for in
        // this test's log.
        waitFor(() -> DatabaseManager.getInstance().getSession().getCustomizedMusicListDao().count() == 1);
        waitFor(() -> logHas("POST /www.music-api.example/music/custom_category_list"));
    }

    /** The server switches the recommended apps on; the menu entry lists them; a tap opens the store page. */
    @Test
    public void recommendedApps() throws Exception {
        // no store app here, a browser opens the store page
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        // Registers a browser for ACTION_VIEW on the store page, so the app finds an activity to
        // handle that link.
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        String storePage = "https://play.google.com/store/apps/details?id=com.example.radio";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(storePage)), browser);
        PrefsUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        bindPlayService();
        // This first activity only triggers the fetch that turns the recommended-apps switch on,
        // and its instance is dropped.
        Robolectric.buildActivity(SoundMainActivity.class).setup();
        waitFor(() -> PrefsUtils.getBoolean("PREFS_KEY_RECOMMENDED_APPS_SWITCH", false));
        // A second activity is built after the switch is stored, so its menu is made with the
        // entry present.
        main = Robolectric.buildActivity(SoundMainActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        // Idles after the pager moves to item 3, so the navigation fragment's view is attached
        // before it is searched.
        ShadowLooper.idleMainLooper();
        View menu = find(main.getSupportFragmentManager(), offline.music.songs.free.music.player.mainpage.NavigationFragment.class).getView();
        RecyclerView menuList = menu.findViewById(R.id.recycler_view);
        // The entry is lower in the menu, so it is scrolled into place to be bound.
        menuList.scrollToPosition(2);
        ShadowLooper.idleMainLooper();
        // findText returns the label itself. The loop below walks up the parents and stops at the
        // first view that is a menu_item or is clickable.
        View entry = findText(menu, main.getString(R.string.drawer_apps_recommendation));
        while (entry.getId() != R.id.menu_item && !entry.isClickable()) entry = (View) entry.getParent();
        entry.performClick();
        waitFor(() -> find(main.getSupportFragmentManager(), offline.music.songs.free.music.player.family.SoundFamilyFragment.class) != null);
        RecyclerView apps = find(main.getSupportFragmentManager(), offline.music.songs.free.music.player.family.SoundFamilyFragment.class)
                .getView().findViewById(R.id.family_recycler);
        waitFor(() -> apps.getAdapter().getItemCount() == 2);
        // An explicit measure and layout at 480 by 4000 pixels lays out both app rows as children,
        // which the child count and click rely on.
        apps.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        apps.layout(0, 0, 480, 4000);
        assertEquals(2, apps.getChildCount());
        apps.getChildAt(0).performClick();
        // The tap must start a view intent whose data is exactly the store page URL.
        android.content.Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(storePage, open.getDataString());
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, or null if none
     * does.
     */
    static View findText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A "sound" push becomes a notification; the same push tapped from the system tray goes through the splash to the player, and an open player queues its song. */
    @Test
    public void pushMessages() throws Exception {
        // The bundle carries the topic in "from", the video id, and the notification title and
        // body keys.
        android.os.Bundle push = new android.os.Bundle();
        push.putString("from", "/topics/sound-daily");
        push.putString("videoid", "vid00000003");
        push.putString("gcm.notification.title", "New song");
        push.putString("gcm.notification.body", "Listen now");
        // The message is delivered straight to the messaging service's handler.
        Robolectric.setupService(offline.music.songs.free.music.player.firebase.MySoundFirebaseMessagingService.class)
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(push));
        android.app.NotificationManager nm = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Waits until a notification with id 16 has been posted.
        waitFor(() -> shadowOf(nm).getNotification(16) != null);
        // tap path: the system shows the push and opens the splash with its data
        android.content.Intent tap = new android.content.Intent(RuntimeEnvironment.getApplication(),
                offline.music.songs.free.music.player.ui.splash.SoundSplashActivity.class).putExtras(push);
        // The splash is started with the push's extras, as a tap in the system tray would do.
        Robolectric.buildActivity(offline.music.songs.free.music.player.ui.splash.SoundSplashActivity.class, tap).setup();
        waitFor(() -> {
            // Peek leaves the intent queued, so getNextStartedActivity below can take it as the
            // launch intent.
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && SoundPlayActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // the same push reaching the player while it is on top replaces its queue with the pushed song
        android.content.Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PrefsUtils.putBoolean("USE_IN_APP_PLAYER", true);
        PlayService service = bindPlayService();
        // Lets ShadowMediaPlayer prepare the local file: 60000 ms long, with no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("/sdcard/Music/a.mp3"),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        // The queue first holds the single local song, so a change of its only entry shows it was
        // replaced.
        service.setPlayList(java.util.Collections.singletonList(offline.music.songs.free.music.player.service.PlaybackSupport.local("a")));
        // newIntent hands the push's launch intent to a player that is already running.
        Robolectric.buildActivity(SoundPlayActivity.class).setup().newIntent(launch);
        // The queue must hold exactly one song, whose path is the pushed video id.
        waitFor(() -> service.getPlayList().size() == 1 && "vid00000003".equals(service.getPlayList().get(0).getPath()));
        // a theme push tapped in the tray opens the theme page from the application's context
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        android.os.Bundle theme = new android.os.Bundle();
        theme.putString("from", "/topics/theme-new");
        theme.putString("themename", "Blue");
        Robolectric.buildActivity(offline.music.songs.free.music.player.ui.splash.SoundSplashActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(),
                        offline.music.songs.free.music.player.ui.splash.SoundSplashActivity.class).putExtras(theme)).setup();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        android.content.Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The opened intent names the theme activity class in its FRAGMENT_OPEN extra.
        assertEquals(offline.music.songs.free.music.player.ui.theme.SoundThemeActivity.class, opened.getSerializableExtra("FRAGMENT_OPEN"));
    }

    /** With the outside player, a song opens the YouTube web player; its queue sheet lists the songs; "next" plays the next one. */
    @Test
    public void browsePlayerAndQueue() throws Exception {
        startOnlineTab();
        // startOnlineTab turned the in-app player on, so it is switched off here and a song tap
        // opens the browse screen.
        PrefsUtils.putBoolean("USE_IN_APP_PLAYER", false);
        View song = (View) findById(root, R.id.number_text, 0).getParent();
        String title = ((android.widget.TextView) song.findViewById(R.id.music_name_tv)).getText().toString();
        song.performClick();
        android.content.Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SoundBrowseActivity.class.getName(), open.getComponent().getClassName());
        SoundBrowseActivity browse = Robolectric.buildActivity(SoundBrowseActivity.class, open).setup().get();
        android.webkit.WebView web = browse.findViewById(R.id.apps_webview);
        // The WebView shadow keeps the last loaded URL. The first load is a YouTube watch URL for
        // the tapped song.
        String first = shadowOf(web).getLastLoadedUrl();
        assertTrue(first, first.startsWith("https://m.youtube.com/watch?v=vid"));
        browse.findViewById(R.id.iv_list).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView queue = find(browse.getSupportFragmentManager(), SoundOnlineBottomFragment.class).getView().findViewById(R.id.recyclerView);
        // More than two entries means the daily songs were queued, not just the tapped one.
        assertTrue(queue.getAdapter().getItemCount() > 2); // the daily songs, queued
        browse.findViewById(R.id.iv_next).performClick();
        ShadowLooper.idleMainLooper();
        // Next must load a different URL from the first one.
        assertTrue(!first.equals(shadowOf(web).getLastLoadedUrl()));
        // Clear empties the queue and its count.
        View sheet = find(browse.getSupportFragmentManager(), SoundOnlineBottomFragment.class).getView();
        sheet.findViewById(R.id.iv_clear).performClick();
        // The expected text is play_list_count formatted with 0.
        assertEquals(browse.getString(R.string.play_list_count, 0), ((android.widget.TextView) sheet.findViewById(R.id.tv_playing)).getText().toString());
    }

    /** Rule: a push's type is the topic part before "-"; a bare topic only makes a version message when it carries versioncode. */
    @Test
    public void pushTypesFromTopic() {
        java.util.Map<String, String> data = new java.util.HashMap<>();
        data.put("playlistid", "31");
        // The topic "playlist-top" has the type "playlist" before the dash, which gives a
        // PlaylistPushMessage.
        assertEquals(offline.music.songs.free.music.player.firebase.push.PlaylistPushMessage.class,
                PushMessageFactory.createMessage("playlist-top", "t", "c", data, true).getTargetClass());
        // A bare "playlist" topic with no versioncode gives no message.
        assertEquals(null, PushMessageFactory.createMessage("playlist", "t", "c", data, true));
        data.put("versioncode", "999");
        // Once versioncode is present, the bare topic "news" gives a VersionPushMessage.
        assertEquals(offline.music.songs.free.music.player.firebase.push.VersionPushMessage.class,
                PushMessageFactory.createMessage("news", "t", "c", data, true).getTargetClass());
    }

    /** A playlist push finds its playlist when the stored online types hold a single category. */
    @Test
    public void playlistPushFindsItsPlaylistInTheOnlyCategory() {
        // One category, Charts, with one content, Top, holding playlists 30 and 31.
        PrefsUtils.putString("ONLINE_TYPES",
                "[{\"title\":\"Charts\",\"contents\":[{\"title\":\"Top\",\"plist\":[{\"id\":\"30\"},{\"id\":\"31\"}]}]}]");
        java.util.Map<String, String> data = new java.util.HashMap<>();
        data.put("playlistid", "31");
        PlaylistPushMessage message = (PlaylistPushMessage) PushMessageFactory.createMessage("playlist-top", "t", "c", data, true);
        // toBlocking().single() collects every emitted type. One type must come back, holding only
        // playlist 31 of the two.
        java.util.List<OnlineSecondType> found = message.createObservable(RuntimeEnvironment.getApplication()).toList().toBlocking().single();
        assertEquals(1, found.size());
        assertEquals(1, found.get(0).getPlayListData().size());
        assertEquals("31", found.get(0).getPlayListData().get(0).getServiceId());
    }

    /** Error path: when the server can't be reached, the first-start customized page closes and the main page stays. */
    @Test
    public void customizedPageClosesOnServerError() throws Exception {
        PrefsUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", true);
        int port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        // The server is stopped before the main screen starts, so the customized page's requests
        // cannot reach it.
        server.stop();
        try {
            bindPlayService();
            main = Robolectric.buildActivity(SoundMainActivity.class).setup().get();
            // Waits until the customized page is gone, then the online fragment must still be
            // present.
            waitFor(() -> find(main.getSupportFragmentManager(), SoundCustomizedMusicFragment.class) == null);
            assertTrue(find(main.getSupportFragmentManager(), SoundOnlineMusicFragment.class) != null);
        } finally {
            // A new server on the same port is put in the static field, so later tests and helpers
            // use it at the same address.
            server = new StubServer(new java.io.File("stubs/server-data"));
            server.start(port);
        }
    }
}
