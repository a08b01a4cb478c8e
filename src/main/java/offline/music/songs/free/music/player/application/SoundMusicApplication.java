/*
 * Application class that starts the app's libraries and services at process start and answers
 * activity-state queries for other code. Some setup runs in every process: preferences, the
 * display helper, the downloader, AppsFlyer attribution, a loyal-user report and
 * Instances.defaultImpl. The rest runs only in the process whose name equals the package name,
 * which is the main process. That includes the broadcast receiver, plugin scheduling, the
 * scheduled job, the database, alarms, ads and login. Activity queries go to a static
 * ActivityTracker, and the memory callbacks clear or trim Glide's caches.
 */
package offline.music.songs.free.music.player.application;

import android.Manifest;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.log.Logger;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import offline.music.songs.free.music.player.Instances;
import offline.music.songs.free.music.player.ads.AdManager;
import offline.music.songs.free.music.player.config.LocaleConstants;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.like.store.ChannelVideoLikeManager;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.like.store.ShortVideoLikeManager;
import offline.music.songs.free.music.player.mob.activity.FullReceiver;
import offline.music.songs.free.music.player.service.KeepJoService;
import offline.music.songs.free.music.player.service.PreloadService;
import offline.music.songs.free.music.player.analytics.PlayStatistics;
import offline.music.songs.free.music.player.ui.alarm.AlarmController;
import offline.music.songs.free.music.player.ui.login.auth.LoginManager;
import offline.music.songs.free.music.player.ui.settings.LanguageManager;
import offline.music.songs.free.music.player.ui.simplecropview.CropFileUtils;
import offline.music.songs.free.music.player.utils.DeviceUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.FileUtils;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.StringDecoder;
import offline.music.songs.free.music.player.utils.plugin.PluginEventTracker;
import offline.music.songs.free.music.player.utils.plugin.PluginManager;

public class SoundMusicApplication extends BaseApplication {
    /**
     * Assigned after super.onCreate, so getInstance returns null before this application's
     * onCreate has run.
     */
    private static SoundMusicApplication instance;

    /**
     * Static and shared by the whole process. It is registered for lifecycle callbacks only in the
     * main process, so it receives no activity events in any other process.
     */
    private static ActivityTracker activityTracker = new ActivityTracker();

    private FullReceiver fullReceiver;
    /**
     * Keeps registerFullReceiver from registering a second time, and tells onTerminate whether
     * there is a receiver to unregister.
     */
    private boolean receiverRegistered = false;
    
    public static SoundMusicApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        PrefsUtils.init(this);
        DisplayUtils.setContext(this);
        initDownloader();
        initAppsFlyer();

        PlayStatistics.reportLoyalUser(getApplicationContext());

        String processName = DeviceUtils.getProcessName(this);
        // A null or empty process name also skips the main-process block.
        if (!TextUtils.isEmpty(processName) && getPackageName().equals(processName)) {
            registerFullReceiver();
            initPluginSupport();
            KeepJoService.scheduleJob();

            // The stored code defaults to 70, so a fresh install skips the delete. Any other
            // stored value, for example 69, deletes the request cache directory and then stores
            // 70, so the delete runs once per change.
            if (PrefsUtils.getInt("APP_VERSION_CODE", 70) != 70) {
                FileUtils.deleteFile(new File(getCacheDir(), "/soundmusic/request/"));
                PrefsUtils.putInt("APP_VERSION_CODE", 70);
            }
            PreloadService.launch(this, "INIT_APPLICATION");

            registerActivityLifecycleCallbacks(activityTracker);
            DatabaseManager.getInstance().init(this);
            AlarmController.getInstance().scheduleAllAlarms();

            // These calls run only so that the singletons are created and the screen sizes are
            // read early; their results are discarded.
            MusicLikeManager.getInstance();
            ChannelVideoLikeManager.getInstance();
            ShortVideoLikeManager.getInstance();
            DisplayUtils.getScreenWidth();
            DisplayUtils.getScreenHeight();
            AdManager.getInstance().initAds(this);
            // Ringtone data is loaded only if storage read permission is already granted.
            // Otherwise this launch skips the step.
            if (PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                MusicUtils.updateRingtoneModel(getApplicationContext());
                MusicUtils.loadAlarmRingtones(getApplicationContext());
            }
            LoginManager.getInstance().initialize(this);
            // A new GUID is made only when none is stored, so an existing one is kept across
            // restarts.
            if (TextUtils.isEmpty(AppSettings.getGuid())) {
                AppSettings.resetGuid();
            }
        }
        // Sits outside the main-process block, so it runs in every process.
        Instances.defaultImpl.init(this);
        Logger.verbose("splashhahaha", "SoundMusicApplication: " + System.currentTimeMillis());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden, Glide's whole memory cache is dropped. Every level, including
        // that one, is then also passed to Glide's trimMemory.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Only a receiver that this object registered is unregistered, and the close event is
        // tracked only in that case.
        if (receiverRegistered && fullReceiver != null) {
            unregisterReceiver(fullReceiver);
            PluginEventTracker.track("关闭消息");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The app's default locale is refreshed from the system's new language and country.
        // Resources are reapplied only when the user chose a language other than the system one.
        LocaleConstants.defaultLocale.setLanguage(
                 Locale.getDefault().getLanguage()
         );
        LocaleConstants.defaultLocale.setCountry(
                Locale.getDefault().getCountry()
        );
        if (!LanguageManager.getInstance().isSystemLanguage()) {
            LanguageManager.getInstance().updateResources(this);
        }
    }

    @Override
    public File getDownloadDir() {
        return CropFileUtils.getVideoCacheDir(this);
    }

    private void initAppsFlyer() {
        AppsFlyerLib.getInstance().init((""), new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> map) {
                // isFirst stays true unless the data carries the first-launch attribute.
                // campaignType stays empty unless the campaign attribute is present.
                boolean isFirst = true;
                String campaignType = "";
                // Each attribute name is compared with four names produced by
                // StringDecoder.decode. A name that matches none of them is only logged.
                for (String attrName : map.keySet()) {
                    Logger.verbose("AppsFlyerTest", "onInstallConversionDataLoaded attribute: " + attrName + " = " + map.get(attrName));
                    if (StringDecoder.decode("")
                            .equals(attrName)) {
                        campaignType = map.get(attrName);
                    } else if (StringDecoder.decode("")
                            .equals(attrName)) {
                        isFirst = Boolean.parseBoolean(map.get(attrName));
                    } else if (StringDecoder.decode("")
                            .equals(attrName)) {
                        PrefsUtils.putString("CHANNEL", map.get(attrName));
                        // STAT: 统计渠道
                        if (PrefsUtils.isReferrerTrackingEnabled()) {
                            AppsFlyerTracker.track(getApplicationContext(), "REFERRER_" + map.get(attrName));
                            FirebaseTracker.track(getApplicationContext(), "REFERRER_NAME", "点击入口", map.get(attrName));
                        }
                    } else if (StringDecoder.decode("")
                            .equals(attrName)) {
                        try {
                            // Any value other than "true" (ignoring case), including a missing
                            // one, is stored as false.
                            PrefsUtils.putBoolean("AF_IS_FB", Boolean.parseBoolean(map.get(attrName)));
                        } catch (Exception e) {
                        }
                    }
                }

                // Two decoded campaign values set the flag to true or false, and "Error" sets it
                // to true. Any other value, including the empty default, leaves the stored flag as
                // it was.
                if (StringDecoder.decode("")
                        .equals(campaignType)) {
                    PrefsUtils.setCampaignFlag(true);
                } else if (StringDecoder.decode("")
                        .equals(campaignType)) {
                    PrefsUtils.setCampaignFlag(false);
                } else if ("Error".equals(campaignType)) {
                    PrefsUtils.setCampaignFlag(true);
                }

                // 只有第一次时才去预加载
                Logger.verbose("nav_path", "isFirst: " + isFirst);
                // A missing first-launch attribute counts as first. The preload starts only if the
                // config has not already been loaded.
                if (isFirst) {
                    if (!PrefsUtils.isShieldConfigLoaded())
                        PreloadService.launch(getApplicationContext(), "INIT_SHIELD_CONFIG");
                }
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        });
        // Tracking starts after init has registered the listener, so conversion data is delivered
        // to that listener.
        AppsFlyerLib.getInstance().startTracking(this);
    }

    private void registerFullReceiver() {
        // Registration happens at most once per application object. The receiver listens for two
        // app-specific actions.
        if (!receiverRegistered) {
            fullReceiver = new FullReceiver();
            IntentFilter receiverIntentFilter = new IntentFilter();
            receiverIntentFilter.addAction("offline.music.songs.free.music.player.action.toto.snl.suc");
            receiverIntentFilter.addAction("offline.music.songs.free.music.player.af.send");
            registerReceiver(fullReceiver, receiverIntentFilter);
            receiverRegistered = true;
            PluginEventTracker.track("启动消息");
        }
    }

    private void initPluginSupport() {
        PluginManager.startPluginOnSchedule(this, "Application_");
    }

    /**
     * Counts come from the shared tracker and reflect only main-process activities.
     */
    public int getActivityCount() {
        return activityTracker.getNormalActivityCount();
    }

    public boolean isAppInForeground() {
        return activityTracker.hasStartedActivity();
    }

    /**
     * Only finishes the ad activities the tracker knows about; the tracker's other state is left
     * as it is.
     */
    public void resetActivityTracker() {
        activityTracker.finishAdActivities();
    }

    public Activity getTopActivity() {
        return activityTracker.getTopNormalActivity();
    }

    /**
     * Delegates to the tracker's getTopActivity, whereas getTopActivity here delegates to
     * getTopNormalActivity.
     */
    public Activity getBottomActivity() {
        return activityTracker.getTopActivity();
    }

    @Override
    public String getAppName() {
        return "SoundMusic";
    }
}
