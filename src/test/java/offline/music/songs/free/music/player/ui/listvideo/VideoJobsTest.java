/*
 * Exercises the short-video tabs and the full-screen video player against a local StubServer whose
 * request log the tests read. setUp starts the server, marks the customized page as past its first
 * use and gives the app a package signature; tearDown stops the server. Network replies, downloads
 * and player callbacks arrive on other threads and delayed messages, so the tests poll with
 * waitUntil, which advances the main looper, runs recorded FileDownloader services and sleeps
 * between checks. The first test walks the main activity's video tab from categories through
 * autoplay and row actions to paging; the second opens the full-screen activity directly and
 * inspects ListVideoPlayerManager.
 */
package offline.music.songs.free.music.player.ui.listvideo;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.ui.listvideo.autoplay.ListVideoPlayerManager;
import offline.music.songs.free.music.player.ui.listvideo.like.LikedVideoStore;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.stubserver.StubServer;

import static offline.music.songs.free.music.player.FragmentFinder.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Short-video tabs and full-screen video against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    /**
     * Started fresh for each test; its log lists the requests the app made.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startAndPoint();
        // Stored before any activity starts, so screens read it from the beginning.
        PrefsUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        giveAppASignature();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Robolectric installs the app without a signature; the YouTube client hashes the first one into a header. */
    static void giveAppASignature() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Changes the installed package info in place, so the app's later signature queries see
        // this one signature.
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature(new byte[]{1, 2, 3})};
    }

    void waitUntil(String what, Callable<Boolean> done) throws Exception {
        // Twelve seconds of real time per wait; on timeout the server log shows which requests did
        // come.
        long end = System.currentTimeMillis() + 12000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what + " " + server.getLog());
            // Robolectric's clock stands still: let it follow real time so delayed messages run.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Downloads started meanwhile need their service run, or they would never progress.
            runDownloadService();
            // Gives background threads real time to finish between checks.
            Thread.sleep(50);
        }
    }

    /** Robolectric records startService without running it: run FileDownloader's in-process service as Android would. */
    public static void runDownloadService() {
        Intent started;
        // Drains every recorded start; starts of other services are taken off the queue and
        // dropped.
        while ((started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(
                    com.liulishuo.filedownloader.services.FileDownloadService.SharedMainProcessService.class.getName())) {
                // No flags and start id 1, as for a first start.
                Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SharedMainProcessService.class, started)
                        .create().startCommand(0, 1);
            }
        }
    }

    private int requests(String path) {
        int n = 0;
        // Counts log lines, so a path requested twice counts twice.
        for (String line : server.getLog()) if (line.contains(path)) n++;
        return n;
    }

    @Test
    public void shortVideoTabsShowServerCategoriesAndPages_itemActions_refreshAndLoadMore() throws Exception {
        // The app's start binds PlayService, whose onCreate sets up the list-video player; Robolectric does not run it.
        Robolectric.buildService(offline.music.songs.free.music.player.service.PlayService.class).create();
        // On Wi-Fi (else a mobile-data prompt stands in for the video); MediaPlayer plays the stream addresses.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        PrefsUtils.putBoolean("DOWN_ENABLE", true); // downloads on, as ShieldManager stores it from the server
        PrefsUtils.putBoolean("PREFS_KEY_LISTVIDEO_WIFI_AUTO_PLAY_ENABLE", true); // autoplay on, as the settings switch stores it
        // Built only after the preferences and shadows above are set, since the screens read them
        // as they start.
        org.robolectric.android.controller.ActivityController<SoundMainActivity> main = Robolectric.buildActivity(SoundMainActivity.class).setup();
        final SoundMainActivity activity = main.get();
        final SoundListVideoParentFragment parent = find(activity.getSupportFragmentManager(), SoundListVideoParentFragment.class);
        assertNotNull(parent);
        final ViewPager pager = parent.getView().findViewById(R.id.videos_pager);
        waitUntil("categories ", new Callable<Boolean>() {
            @Override public Boolean call() {
                // Two categories come from the server, the first titled Trending.
                return pager.getAdapter() != null && pager.getAdapter().getCount() == 2;
            }
        });
        assertEquals("Trending", pager.getAdapter().getPageTitle(0).toString());
        final SoundListVideoFragment tab = find(parent.getChildFragmentManager(), SoundListVideoFragment.class);
        final RecyclerView list = tab.getView().findViewById(R.id.list_video_recycler);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitUntil("first page ", new Callable<Boolean>() {
            @Override public Boolean call() {
                return adapter.getData().size() > 0;
            }
        });
        final ListVideo first = (ListVideo) adapter.getData().get(0);
        assertTrue(first.getTitle() != null && !first.getTitle().isEmpty());
        // The first tab asks for its page with category id 1.
        assertTrue(server.getLog().toString().contains("cat_id=1"));

        // Item actions on the first row: inline play (the view is recorded, the stream looked up), heart, download.
        waitUntil("row shown ", () -> list.findViewHolderForAdapterPosition(0) != null);
        // Autoplay: going to the loaded video tab plays its most visible row (the first) a second later, without a tap.
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        final ListVideoPlayerManager player = ListVideoPlayerManager.getInstance();
        // Identity, not equals: the player must hold the very object at adapter row 0.
        waitUntil("autoplay ", () -> player.getCurrentVideo() == first && player.isPlaying());
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.list_video_item_albumImage).performClick();
        // For an online row the player's current path is the video id.
        assertEquals(first.getVideoId(), ListVideoPlayerManager.getInstance().getCurrentPath());
        assertEquals(1, ((android.view.ViewGroup) row.findViewById(R.id.list_video_layoutContainer)).getChildCount()); // the player's view
        waitUntil("inline play ", player::isPlaying);
        // Inline play looks the stream up through get_video_info for this id.
        assertTrue(server.getLog().toString().contains("get_video_info?video_id=" + first.getVideoId()));
        // Full screen and back: the list moves on to the next row, scrolls it fully into view and plays it.
        row.findViewById(R.id.cover_player_fullscreen).performClick();
        assertEquals(SoundListVideoFullScreenActivity.class.getName(), org.robolectric.Shadows.shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The recorded start does not leave the activity, so pausing and resuming it plays the
        // return from full screen.
        main.pause().resume();
        waitUntil("next row plays ", () -> player.getCurrentVideo() == adapter.getItem(1) && player.isPlaying());
        row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.list_video_like_img).performClick();
        assertTrue(first.isLike() && LikedVideoStore.getInstance().isLiked(first.getVideoId()));
        // The download needs storage permission and a stored resolution choice, so both are set
        // before the download tap.
        org.robolectric.Shadows.shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.raldeza.music.business.prefs.PreferenceHelper.putInt2("DEFAULT_VIDEO_RES_ID", 1);
        // This second icon starts the download and shows as selected once the video is stored.
        row.findViewById(R.id.list_video_item_like_img).performClick();
        waitUntil("view recorded and video downloaded ", () -> server.getLog().toString().contains("sv_id=" + first.getId())
                && offline.music.songs.free.music.player.like.store.ShortVideoLikeManager.getInstance().isKeyDownloaded(first.getVideoId()));
        waitUntil("download shown ", () -> first.isLiked()
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_video_item_like_img).isSelected());
        // Fetched again since row 0's holder may have been rebound while waiting.
        row = list.findViewHolderForAdapterPosition(0).itemView;
        // Its menu: share opens the chooser, "not interested" removes the row and remembers the id.
        row.findViewById(R.id.list_video_item_more_img).performClick();
        org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listvideo_pop_window_share_layout).performClick();
        // Share goes through a chooser intent started from the activity.
        assertEquals(Intent.ACTION_CHOOSER, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        row.findViewById(R.id.list_video_item_more_img).performClick();
        org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listvideo_pop_window_unlike_layout).performClick();
        waitUntil("not interested ", () -> !adapter.getData().contains(first));
        // The dismissed id is kept among the displayed-video ids in preferences.
        assertTrue(PrefsUtils.getDisplayedVideoIds().contains(first.getVideoId()));

        // Counted first, since the log already holds the first page's request.
        final int before = requests("sm/shortvideo/video");
        tab.onPullRefresh();
        tab.onLoadMoreRequested();
        waitUntil("refresh and load more ", new Callable<Boolean>() {
            @Override public Boolean call() {
                // One request for the refresh and one for the next page.
                return requests("sm/shortvideo/video") >= before + 2;
            }
        });
        // Load more asks for page 2.
        assertTrue(server.getLog().toString().contains("page=2"));
    }

    @Test
    public void fullScreenPlaysLocalVideo_thenHeartsOnlineOne() throws Exception {
        // The app's start binds PlayService, whose onCreate sets up the list-video player; Robolectric does not run it.
        Robolectric.buildService(offline.music.songs.free.music.player.service.PlayService.class).create();
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "local.mp4");
        java.nio.file.Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        // ShadowMediaPlayer plays this path with the registered info: 1000 ms long, no preparation
        // delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(file.getAbsolutePath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        ListVideo local = new ListVideo();
        local.setVideoId("vid00000005");
        local.setDownloadPath(file.getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoundListVideoFullScreenActivity.class)
                .putExtra("KEY_LOCAL", true).putExtra("KEY_VIDEO", local);
        SoundListVideoFullScreenActivity screen = Robolectric.buildActivity(SoundListVideoFullScreenActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(file.getAbsolutePath(), ListVideoPlayerManager.getInstance().getCurrentPath());
        assertEquals("vid00000005", ListVideoPlayerManager.getInstance().getCurrentVideo().getVideoId());
        // No heart is offered for a local video.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.iv_like).getVisibility());
        screen.finish();
        // A second local video gets a new player; the one that played the first is released.
        android.media.MediaPlayer firstStream = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(ListVideoPlayerManager.getInstance(), "onlinePlayer"), "mediaPlayer");
        // The MediaPlayer read above belongs to the first video; after the second screen starts it
        // must be in END, the released state.
        java.io.File second = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "second.mp4");
        java.nio.file.Files.write(second.toPath(), new byte[]{0, 0, 0, 24});
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(second.getAbsolutePath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        local.setDownloadPath(second.getAbsolutePath());
        // The same intent is reused with the updated video, which now points at the second file.
        screen = Robolectric.buildActivity(SoundListVideoFullScreenActivity.class, intent.putExtra("KEY_VIDEO", local)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(second.getAbsolutePath(), ListVideoPlayerManager.getInstance().getCurrentPath());
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END, org.robolectric.Shadows.shadowOf(firstStream).getState());
        screen.finish();

        // Online: the screen takes over what the list plays; the heart is offered and stored.
        ListVideo online = new ListVideo();
        online.setVideoId("vid00000006");
        // Without KEY_LOCAL the video is handled as online.
        screen = Robolectric.buildActivity(SoundListVideoFullScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SoundListVideoFullScreenActivity.class).putExtra("KEY_VIDEO", online)).setup().get();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.iv_like).performClick();
        // For an online video the current path is its id, so the like is checked by that path.
        assertTrue(LikedVideoStore.getInstance().isLiked(ListVideoPlayerManager.getInstance().getCurrentPath()));
    }
}
