/*
 * Checks what AppSettings reads on a fresh install and after the keys are written the way the
 * app's screens and server answers write them. The values live across two stores, PrefsUtils and
 * PreferenceHelper, and both are cleared before each test. A second test covers the quit-recommend
 * time rule and the score prompt. The score prompt needs the server switch, three recorded
 * favourites and no earlier showing.
 */
package offline.music.songs.free.music.player.data;

import com.raldeza.music.business.prefs.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import offline.music.songs.free.music.player.utils.PrefsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings and server switches the jobs read, on the real Application's preferences. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Before
    public void freshInstall() {
        // the app's preference holders are static and outlive Robolectric's per-test Application
        PrefsUtils.getPreferences().edit().clear().commit();
        PreferenceHelper.getPreferences().edit().clear().commit();
    }

    @Test
    public void defaultsAndTheSwitchesAsTheScreensWriteThem() {
        // On cleared stores, download, Wi-Fi-only and the floating window are off, while headset,
        // lock screen and automatic quality are on.
        assertFalse(AppSettings.isDownloadEnabled());
        assertFalse(AppSettings.isWifiDownloadOnly());
        assertFalse(AppSettings.isFloatWindowEnabled());
        assertTrue(AppSettings.isHeadsetEnabled());
        assertTrue(AppSettings.isLockScreenEnabled());
        assertTrue(AppSettings.isStreamLikeAutoQuality());
        assertFalse(AppSettings.isDefaultQualitySet());
        // With no latest version code stored, no update is required.
        assertFalse(AppSettings.isUpdateRequired(RuntimeEnvironment.getApplication()));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                AppSettings.getPackageName(RuntimeEnvironment.getApplication()));

        // as SoundSettingFragment, ShieldManager, LikeQualityFragment and the server answers write them
        PrefsUtils.put("VIDEO_WIFI_ONLY", true);
        PrefsUtils.putBoolean("DOWN_ENABLE", true);
        // The default quality lives in the PreferenceHelper store and is written with putInt2,
        // unlike the other switches.
        PreferenceHelper.putInt2("DEFAULT_VIDEO_RES_ID", 1);
        // Integer.MAX_VALUE is above any installed version code, so the update check must report
        // one as required.
        PrefsUtils.putInt("LATEST_VERSION_CODE", Integer.MAX_VALUE);
        assertTrue(AppSettings.isVideoWifiOnly());
        assertTrue(AppSettings.isDownloadEnabled());
        assertTrue(AppSettings.isDefaultQualitySet());
        assertTrue(AppSettings.isUpdateRequired(RuntimeEnvironment.getApplication()));

        MusicPlayState state = new MusicPlayState();
        state.setPlayCount(3);
        // A round trip of the play state through the settings keeps its play count of 3.
        AppSettings.setMusicPlayState(state);
        assertEquals(3, AppSettings.getMusicPlayState().getPlayCount());
    }

    @Test
    public void scoreAndQuitRecommendRules() {
        assertTrue(AppSettings.shouldShowQuitRecommend());
        // A quit-recommend time of now hides the recommendation.
        PrefsUtils.putLong("QUIT_RECOMMEND_TIME", System.currentTimeMillis());
        assertFalse(AppSettings.shouldShowQuitRecommend());

        PrefsUtils.putBoolean("score_switch", true);
        AppSettings.recordFavoriteForScore();
        AppSettings.recordFavoriteForScore();
        // Two favourites are still below the threshold; the third makes shouldShowScore true while
        // score_switch is on.
        assertFalse(AppSettings.shouldShowScore());
        AppSettings.recordFavoriteForScore();
        assertTrue(AppSettings.shouldShowScore());
        PrefsUtils.putBoolean("score_show", true); // DialogHelper shows it once
        assertFalse(AppSettings.shouldShowScore());
    }
}
