/*
 * Drives the app's download features end to end under Robolectric against a local StubServer. Each
 * test saves Music rows through the DAO and starts downloads through MusicLikeManager or the
 * screens. It then polls with waitUntil until the database, the manager's state or the server's
 * request log shows the expected outcome. waitUntil advances the main looper, runs the download
 * service and sleeps on each round, so delayed messages and background network work both move
 * forward within a 12-second real-time limit. MusicLikeManager and DatabaseManager are shared
 * singletons, so tearDown stops and empties the manager before the activity is destroyed and the
 * server stops.
 */
package offline.music.songs.free.music.player.like;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldeza.music.business.prefs.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.LikeShortVideo;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.MusicDao;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.like.activity.SoundLikeActivity;
import offline.music.songs.free.music.player.like.activity.SoundPlayListLikeAllActivity;
import offline.music.songs.free.music.player.like.fragment.SoundLikedShortVideoSearchFragment;
import offline.music.songs.free.music.player.like.fragment.SoundLikedShortVideoFragment;
import offline.music.songs.free.music.player.like.fragment.SoundLikingMusicFragment;
import offline.music.songs.free.music.player.like.fragment.SoundLikingShortVideoFragment;
import offline.music.songs.free.music.player.like.fragment.SoundMusicSearchActivity;
import offline.music.songs.free.music.player.like.fragment.StreamQualityDialog;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.musicstore.activity.SoundPlayListDetailActivity;
import offline.music.songs.free.music.player.musicstore.fragment.SoundPlayListSelectFragment;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.ui.listvideo.VideoJobsTest;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.stubserver.StubServer;

import static offline.music.songs.free.music.player.FragmentFinder.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Download center, batch manager and quality, the download engine against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
// FileDownloader keeps process-wide state that outlives one test's application: each test lets its downloads end, the failing one runs last.
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class DownloadJobsTest {
    /**
     * Created anew in every setUp and stopped in tearDown; its request log is what several
     * assertions search for paths such as "/media/<id>.wav".
     */
    private StubServer server;
    private SoundMainActivity activity;
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy after the downloads
     * are stopped.
     */
    private org.robolectric.android.controller.ActivityController<SoundMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startAndPoint();
        // Written before the activity is built so the main activity already sees it while it is
        // set up.
        PrefsUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        // setup() runs create, start, postCreate, resume and makes the activity visible, so its
        // views exist before any test touches them.
        controller = Robolectric.buildActivity(SoundMainActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // The app's managers are singletons that outlive Robolectric's application of one test: leave them idle.
        MusicLikeManager.getInstance().stopAll(false);
        MusicLikeManager.getInstance().getItems().clear();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // deliver the pause callbacks
        // Destroyed only after the manager is idle, so no download callback reaches a destroyed
        // activity.
        controller.pause().stop().destroy();
        // d4 holds media answers; releasing the hold lets any waiting request finish before the
        // server stops.
        server.holdMedia(false);
        server.stop();
    }

    /**
     * Polls done until it returns true or 12000 ms of wall-clock time pass; on timeout the
     * AssertionError carries the server log to show which requests were made. An exception thrown
     * by done ends the wait and fails the test at once.
     */
    void waitUntil(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 12000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what + " " + server.getLog());
            // Robolectric's clock stands still: let it follow real time so delayed messages run.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // The download service's pending work is run on every round, so a download that needs
            // the service can finish while this method waits.
            VideoJobsTest.runDownloadService();
            // Real sleep gives the downloader's own threads and the server time to exchange data
            // between looper steps.
            Thread.sleep(50);
        }
    }

    /**
     * Builds a YouTube-type song whose path is the video id, inserts it and stores the generated
     * row id back on the object, so later dao().load(song.getMusicId()) reads this same row.
     */
    static Music savedSong(String videoId, String title) {
        Music m = new Music();
        m.setTitle(title);
        m.setPath(videoId);
        m.setMusicType(Music.MusicType.YOUTUBE);
        MusicDao dao = DatabaseManager.getInstance().getSession(false).getMusicDao();
        // insert returns the new row key; without setting it the song would keep a null id and the
        // loads in the tests would find nothing.
        m.setMusicId(dao.insert(m));
        return m;
    }

    /**
     * Same session as savedSong, so rows written there are visible here.
     */
    private static MusicDao dao() {
        return DatabaseManager.getInstance().getSession(false).getMusicDao();
    }

    /**
     * With DEFAULT_VIDEO_RES_ID stored, startDownload goes ahead without the quality dialog;
     * d2_qualityDialogAppliesChosenQuality removes the key to get that dialog instead.
     */
    @Test
    public void d3_songDownloadsFromServerIntoDownloadDirWithNotification() throws Exception {
        PreferenceHelper.putInt2("DEFAULT_VIDEO_RES_ID", 1);
        final Music song = savedSong("vid00000001", "Ava Stone - Morning Echo");
        MusicLikeManager.getInstance().startDownload(activity, song);
        waitUntil("downloaded ", new Callable<Boolean>() {
            @Override public Boolean call() {
                // detachAll empties greenDAO's identity scope, so load reads the row from the
                // database again instead of returning the cached entity with a stale downloaded
                // flag.
                dao().detachAll();
                return dao().load(song.getMusicId()).isDownloaded();
            }
        });
        // The download path is derived from the saved song; the file there must exist and hold at
        // least one byte.
        File file = new File(song.getDownloadPath());
        assertTrue(file.exists() && file.length() > 0);
        assertTrue(server.getLog().toString().contains("/media/vid00000001.wav"));
        assertTrue(MusicLikeManager.getInstance().isKeyDownloaded("vid00000001"));
        // Two seconds of looper time let the delayed completion work post its notification before
        // the NotificationManager shadow is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(nm).getAllNotifications().isEmpty());
    }

    /**
     * The wait ends as soon as the server has been asked for this id's stream; the following two
     * seconds of looper time give the failure path room to run before the flags and the file are
     * checked.
     */
    @Test
    public void d9_unknownVideoFailsWithoutMarkingDownloaded() throws Exception {
        PreferenceHelper.putInt2("DEFAULT_VIDEO_RES_ID", 1);
        final Music song = savedSong("novideo0001", "Nobody - Missing");
        MusicLikeManager.getInstance().startDownload(activity, song);
        waitUntil("stream asked", new Callable<Boolean>() {
            @Override public Boolean call() {
                return server.getLog().toString().contains("video_id=novideo0001");
            }
        });
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        dao().detachAll();
        // A reload after detachAll, so a downloaded flag written by the failed download would show
        // up here.
        assertFalse(dao().load(song.getMusicId()).isDownloaded());
        assertFalse(MusicLikeManager.getInstance().isKeyDownloaded("novideo0001"));
        // getDownloadPath is still computed for a song that never downloaded, and no file may
        // exist at that path.
        assertFalse(new File(song.getDownloadPath()).exists());
    }

    @Test
    public void d1_downloadCenterShowsTabsAndDownloadedMusic_wifiOnlyDialog() throws Exception {
        final Music done = savedSong("vid00000002", "Ava Stone - Light Paper");
        done.setDownloaded(true);
        dao().update(done);
        AppNavigator.openLikePage(activity);
        ShadowLooper.idleMainLooper();
        SoundLikeActivity center = findFragment(SoundLikeActivity.class);
        assertNotNull(center);
        ViewPager pager = center.getView().findViewById(R.id.view_pager);
        // The download center's pager holds exactly three tabs.
        assertEquals(3, pager.getAdapter().getCount());
        final RecyclerView list = center.getView().findViewById(R.id.recycler_view);
        // The list loads asynchronously, so the wait covers both a null adapter and an adapter
        // that is still empty.
        waitUntil("list shows ", new Callable<Boolean>() {
            @Override public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                        && ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().contains(done);
            }
        });

        // Wi-Fi only on a mobile network: the dialog asks first; cancelling stores nothing, so a
        // second try asks again; confirming turns the setting off and queues.
        PreferenceHelper.putInt2("DEFAULT_VIDEO_RES_ID", 1);
        // Only this test sets WIFI_DOWNLOAD_ONLY to true, and only until the dialog is confirmed.
        PrefsUtils.putBoolean("WIFI_DOWNLOAD_ONLY", true);
        Music song = savedSong("vid00000003", "Ava Stone - River Dream");
        MusicLikeManager.getInstance().startDownload(activity, song);
        waitUntil("dialog", new Callable<Boolean>() {
            @Override public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // Kept so the second wait can tell a newly shown dialog apart from this cancelled one.
        final Dialog cancelled = ShadowDialog.getLatestDialog();
        ((AlertDialog) cancelled).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MusicLikeManager.getInstance().startDownload(activity, song);
        waitUntil("dialog again", new Callable<Boolean>() {
            @Override public Boolean call() {
                return ShadowDialog.getLatestDialog() != cancelled && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // While the second dialog is open nothing is queued: neither the cancel nor the pending
        // question added the song.
        assertTrue(MusicLikeManager.getInstance().getItems().isEmpty());
        clickPositive(dialog);
        ShadowLooper.idleMainLooper();
        // The default passed here is true, so only a stored false satisfies the assertion; a
        // missing key would fail it.
        assertFalse(PrefsUtils.getBoolean("WIFI_DOWNLOAD_ONLY", true));
        waitUntil("queued on confirm", new Callable<Boolean>() {
            @Override public Boolean call() {
                return MusicLikeManager.getInstance().getItems().contains(song);
            }
        });
        // Queued and downloaded are awaited separately, so a timeout message tells which of the
        // two stages did not happen.
        waitUntil("downloaded on confirm", new Callable<Boolean>() {
            @Override public Boolean call() {
                return MusicLikeManager.getInstance().isKeyDownloaded("vid00000003");
            }
        });
    }

    @Test
    public void d2_qualityDialogAppliesChosenQuality() throws Exception {
        // Removing the key makes startDownload ask for a quality before it queues anything.
        PreferenceHelper.getPreferences().edit().remove("DEFAULT_VIDEO_RES_ID").commit();
        final Music song = savedSong("vid00000004", "Ava Stone - Blue Hour");
        MusicLikeManager.getInstance().startDownload(activity, song);
        ShadowLooper.idleMainLooper();
        // The dialog is looked up by the tag it is shown with, the fully qualified class name.
        StreamQualityDialog dialog = (StreamQualityDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(StreamQualityDialog.class.getName());
        assertNotNull(dialog);
        RecyclerView list = dialog.getView().findViewById(R.id.recyclerView);
        // Without measure and layout the RecyclerView creates no view holders and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Adapter position 1 is the first quality row after the header, so the assertion below
        // expects QualityLevel.getLevels().get(0).
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The list's header holds a view with the same id "action": take the sheet's own button.
        android.view.ViewGroup sheet = (android.view.ViewGroup) dialog.getView();
        // The sheet's last child is taken by position, because an id lookup would find the
        // header's view first.
        sheet.getChildAt(sheet.getChildCount() - 1).performClick();
        // The chosen resolution is read from the same Music object passed to startDownload.
        assertEquals(com.raldeza.music.business.video.QualityLevel.getLevels().get(0).videoResolution,
                song.getStreamMetaData().getResolution());
        waitUntil("queued ", new Callable<Boolean>() {
            @Override public Boolean call() {
                return MusicLikeManager.getInstance().getItems().contains(song);
            }
        });
        waitUntil("downloaded", new Callable<Boolean>() {
            @Override public Boolean call() {
                return MusicLikeManager.getInstance().isKeyDownloaded("vid00000004");
            }
        });
    }

    /**
     * Seeds a song marked downloaded with a three-byte file at its download path, deletes it
     * through the batch manager and waits until the file is gone and the row is removed or no
     * longer flagged.
     */
    @Test
    public void d2_batchManagerDeletesSelectedDownloads() throws Exception {
        final Music done = savedSong("vid00000006", "Ava Stone - Paper Moon");
        done.setDownloaded(true);
        dao().update(done);
        final File file = new File(done.getDownloadPath());
        // Three bytes are enough for file.exists() to tell whether the delete reached the disk.
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        activity.start(offline.music.songs.free.music.player.like.activity.SoundLikeManagerActivity.newInstance(true, 0));
        ShadowLooper.idleMainLooper();
        final Fragment manager = findFragment(offline.music.songs.free.music.player.like.activity.SoundLikeManagerActivity.class);
        final RecyclerView list = manager.getView().findViewById(R.id.add_music_list);
        waitUntil("manager list", new Callable<Boolean>() {
            @Override public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        manager.getView().findViewById(R.id.select_all).performClick();
        // With everything selected, the add-to-playlist button must open the playlist picker.
        manager.getView().findViewById(R.id.add_playlist_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(findFragment(SoundPlayListSelectFragment.class));
        // The delete button is still reached through the manager's view after the picker was
        // opened.
        manager.getView().findViewById(R.id.delete_selected).performClick();
        clickPositive(ShadowDialog.getLatestDialog());
        waitUntil("deleted", new Callable<Boolean>() {
            @Override public Boolean call() {
                dao().detachAll();
                Music row = dao().load(done.getMusicId());
                // Either outcome passes: the row may be deleted or kept with the downloaded flag
                // cleared, but the file must be gone in both cases.
                return !file.exists() && (row == null || !row.isDownloaded());
            }
        });
    }

    /** The queue: the music tab's banner opens the queue (live state), a tap pauses and resumes one, delete, pause all, start all. */
    @Test
    public void d4_musicQueuePauseResumeDeletePauseAllStartAll() throws Exception {
        PreferenceHelper.putInt2("DEFAULT_VIDEO_RES_ID", 1);
        // The service is created directly, and its binder is registered so that the app's
        // bindService call for PlayService receives this instance.
        PlayService player = Robolectric.setupService(PlayService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(
                RuntimeEnvironment.getApplication(), PlayService.class), player.onBind(null));
        final MusicLikeManager mgr = MusicLikeManager.getInstance();
        server.holdMedia(true); // the running download stays in progress, the others wait in the queue
        final List<Music> order = new ArrayList<>(Arrays.asList(savedSong("vid00000005", "Ava Stone - Queue One"),
                savedSong("vid00000007", "Ava Stone - Queue Two"), savedSong("vid00000008", "Ava Stone - Queue Three")));
        // All three are started in list order while media answers are held, so none of them can
        // complete.
        for (Music m : order) mgr.startDownload(activity, m);
        // Status values this test counts as running.
        final List<Integer> running = Arrays.asList(1, 2, 6);
        // Succeeds only when all three songs are downloading, none is reported as queued and
        // exactly one has a running status.
        waitUntil("one runs, two wait", () -> {
            int n = 0;
            for (Music m : order) {
                if (!mgr.isDownloading(m) || mgr.isQueued(m)) return false;
                if (running.contains(m.getStatus())) n++;
            }
            return n == 1;
        });
        // Sort keys are false for the running song and true for the others; false sorts before
        // true, so the running song moves to index 0, and the stable List.sort keeps the two
        // waiting songs in their start order.
        order.sort((x, y) -> Boolean.compare(!running.contains(x.getStatus()), !running.contains(y.getStatus())));
        final Music a = order.get(0), b = order.get(1), c = order.get(2); // a runs

        AppNavigator.openLikePage(activity);
        ShadowLooper.idleMainLooper();
        // the short-video tab's queue header opens its own queue
        findFragment(SoundLikedShortVideoFragment.class).getView().findViewById(R.id.queue_header).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(findFragment(SoundLikingShortVideoFragment.class));
        // The banner shows because downloads are active.
        View banner = findFragment(SoundLikeActivity.class).getView().findViewById(R.id.download_queue);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        ShadowLooper.idleMainLooper();
        SoundLikingMusicFragment queue = findFragment(SoundLikingMusicFragment.class);
        final RecyclerView list = queue.getView().findViewById(R.id.recycler_view);
        // The queue list fills asynchronously, so the test waits for all three rows before reading
        // them.
        waitUntil("queue rows", () -> data(list).size() == 3);
        // The expected text is the pending label even for a, whose status is one of the running
        // values, because the held media answer has not arrived yet.
        TextView status = row(list, data(list).indexOf(a)).itemView.findViewById(R.id.tv_status);
        assertEquals(activity.getString(R.string.download_status_pending), status.getText().toString());
        // a song that waits in the downloader reads "Waiting" as well
        TextView waiting = row(list, data(list).indexOf(b)).itemView.findViewById(R.id.tv_status);
        assertEquals(activity.getString(R.string.download_status_pending), waiting.getText().toString());

        // one item: a tap pauses the waiting song, a second tap queues it again
        row(list, data(list).indexOf(b)).itemView.performClick();
        // The first tap takes b out of the downloads at once, with no looper step needed.
        assertFalse(mgr.isDownloading(b));
        row(list, data(list).indexOf(b)).itemView.performClick();
        // The second tap restarts b; it must be downloading again and not reported as queued.
        waitUntil("resumed", () -> mgr.isDownloading(b) && !mgr.isQueued(b));

        // pause all: nothing runs, the songs stay in the queue
        View all = queue.getView().findViewById(R.id.iv_download);
        all.performClick();
        assertFalse(mgr.isEmpty());
        // Pausing keeps all three songs in the manager's list.
        assertEquals(3, mgr.getItems().size());

        // delete from the row menu
        row(list, data(list).indexOf(c)).itemView.findViewById(R.id.ivMenu).performClick();
        ShadowLooper.idleMainLooper();
        // Entry 1 of the row's bottom menu is the delete entry; it is selected by calling the
        // dialog directly instead of tapping it.
        findFragment(BottomMenuDialog.class).onItemSelected(null, 1);
        waitUntil("deleted", () -> !mgr.getItems().contains(c) && data(list).size() == 2);
        dao().detachAll();
        // Deleting from the queue also removes the song's database row.
        assertEquals(null, dao().load(c.getMusicId()));

        // start all: the paused songs download and leave the queue
        server.holdMedia(false);
        // Once the held answer for a has been sent, the paused transfer can end.
        waitUntil("held answer sent", () -> server.getLog().toString().contains("/media/" + a.getPath()));
        Thread.sleep(300); // the paused download's connection ends before the song starts again
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The second click on the same view starts all paused songs again.
        all.performClick();
        waitUntil("downloaded", () -> mgr.isKeyDownloaded(a.getPath()) && mgr.isKeyDownloaded(b.getPath()));
        // Finished songs leave the queue list, so it ends empty.
        waitUntil("left the queue", () -> data(list).isEmpty());
    }

    /** Search in downloads: the center's search button opens the music search; typing lists matching downloaded songs. */
    @Test
    public void d5_searchInDownloadsListsMatchingDownloadedSongs() throws Exception {
        // Searching "silver" must find only hit: other's title has no "silver", and "Silver Rain"
        // is saved but not downloaded, so a count of one shows both rules and that the match
        // ignores case.
        Music hit = savedSong("vid00000009", "Ava Stone - Silver Lake");
        Music other = savedSong("vid00000010", "Ava Stone - Golden Sand");
        for (Music m : new Music[]{hit, other}) {
            m.setDownloaded(true);
            dao().update(m);
        }
        savedSong("vid00000011", "Ava Stone - Silver Rain"); // not downloaded
        AppNavigator.openLikePage(activity);
        ShadowLooper.idleMainLooper();
        findFragment(SoundLikeActivity.class).getView().findViewById(R.id.search_item_btn).performClick();
        ShadowLooper.idleMainLooper();
        final View search = findFragment(SoundMusicSearchActivity.class).getView();
        ((EditText) search.findViewById(R.id.search_et)).setText("silver");
        final RecyclerView list = search.findViewById(R.id.rvSongs);
        waitUntil("results", () -> data(list).size() == 1);
        assertEquals(hit, data(list).get(0));
        // The count label is the local-songs count string formatted with 1.
        assertEquals(activity.getString(R.string.play_list_local_songs_count, 1),
                ((TextView) search.findViewById(R.id.tv_count)).getText().toString());

        // the short-video tab searches the downloaded short videos by title
        for (String title : new String[]{"Silver Wave", "Blue Wave"}) {
            // Two downloaded short videos; only "Silver Wave" contains the search text.
            ListVideo video = new ListVideo();
            video.setTitle(title);
            DatabaseManager.getInstance().getSession(false).getLikeShortVideoDao().insert(
                    new LikeShortVideo(null, title, 0, 0, video, null, true));
        }
        SoundLikeActivity center = findFragment(SoundLikeActivity.class);
        ((ViewPager) center.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        // With the pager on tab 1, the same search button opens the short-video search instead of
        // the music search.
        center.getView().findViewById(R.id.search_item_btn).performClick();
        ShadowLooper.idleMainLooper();
        final View videoSearch = findFragment(SoundLikedShortVideoSearchFragment.class).getView();
        ((EditText) videoSearch.findViewById(R.id.search_et)).setText("silver");
        final RecyclerView videos = videoSearch.findViewById(R.id.rvSongs);
        waitUntil("video results", () -> data(videos).size() == 1);
        // Rows of this search are LikeShortVideo entries, matched by title.
        assertEquals("Silver Wave", ((LikeShortVideo) data(videos).get(0)).getTitle());
    }

    /** Download all of a playlist: its page's download button, select all, OK; the songs not yet downloaded join the DOWNLOAD list and download. */
    @Test
    public void d6_downloadAllOfPlaylistDownloadsSelectedSongs() throws Exception {
        // The playlist holds three songs, one already downloaded; the all-download page must offer
        // only the other two.
        PreferenceHelper.putInt2("DEFAULT_VIDEO_RES_ID", 1);
        final Music one = savedSong("vid00000012", "Ava Stone - All One");
        final Music two = savedSong("vid00000013", "Ava Stone - All Two");
        Music done = savedSong("vid00000014", "Ava Stone - All Done");
        done.setDownloaded(true);
        dao().update(done);
        PlayList trip = new PlayList(null, "Trip", 1L, "", PlayList.PlayListType.CUSTOM, 0L, 0L);
        DatabaseManager.getInstance().getSession(false).getPlayListDao().insert(trip);
        // One membership row per song ties each song to the playlist.
        for (Music m : Arrays.asList(one, two, done)) {
            DatabaseManager.getInstance().getSession(false).getPlayMusicTableDao().insert(
                    new PlayMusicTable(null, trip.getPlayListId(), 0L, m.getMusicId(), m.getMusicId(), 0L, 0L));
        }
        // The download button is used with external storage permission granted, so the test grants
        // it before the page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PrefsUtils.putBoolean("DOWN_ENABLE", true); // the server's switch shows the download button
        android.os.Bundle args = new android.os.Bundle();
        args.putParcelable("PLAY_LIST_DATA", trip);
        activity.start(SoundPlayListDetailActivity.newInstance(args));
        // The detail page and its list load asynchronously; the wait ends only when all three
        // playlist songs are listed.
        waitUntil("playlist", () -> {
            SoundPlayListDetailActivity d = findFragment(SoundPlayListDetailActivity.class);
            return d != null && d.getView() != null && ((RecyclerView) d.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3;
        });
        findFragment(SoundPlayListDetailActivity.class).getView().findViewById(R.id.floating_download).performClick();
        ShadowLooper.idleMainLooper();
        View page = findFragment(SoundPlayListLikeAllActivity.class).getView();
        final RecyclerView list = page.findViewById(R.id.recycler_view);
        // Two rows, because the already downloaded song is left out.
        waitUntil("rows", () -> list.getAdapter().getItemCount() == 2);
        View ok = page.findViewById(R.id.ok_button);
        // OK stays disabled until at least one song is selected.
        assertFalse(ok.isEnabled());
        page.findViewById(R.id.select_all_button).performClick();
        assertTrue(ok.isEnabled());
        ok.performClick();
        final MusicLikeManager mgr = MusicLikeManager.getInstance();
        waitUntil("downloaded", () -> mgr.isKeyDownloaded("vid00000012") && mgr.isKeyDownloaded("vid00000013"));
        // unique() throws if more than one DOWNLOAD playlist exists, so this query also checks
        // there is only one.
        PlayList downloads = DatabaseManager.getInstance().getSession(false).getPlayListDao()
                .queryBuilder().where(PlayListDao.Properties.PlayListType.eq(
                        PlayList.PlayListType.DOWNLOAD.ordinal())).unique();
        // resetMusics drops the cached to-many list, so getMusics queries the membership rows
        // again.
        downloads.resetMusics();
        assertTrue(downloads.getMusics().containsAll(Arrays.asList(one, two)));
        // The song that was already downloaded is not added to the DOWNLOAD list.
        assertFalse(downloads.getMusics().contains(done));
    }

    private <T extends Fragment> T findFragment(Class<T> cls) {
        // Searches the main activity's fragment manager through FragmentFinder and returns null
        // when no such fragment is found.
        return find(activity.getSupportFragmentManager(), cls);
    }

    /** The list's row at this adapter position, laid out so the holder exists. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        // Without an item animator, holders are not kept by running animations and clicks hit the
        // bound row at once.
        list.setItemAnimator(null);
        list.scrollToPosition(position);
        // A 480 by 4000 pixel exact size gives the list room to bind many rows; the holder is null
        // if the position still lies outside the laid-out area.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    static List<?> data(RecyclerView list) {
        // Works only for lists whose adapter is a BaseQuickAdapter; any other adapter throws
        // ClassCastException.
        return ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData();
    }

    static void clickPositive(Dialog dialog) {
        // Accepts both the support and the framework AlertDialog; anything else, including null,
        // fails the test with the dialog in the message.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            throw new AssertionError("not an alert dialog: " + dialog);
        }
    }
}
