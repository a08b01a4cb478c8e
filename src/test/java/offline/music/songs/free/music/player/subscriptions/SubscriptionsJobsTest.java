package offline.music.songs.free.music.player.subscriptions;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;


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
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.ChannelVideoDao;
import offline.music.songs.free.music.player.dao.entity.LikeChannelVideoDao;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.ui.listvideo.VideoJobsTest;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.utils.AppContextUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The YouTube subscriptions feed against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startAndPoint();
        PrefsUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        giveAppASignature();
    }

    @After
    public void tearDown() {
        com.google.android.gms.auth.api.signin.GoogleSignIn.setTestAccount(null);
        server.stop();
    }

    /** Robolectric installs the app without a signature; the YouTube client hashes the first one into a header. */
    static void giveAppASignature() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature(new byte[]{1, 2, 3})};
    }

    void waitUntil(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what + " " + server.getLog());
            // Robolectric's clock stands still: let it follow real time so delayed messages run.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @Test
    public void importShowsRecentUploads_pagesSharesHidesAndDownloads() throws Exception {
        SoundMainActivity activity = Robolectric.buildActivity(SoundMainActivity.class).setup().get();
        final SoundSubscriptionsFragment feed = SoundSubscriptionsFragment.newInstance();
        new SubscriptionsPresenter(feed, new SubscriptionManager(AppContextUtils.getContext()));
        activity.start(feed);
        ShadowLooper.idleMainLooper();
        assertEquals(android.view.View.GONE, feed.getBinding().rootLayout.getVisibility()); // no "Loading failed" before the import

        // The device has the Google account the stand-in signs in with.
        com.google.android.gms.auth.api.signin.GoogleSignIn.setTestAccount(new com.google.android.gms.auth.api.signin.GoogleSignInAccount(
                "1", "token-1", "tester@example.com", "Tester", null));
        org.robolectric.Shadows.shadowOf(AccountManager.get(activity))
                .addAccount(new android.accounts.Account("tester@example.com", "com.google"));
        // The account picker answers with the chosen account (request 1000), then the import runs.
        feed.onActivityResult(1000, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "tester@example.com"));
        // The import reads the account's subscriptions, saves the channels and asks each for its uploads of the last 7 days.
        waitUntil("channels", new Callable<Boolean>() {
            @Override public Boolean call() {
                return offline.music.songs.free.music.player.dao.DatabaseManager.getInstance().getSession().getChannelDao().count() > 0;
            }
        });
        waitUntil("uploads asked", new Callable<Boolean>() {
            @Override public Boolean call() {
                return server.getLog().toString().contains("/activities?");
            }
        });
        String log = server.getLog().toString();
        assertTrue(log.contains("/subscriptions?") && log.contains("mine=true") && log.contains("channelId=UCartist001"));

        // The feed shows the uploads of the last 7 days, newest first, 8 a page; load more brings the rest.
        final android.support.v7.widget.RecyclerView list = feed.getRecyclerView();
        final com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        waitUntil("first page", () -> adapter.getData().size() == 8);
        assertEquals(android.view.View.GONE, feed.getBinding().rootLayout.getVisibility()); // nor over the loaded feed
        assertEquals("Ava Stone - Morning Echo", ((ListVideo) adapter.getData().get(0)).getTitle());
        feed.onLoadMoreRequested();
        waitUntil("second page", () -> adapter.getData().size() == 12);
        for (Object v : adapter.getData()) assertFalse(((ListVideo) v).getVideoId().equals("vid00000003")); // 30 days old

        // Share, then hide the first video through its menu.
        final ListVideo first = (ListVideo) adapter.getData().get(0);
        ChannelVideoDao rows = DatabaseManager.getInstance().getSession().getChannelVideoDao();
        assertNotNull(rows.load(first.getChannelVideoId()));
        popupItem(list, R.id.listvideo_pop_window_share_layout);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        popupItem(list, R.id.listvideo_pop_window_unlike_layout);
        waitUntil("hidden", () -> !adapter.getData().contains(first));
        assertNull(rows.load(first.getChannelVideoId()));
        assertTrue(PrefsUtils.getBlockedVideoIds().contains(first.getVideoId()));

        // The heart downloads the video into the subscriptions folder, and the row shows it downloaded.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.raldeza.music.business.prefs.PreferenceHelper.putInt2("DEFAULT_VIDEO_RES_ID", 1);
        PrefsUtils.putBoolean("DOWN_ENABLE", true); // as the server's shield answer sets it: the rows show the heart
        final ListVideo liked = (ListVideo) adapter.getData().get(0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_video_item_like_img).performClick();
        waitUntil("downloaded", () -> {
            VideoJobsTest.runDownloadService();
            return liked.isLiked() && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_video_item_like_img).isSelected();
        });
        assertEquals(1, DatabaseManager.getInstance().getSession().getLikeChannelVideoDao().queryBuilder()
                .where(LikeChannelVideoDao.Properties.VideoId.eq(liked.getVideoId())).count());
        assertTrue(new java.io.File(liked.getFilePath()).length() > 0);
    }

    private void popupItem(android.support.v7.widget.RecyclerView list, int id) throws Exception {
        waitUntil("row shown", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_video_item_more_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }
}
