/*
 * Checks the theme page against the StubServer: the page fetches themes, a tapped server theme
 * becomes the current one, and back stores the list with that selection. The page is then reopened
 * and its custom-image entry is followed through the gallery pick to the crop screen. The server
 * and an immediate RxJava IO scheduler are set up before each test and undone after it. The list
 * helper lays out a fixed 1000 px square so that the row at any position exists before it is
 * clicked.
 */
package offline.music.songs.free.music.player.ui.theme;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.play.activity.SoundBannerActivity;
import offline.music.songs.free.music.player.ui.simplecropview.CropImageActivity;
import offline.music.songs.free.music.player.ui.theme.data.ThemeBean;
import offline.music.songs.free.music.player.ui.theme.data.ThemeManager;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.stubserver.StubServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Themes from the server, selected and kept; a custom picked image goes to the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class ThemeJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startAndPoint();
        // Work put on Schedulers.io() runs on the calling thread, so the theme request is made
        // synchronously during setup.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        // Undone before the server stops, so later tests get the real IO scheduler again.
        RxJavaHooks.reset();
        server.stop();
    }

    /** The row at an adapter position, scrolled into a 1000 px square list. */
    private static View row(RecyclerView list, int position) {
        // EXACTLY specs give the list a defined 1000 px size, unlike unspecified ones.
        int exact = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        // scrollToPosition() only records the target; the measure and layout that follow bring
        // that row on screen so its holder exists.
        list.scrollToPosition(position);
        list.measure(exact, exact);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void serverThemeSelectedAndKeptCustomImageCropped() throws Exception {
        AppNavigator.showFragment(app, SoundThemeActivity.class, null);
        SoundBannerActivity host = Robolectric.buildActivity(SoundBannerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        BaseFragment themes = (BaseFragment) host.getTopFragment();
        // The page has already asked the server for its theme list.
        assertTrue(server.getLog().toString().contains("music/subject"));

        RecyclerView list = themes.getView().findViewById(R.id.recycler_view);
        // Polls at most 100 times with 50 ms sleeps, about 5 s, until the custom, default and at
        // least two server entries have arrived.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 4; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // adapter position 0 is the custom image entry, 1 the default, then the server themes
        assertTrue(list.getAdapter().getItemCount() > 3);
        // With the order given above, position 3 is the second server theme.
        row(list, 3).performClick();
        ShadowLooper.idleMainLooper();
        String url = ThemeManager.getInstance().getCurrentThemeUrl();
        // The URL is passed as the failure message, so a bad value is shown in the report.
        assertTrue(url, url.startsWith("http") && url.endsWith(".png"));

        // back keeps the list with the selection
        host.onBackPressed();
        ShadowLooper.idleMainLooper();
        List<ThemeBean> saved = PrefsUtils.getThemeList();
        boolean kept = false;
        // The loop ORs over every stored bean: one selected entry with the same URL is enough.
        for (ThemeBean b : saved) kept |= b.isSelected() && url.equals(b.getUrl());
        assertTrue(kept);

        // custom image: pick from the gallery, then the crop screen opens on it
        AppNavigator.showFragment(app, SoundThemeActivity.class, null);
        // A new host is built on the newly started intent; the first host is not shut down.
        host = Robolectric.buildActivity(SoundBannerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        themes = (BaseFragment) host.getTopFragment();
        // Granted before the tap, so the gallery intent is started rather than a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list = themes.getView().findViewById(R.id.recycler_view);
        row(list, 0).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = new File(app.getFilesDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 40 x 80 bitmap written as a real PNG; the quality of 100 has no effect on lossless
            // PNG output.
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the pick result back to the host as if the gallery had returned the file's URI.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ShadowLooper.idleMainLooper();
        assertTrue(host.getTopFragment() instanceof CropImageActivity);
    }
}
