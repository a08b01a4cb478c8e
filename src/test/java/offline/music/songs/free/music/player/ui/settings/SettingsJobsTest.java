/*
 * Drives the settings screens in a Robolectric activity and checks that each control changes the
 * stored value or the text it shows. open() asks AppNavigator to show a page, takes the intent
 * that call started from the shadow application, and builds a SoundBannerActivity from it. page()
 * and back() then move between the settings view kept from open() and its sub-pages through that
 * same host. Each helper idles the main looper after acting, so posted work has run before the
 * next assertion. The language step comes last, and a separate test recreates the main activity
 * against a local StubServer.
 */
package offline.music.songs.free.music.player.ui.settings;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import offline.music.songs.free.music.player.FragmentFinder;
import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.Country;
import com.raldeza.music.business.video.QualityLevel;
import offline.music.songs.free.music.player.play.activity.SoundBannerActivity;
import offline.music.songs.free.music.player.ui.settings.fragment.SoundAboutFragment;
import offline.music.songs.free.music.player.ui.listvideo.autoplay.ListVideoPlayerManager;
import offline.music.songs.free.music.player.ui.simplecropview.CropFileUtils;
import offline.music.songs.free.music.player.utils.AppNavigator;
import com.raldeza.music.business.prefs.PreferenceHelper;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.ui.listvideo.SoundListVideoParentFragment;
import offline.music.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page and its sub-pages, the about page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open(); page() and back() both use it, so open() must run first in each test.
     */
    private SoundBannerActivity host;

    private View open(Class<? extends BaseFragment> page) {
        AppNavigator.showFragment(app, page, null);
        // getNextStartedActivity() takes the oldest intent off the shadow application's queue;
        // setup() then takes the activity through create, start and resume.
        host = Robolectric.buildActivity(SoundBannerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // The page's root view, which later steps search by id; it stays usable after sub-pages
        // are pushed over it and popped again.
        return ((BaseFragment) host.getTopFragment()).getView();
    }

    /** Clicks a row of the settings page, then the view of the page it opened. */
    private View page(View settings, int row) {
        settings.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        // After the click the top fragment is the sub-page the row opened, so its view is returned
        // rather than the settings view.
        return ((BaseFragment) host.getTopFragment()).getView();
    }

    private void back() {
        host.onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Static because it needs only the page view; the idle lets the new switch state be applied
     * before AppSettings is read.
     */
    private static void toggle(View page, int switchId) {
        page.findViewById(switchId).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsPagesChangeWhatTheyName() throws Exception {
        View settings = open(SoundSettingFragment.class);

        // Robolectric gives each test a fresh application, so these first reads are the defaults:
        // float window off and headset on.
        assertFalse(AppSettings.isFloatWindowEnabled());
        toggle(page(settings, R.id.setting_float_window), R.id.sc_float_window);
        assertTrue(AppSettings.isFloatWindowEnabled());
        back();

        assertTrue(AppSettings.isHeadsetEnabled());
        toggle(page(settings, R.id.setting_headset), R.id.sc_headset);
        assertFalse(AppSettings.isHeadsetEnabled());
        back();

        // the lock-screen row is hidden, its page still works; lock music is on until switched off
        assertTrue(AppSettings.isLockScreenEnabled());
        toggle(page(settings, R.id.music_lock), R.id.sc_lock_screen);
        assertFalse(AppSettings.isLockScreenEnabled());
        back();

        // stream quality: the picked level is stored and shown on the settings row
        View quality = page(settings, R.id.setting_like_quality);
        RecyclerView levels = quality.findViewById(R.id.recyclerView);
        // Plain ints used as measure specs have mode bits zero, i.e. UNSPECIFIED with sizes 1000
        // and 2000; layout() then sets the bounds so rows are bound and position 0 has a holder.
        levels.measure(1000, 2000);
        levels.layout(0, 0, 1000, 2000);
        levels.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Assumes the list shows the levels in getLevels() order, so row 0 is the first level.
        QualityLevel level = QualityLevel.getLevels().get(0);
        // The level is stored as its ordinal under this key; -1 would mean nothing was written.
        assertEquals(level.ordinal(), PreferenceHelper.getInt2("DEFAULT_VIDEO_RES_ID", -1));
        back();
        // Read from the settings view kept from open(), after back() has returned to it.
        assertEquals(app.getString(level.title), ((TextView) settings.findViewById(R.id.tv_stream_quality)).getText().toString());

        // Wi-Fi only
        ((CompoundButton) settings.findViewById(R.id.sc_wifi_only)).performClick();
        // No sub-page and no idle here: the switch sits on the settings page itself.
        assertTrue(AppSettings.isVideoWifiOnly());
        // short-video autoplay: switched on, it stays on and the list player may autoplay
        CompoundButton autoPlay = settings.findViewById(R.id.setting_listvideo_auto_play_switch);
        autoPlay.performClick();
        // Both conditions share one assert, so a failure does not show which of the two was false.
        assertTrue(autoPlay.isChecked() && ListVideoPlayerManager.getInstance().isAutoPlayAllowed());

        // clear cache: the dialog's OK empties the video cache and the size reads 0
        File cache = CropFileUtils.getVideoCacheDir(app);
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "v.mp4"))) {
            // Writes 3 * 1024 * 1024 = 3,145,728 zero bytes, so the cache is non-empty before it
            // is cleared.
            out.write(new byte[3 * 1024 * 1024]);
        }
        settings.findViewById(R.id.setting_cache).performClick();
        // The latest dialog is the one the cache row just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(0, cache.list().length);
        // The size is shown in megabytes with two decimals, so an empty cache reads "0.00M".
        assertEquals("0.00M", ((TextView) settings.findViewById(R.id.memory_size)).getText().toString());

        // widget page: tapping a preview opens it large
        page(settings, R.id.setting_widget).findViewById(R.id.image_two).performClick();
        // The enlarged preview is a separate activity whose extra names the tapped image; the key
        // is spelled as it stands.
        assertEquals("2", shadowOf(host).getNextStartedActivity().getStringExtra("wiget_trans_key"));
        back();

        // language (last: leaving the page recreates the screens in the new language)
        View languages = page(settings, R.id.setting_language);
        RecyclerView list = languages.findViewById(R.id.recyclerView);
        // 4000 px of height leaves room for at least three rows, so position 2 has a bound holder.
        list.measure(1000, 4000);
        list.layout(0, 0, 1000, 4000);
        // Read before the click, because the change recreates screens and the list may no longer
        // be in the same state afterwards.
        Country picked = LanguageManager.getInstance().getLanguages().get(2);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(picked.getShortLanguage(), LanguageManager.getCurrentLanguage().getShortLanguage());
        back();
    }

    @Test
    public void aboutPageSharesAndOpensLinks() {
        View about = open(SoundAboutFragment.class);
        assertTrue(((TextView) about.findViewById(R.id.version_txt)).getText().length() > 0);
        about.findViewById(R.id.share).performClick();
        // Each getNextStartedActivity() call removes the oldest started intent, so the three
        // clicks are checked in the order they were made.
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        about.findViewById(R.id.privacy).performClick();
        Intent privacy = shadowOf(host).getNextStartedActivity();
        assertTrue(privacy.getDataString().contains("PrivacyPolicy"));
        about.findViewById(R.id.score).performClick();
        assertTrue(shadowOf(host).getNextStartedActivity().getDataString().contains(app.getPackageName()));
    }

    /** A language change recreates the main page (REFRESH_LANGUAGE_EVENT); its restored tabs get their presenters again. */
    @Test
    public void mainPageRecreatedAfterLanguageChange() throws Exception {
        // Stopped in finally, so a failed assertion does not leave the server running for later
        // tests.
        StubServer server = StubServer.startAndPoint();
        try {
            // Written before the activity is built, so its creation already reads the value.
            PrefsUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
            ActivityController<SoundMainActivity> main = Robolectric.buildActivity(SoundMainActivity.class).setup();
            ShadowLooper.idleMainLooper();
            // recreate() runs the full destroy and create cycle with saved state, as a language
            // change does.
            main.recreate();
            ShadowLooper.idleMainLooper();
            // The tab must be re-attached to the fragment manager after the restore, not merely
            // found.
            assertTrue(FragmentFinder.find(main.get().getSupportFragmentManager(), SoundListVideoParentFragment.class).isAdded());
            main.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }
}
