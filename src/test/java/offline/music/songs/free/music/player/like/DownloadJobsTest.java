package offline.music.songs.free.music.player.like;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import java.util.concurrent.Callable;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.MusicDao;
import offline.music.songs.free.music.player.like.activity.SoundLikeActivity;
import offline.music.songs.free.music.player.like.fragment.StreamQualityDialog;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs D1-D3: download center, batch manager and quality, the download engine against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
// FileDownloader keeps process-wide state that outlives one test's application: each test lets its downloads end, the failing one runs last.
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class DownloadJobsTest {
    private StubServer server;
    private SoundMainActivity activity;
    private org.robolectric.android.controller.ActivityController<SoundMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startAndPoint();
        PrefsUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        controller = Robolectric.buildActivity(SoundMainActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // The app's managers are singletons that outlive Robolectric's application of one test: leave them idle.
        MusicLikeManager.getInstance().stopAll(false);
        MusicLikeManager.getInstance().getItems().clear();
        controller.pause().stop().destroy();
        server.stop();
    }

    void waitUntil(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 12000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what + " " + server.getLog());
            // Robolectric's clock stands still: let it follow real time so delayed messages run.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            runDownloadService();
            Thread.sleep(50);
        }
    }

    /** Robolectric records startService without running it: run FileDownloader's in-process service as Android would. */
    static void runDownloadService() {
        android.content.Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(
                    com.liulishuo.filedownloader.services.FileDownloadService.SharedMainProcessService.class.getName())) {
                Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SharedMainProcessService.class, started)
                        .create().startCommand(0, 1);
            }
        }
    }

    static Music savedSong(String videoId, String title) {
        Music m = new Music();
        m.setTitle(title);
        m.setPath(videoId);
        m.setMusicType(Music.MusicType.YOUTUBE);
        MusicDao dao = DatabaseManager.getInstance().getSession(false).getMusicDao();
        m.setMusicId(dao.insert(m));
        return m;
    }

    private static MusicDao dao() {
        return DatabaseManager.getInstance().getSession(false).getMusicDao();
    }

    @Test
    public void d3_songDownloadsFromServerIntoDownloadDirWithNotification() throws Exception {
        PreferenceHelper.putInt2("DEFAULT_VIDEO_RES_ID", 1);
        final Music song = savedSong("vid00000001", "Ava Stone - Morning Echo");
        MusicLikeManager.getInstance().startDownload(activity, song);
        waitUntil("downloaded ", new Callable<Boolean>() {
            @Override public Boolean call() {
                dao().detachAll();
                return dao().load(song.getMusicId()).isDownloaded();
            }
        });
        File file = new File(song.getDownloadPath());
        assertTrue(file.exists() && file.length() > 0);
        assertTrue(server.getLog().toString().contains("/media/vid00000001.wav"));
        assertTrue(MusicLikeManager.getInstance().isKeyDownloaded("vid00000001"));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(nm).getAllNotifications().isEmpty());
    }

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
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        dao().detachAll();
        assertFalse(dao().load(song.getMusicId()).isDownloaded());
        assertFalse(MusicLikeManager.getInstance().isKeyDownloaded("novideo0001"));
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
        android.support.v4.view.ViewPager pager = center.getView().findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        final RecyclerView list = center.getView().findViewById(R.id.recycler_view);
        waitUntil("list shows ", new Callable<Boolean>() {
            @Override public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                        && ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().contains(done);
            }
        });

        // Wi-Fi only on a mobile network: the dialog asks first, confirming turns the setting off and queues.
        PreferenceHelper.putInt2("DEFAULT_VIDEO_RES_ID", 1);
        PrefsUtils.putBoolean("WIFI_DOWNLOAD_ONLY", true);
        Music song = savedSong("vid00000003", "Ava Stone - River Dream");
        MusicLikeManager.getInstance().startDownload(activity, song);
        waitUntil("dialog", new Callable<Boolean>() {
            @Override public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(MusicLikeManager.getInstance().getItems().isEmpty());
        clickPositive(dialog);
        ShadowLooper.idleMainLooper();
        assertFalse(PrefsUtils.getBoolean("WIFI_DOWNLOAD_ONLY", true));
        assertTrue(MusicLikeManager.getInstance().getItems().contains(song));
        waitUntil("downloaded on confirm", new Callable<Boolean>() {
            @Override public Boolean call() {
                return MusicLikeManager.getInstance().isKeyDownloaded("vid00000003");
            }
        });
    }

    @Test
    public void d2_qualityDialogAppliesChosenQuality() throws Exception {
        PreferenceHelper.getPreferences().edit().remove("DEFAULT_VIDEO_RES_ID").commit();
        final Music song = savedSong("vid00000004", "Ava Stone - Blue Hour");
        MusicLikeManager.getInstance().startDownload(activity, song);
        ShadowLooper.idleMainLooper();
        StreamQualityDialog dialog = (StreamQualityDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(StreamQualityDialog.class.getName());
        assertNotNull(dialog);
        RecyclerView list = dialog.getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The list's header holds a view with the same id "action": take the sheet's own button.
        android.view.ViewGroup sheet = (android.view.ViewGroup) dialog.getView();
        sheet.getChildAt(sheet.getChildCount() - 1).performClick();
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

    @Test
    public void d2_batchManagerDeletesSelectedDownloads() throws Exception {
        final Music done = savedSong("vid00000006", "Ava Stone - Paper Moon");
        done.setDownloaded(true);
        dao().update(done);
        final File file = new File(done.getDownloadPath());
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
        manager.getView().findViewById(R.id.delete_selected).performClick();
        clickPositive(ShadowDialog.getLatestDialog());
        waitUntil("deleted", new Callable<Boolean>() {
            @Override public Boolean call() {
                dao().detachAll();
                Music row = dao().load(done.getMusicId());
                return !file.exists() && (row == null || !row.isDownloaded());
            }
        });
    }

    private <T extends Fragment> T findFragment(Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    static void clickPositive(Dialog dialog) {
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            throw new AssertionError("not an alert dialog: " + dialog);
        }
    }
}
