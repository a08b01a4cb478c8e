package offline.music.songs.free.music.player.ads;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ads.manager.AdController;
import offline.music.songs.free.music.player.ads.manager.AdUnitCache;
import offline.music.songs.free.music.player.ads.manager.NativeAdPresenter;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.service.PreloadService;
import offline.music.songs.free.music.player.ui.splash.SoundSplashActivity;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's ad control asks, the stand-ins answer "no ad", nothing shows and the app goes on. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashAsksForInterstitialGetsNoneAndMovesOn() {
        PrefsUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        PrefsUtils.getPreferences().edit().putFloat("splash_inner_times_rate", 1f).commit();
        SoundSplashActivity splash = Robolectric.buildActivity(SoundSplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // the splash asked for its interstitial (rate 1): the unit exists but nothing is ready
        int slot = R.array.splash_intervatial_nonlike_ad_ids;
        if (AdUnitCache.getInstance().getAdUnit(slot) == null) slot = R.array.splash_intervatial_like_ad_ids;
        assertTrue(AdUnitCache.getInstance().getAdUnit(slot).isConsumed());
        assertFalse(AdUnitCache.getInstance().getAdUnit(slot).isReady());
        assertFalse(splash.isFinishing());
        // its timer moves on to the main page
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SoundMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The app's own native ad screen is tracked as an ad, not as one of the app's pages. */
    @Test
    public void nativeAdScreenIsNotCountedAsAPage() {
        offline.music.songs.free.music.player.application.SoundMusicApplication application =
                offline.music.songs.free.music.player.application.SoundMusicApplication.getInstance();
        int pages = application.getActivityCount();
        Robolectric.buildActivity(offline.music.songs.free.music.player.ads.view.AdsNativeActivity.class).create();
        assertEquals(pages, application.getActivityCount());
    }

    @Test
    public void serverAdSettingsReachTheAdControl() throws Exception {
        StubServer server = StubServer.startAndPoint();
        // the Application's start asked the preload service for its settings (service runs on its own thread)
        Intent init = shadowOf(app).getNextStartedService();
        assertEquals("INIT_APPLICATION", init.getAction());
        Robolectric.buildService(PreloadService.class, init).create().startCommand(0, 1);
        for (int i = 0; i < 100 && PrefsUtils.getFloat("FREEZE_TIME_ALL_INNER", 15) == 15; i++) Thread.sleep(50);
        server.stop();
        assertEquals(30, PrefsUtils.getFloat("FREEZE_TIME_ALL_INNER", 15), 0);
        assertEquals(1, PrefsUtils.getFloat("splash_inner_times_rate", 0), 0);
        assertEquals("ca-app-pub-3940256099942544/6300978111", AdConfigCache.getInstance().getAdString("play_banner", ""));
    }

    @Test
    public void nothingLoadedNothingShownPlaybackUntouched() {
        // interstitial (AdMob): display does nothing without a loaded ad
        int inner = R.array.play_back_intervatial_ad_ids;
        assertTrue(AdController.getInstance().showWithListener(app, inner, null));
        ShadowLooper.idleMainLooper();
        AdController.getInstance().display(inner);
        assertFalse(AdUnitCache.getInstance().getAdUnit(inner).isReady());
        // a failed unit is asked again on the next call
        assertTrue(AdController.getInstance().showWithListener(app, inner, null));

        // list native as AppNavigator asks for it, on the slot the server moved to MoPub: the list keeps its views
        int natives = R.array.playlist_item_native_ad_ids;
        PrefsUtils.putString("AD_ID_LIST", "{\"datas\":[{\"ad_id\":\"playlist_item_native\",\"mopub\":\"unit\"}]}");
        assertTrue(NativeAdPresenter.getInstance().show(app, natives, R.layout.playlist_item_ads_layout));
        FrameLayout container = new FrameLayout(app);
        assertFalse(NativeAdPresenter.getInstance().showIn(natives, container));
        ShadowLooper.idleMainLooper();
        assertFalse(NativeAdPresenter.getInstance().showIn(natives, container));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void serverConfigPicksNetworkOrTurnsSlotOff() {
        int slot = R.array.down_intervatial_ad_ids;
        // no server entry: AdMob with the unit id of the string array
        assertEquals(1, AdUnitCache.getInstance().getAdType(app, slot));
        PrefsUtils.putString("AD_ID_LIST", "{\"datas\":[{\"ad_id\":\"down_intervatial\",\"mopub\":\"m1\"},"
                + "{\"ad_id\":\"play_banner\",\"admob_id\":\"\",\"mopub\":\"\"}]}");
        assertEquals(2, AdUnitCache.getInstance().getAdType(app, slot));
        assertEquals("m1", AdConfigCache.getInstance().getAdString("down_intervatial", "x"));
        // a slot with neither id is off: nothing is asked for
        assertFalse(AdController.getInstance().showWithListener(app, R.array.play_banner_ad_ids, null));
        assertEquals(null, AdUnitCache.getInstance().getAdUnit(R.array.play_banner_ad_ids));
    }
}
