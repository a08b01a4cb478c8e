/*
 * Runs one background job per start intent, picked by the intent's action string. IntentService
 * queues the intents and handles them one after another on its worker thread, so launch can be
 * called from any component without blocking it. INIT_APPLICATION and INIT_MAIN each send several
 * independent server requests. Each answer is written to preferences only when the response code
 * is 200 and the needed payload is present, so a failed or empty answer leaves the earlier stored
 * value in place. A missing or unknown action does nothing.
 */
package offline.music.songs.free.music.player.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.response.ApiResponse;
import com.raldeza.music.log.Logger;

import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.RateInfo;
import offline.music.songs.free.music.player.eventbus.PlayerEventSubscriber;
import offline.music.songs.free.music.player.net.SoundApi;
import offline.music.songs.free.music.player.net.SoundApiFactory;
import offline.music.songs.free.music.player.net.model.AdListResponse;
import offline.music.songs.free.music.player.net.model.AdRateConfig;
import offline.music.songs.free.music.player.net.model.AppUpdateInfo;
import offline.music.songs.free.music.player.net.model.DownloadDataResponse;
import offline.music.songs.free.music.player.net.model.FreezeTimeConfig;
import offline.music.songs.free.music.player.utils.DeviceUtils;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.ShieldManager;

/**
 * Loads server switches and caches in the background, one action at a time:
 * INIT_APPLICATION (ip shield; ad show rates, ad ids and interstitial cooldown), INIT_SHIELD_CONFIG
 * (channel config), INIT_SPLASH and INIT_MAIN (download switch; the main page is told when it
 * changed; INIT_MAIN also the update versions and the rate switch), SAVE_FILE_CACHE (top online
 * songs for offline play), INIT_FILE_CACHE (scan of the local music). The settings requests run
 * on this service's own thread and store each value under the key its reader uses.
 */
public class PreloadService extends IntentService {

    /**
     * The tag is both the log tag and the name handed to IntentService for its worker thread.
     */
    private static final String TAG = "PreloadService";

    public PreloadService() {
        super(TAG);
    }

    /**
     * The action must match one of the case labels in onHandleIntent exactly, or the started
     * service does nothing.
     */
    public static void launch(Context context, String action) {
        Intent intent = new Intent(context, PreloadService.class);
        intent.setAction(action);
        // startService can throw, for example IllegalStateException when the app may not start
        // services from the background. The exception is only logged, so the caller carries on and
        // that job is skipped.
        try {
            context.startService(intent);
        } catch (Exception e) {
            Logger.debug(TAG, e.toString());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A switch on a null String throws NullPointerException, so a null intent or an intent
        // without an action returns early.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "INIT_APPLICATION":
                // The ip shield refresh is called before the ad requests are sent. loadAdSettings
                // reads the download switch only when its first answer arrives, not when it is
                // sent.
                ShieldManager.getInstance().refreshIpShield();
                loadAdSettings();
                break;
            case "INIT_SHIELD_CONFIG":
                // The Boolean result goes to a plain BaseObserver, and nothing here reads it.
                ShieldManager.getInstance().requestChannelConfig(getApplicationContext())
                        .subscribe(new BaseObserver<Boolean>());
                break;
            case "INIT_SPLASH":
                ShieldManager.getInstance().refreshDownloadEnable(getApplicationContext(), false);
                break;
            case "INIT_MAIN":
                // This is the same refresh as INIT_SPLASH but with true as its second argument,
                // which is the only difference between the two calls.
                ShieldManager.getInstance().refreshDownloadEnable(getApplicationContext(), true);
                loadUpdateAndRate();
                break;
            case "SAVE_FILE_CACHE":
                MusicUtils.cacheOnlineTopSongs(getApplicationContext());
                break;
            case "INIT_FILE_CACHE":
                MusicUtils.loadLocalMusic(getApplicationContext(), true);
                break;
            default:
                break;
        }
    }

    /** The show rates (the download users' set while downloads are on), the ad ids per slot and the interstitial cooldown. */
    private void loadAdSettings() {
        // All three requests use the same api instance and do not depend on each other. Each
        // subscriber stores only its own keys, so one failing request does not stop the others
        // from saving.
        SoundApi api = SoundApiFactory.getPrimaryApi();
        api.getControlMusic(70).subscribe(new PlayerEventSubscriber<DownloadDataResponse<AdRateConfig, AdRateConfig>>() {
            @Override
            public void onNext(DownloadDataResponse<AdRateConfig, AdRateConfig> response) {
                super.onNext(response);
                // The rate set is chosen before the code is checked. With downloads on, the
                // down-data set is used, otherwise the normal one. Either set may be null, which
                // the next check catches, and then no rate is written.
                AdRateConfig rates = AppSettings.isDownloadEnabled() ? response.getDownData() : response.getData();
                if (response.getCode() == 200 && rates != null) {
                    PrefsUtils.putFloat("splash_inner_times_rate", rates.getSplashInnerRate());
                    PrefsUtils.putFloat("play_inner_times_rate", rates.getPlayInnerRate());
                    PrefsUtils.putFloat("play_banner_times_rate", rates.getPlayBannerRate());
                    PrefsUtils.putFloat("play_pause_ad_percent", rates.getPlayPause());
                    PrefsUtils.putFloat("search_ad_rate", rates.getSearchInnerRate());
                    PrefsUtils.putFloat("reward_one_rate", rates.getRewardOneRate());
                    PrefsUtils.putFloat("reward_mutiple_rate", rates.getRewardMutipleRate());
                }
            }
        });
        api.getSeatMusicSound(getPackageName(), 70, DeviceUtils.getAppVersion(), 1).subscribe(new PlayerEventSubscriber<AdListResponse>() {
            @Override
            public void onNext(AdListResponse response) {
                super.onNext(response);
                // Only the code is checked here, and the whole response object is stored under
                // AD_ID_LIST.
                if (response.getCode() == 200) {
                    PrefsUtils.put("AD_ID_LIST", response);
                }
            }
        });
        api.getFreezeMusic(70).subscribe(new PlayerEventSubscriber<ApiResponse<FreezeTimeConfig>>() {
            @Override
            public void onNext(ApiResponse<FreezeTimeConfig> response) {
                super.onNext(response);
                // A 200 answer with no data leaves the stored cooldown unchanged.
                if (response.getCode() == 200 && response.getData() != null) {
                    PrefsUtils.putFloat("FREEZE_TIME_ALL_INNER", response.getData().getAllInnerFreezeTime());
                }
            }
        });
    }

    /** The server's latest version (and whether this one must update) and its rate switch. */
    private void loadUpdateAndRate() {
        // The update request and the rating request are independent, and each writes its own keys.
        SoundApi api = SoundApiFactory.getPrimaryApi();
        api.getUpdateMusic(70).subscribe(new PlayerEventSubscriber<ApiResponse<AppUpdateInfo>>() {
            @Override
            public void onNext(ApiResponse<AppUpdateInfo> response) {
                super.onNext(response);
                AppUpdateInfo info = response.getData();
                if (response.getCode() == 200 && info != null) {
                    // The latest version code is written only together with FORCE_UPDATE, so both
                    // always come from the same answer.
                    PrefsUtils.putInt("LATEST_VERSION_CODE", info.getLatestVersion());
                    // versions below force_version must update; 0 (unset) forces none
                    PrefsUtils.putBoolean("FORCE_UPDATE", DeviceUtils.getVersionCode(getApplicationContext()) < info.getForceVersion());
                }
            }
        });
        api.getRatingsByIp("").subscribe(new PlayerEventSubscriber<ApiResponse<RateInfo>>() {
            @Override
            public void onNext(ApiResponse<RateInfo> response) {
                super.onNext(response);
                // The rating switch is stored only for a 200 answer that has data; otherwise
                // score_switch keeps its earlier value.
                if (response.getCode() == 200 && response.getData() != null) {
                    PrefsUtils.putBoolean("score_switch", response.getData().isRatingsEnabled());
                }
            }
        });
    }
}
