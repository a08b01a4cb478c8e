/*
 * Base application for the host app, built on RePlugin's application class. onCreate sets up the
 * logger with the subclass's getAppName(), then the preference helper, then an event bus with its
 * switch config disabled. Subclasses supply the app name and the download directory, and may call
 * initDownloader to configure FileDownloader. getCache lazily builds one HttpProxyCacheServer per
 * application object inside getDownloadDir(). RePlugin obtains its config and callbacks from
 * createConfig and createCallbacks, and their inner classes log plugin events and report them
 * through PluginEventTracker.
 */
package offline.music.songs.free.music.player.application;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.danikula.videocache.HttpProxyCacheServer;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.qihoo360.replugin.RePluginApplication;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginConfig;
import com.qihoo360.replugin.RePluginEventCallbacks;
import com.raldeza.music.business.prefs.PreferenceHelper;
import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.eventbus.SwitchConfig;
import com.raldeza.music.log.Logger;

import java.io.File;
import java.net.Proxy;

import offline.music.songs.free.music.player.utils.plugin.PluginEventTracker;

public abstract class BaseApplication extends RePluginApplication {
    /**
     * Null until the first getCache call, which creates it; later calls reuse it.
     */
    protected HttpProxyCacheServer cache;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.init(getAppName());
        PreferenceHelper.init(this);
        initStatistics();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    protected void initDownloader() {
        // Download settings: at most 3 network threads at a time, 15-second connect and read
        // timeouts, and connections that bypass any system proxy.
        FileDownloadLog.NEED_LOG = false;
        FileDownloader.setupOnApplicationOnCreate(this)
                .maxNetworkThreadCount(3)
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15000)
                        .readTimeout(15000).proxy(Proxy.NO_PROXY)))
                .commit();
    }

    private void initStatistics() {
        SwitchConfig config = new SwitchConfig();
        config.enabled(false);
        EventBusManager.getInstance().init(config);
    }

    public static HttpProxyCacheServer getCache(Context context) {
        // The context's application object must be a BaseApplication subclass, or this cast throws
        // ClassCastException.
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        if (application.cache == null) {
            application.cache = application.createCache();
        }
        return application.cache;
    }

    protected HttpProxyCacheServer createCache() {
        return new HttpProxyCacheServer.Builder(this)
                .cacheDirectory(getDownloadDir())
                .maxCacheSize(2147483648L) // 默认2G
                .build();
    }

    public abstract String getAppName();

    public abstract File getDownloadDir();

    @Override
    protected RePluginConfig createConfig() {
        // Only the event callbacks are set here; every other RePluginConfig setting keeps its
        // default.
        RePluginConfig callbacks = new RePluginConfig();
        callbacks.setEventCallbacks(new HostEventCallbacks(this));
        return callbacks;
    }

    @Override
    protected RePluginCallbacks createCallbacks() {
        return new HostCallbacks(this);
    }

    private class HostCallbacks extends RePluginCallbacks {

        private HostCallbacks(Context context) {
            super(context);
        }

        @Override
        public boolean onPluginNotExistsForActivity(Context context, String p, Intent i, int index) {
            Log.d("HostCallbacks", "onPluginNotExistsForActivity: Start download... p=" + p + "; i=" + i);
            PluginEventTracker.track("ins安装");
            // The event is logged and tracked first, then RePlugin's default handling runs and its
            // result is returned unchanged.
            return super.onPluginNotExistsForActivity(context, p, i, index);
        }
    }

    private class HostEventCallbacks extends RePluginEventCallbacks {

        public HostEventCallbacks(Context context) {
            super(context);
        }

        @Override
        public void onInstallPluginFailed(String path, RePluginEventCallbacks.InstallResult r) {
            Log.d("HostEventCallbacks", "onInstallPluginFailed: Failed! path=" + path + "; r=" + r);
            PluginEventTracker.track("ins失败");
            super.onInstallPluginFailed(path, r);
        }

        @Override
        public void onStartActivityCompleted(String name, String version, boolean isAppHostPlugin) {
            // The library handler runs first. The tracked event name is then a fixed prefix
            // followed by the plugin version string.
            super.onStartActivityCompleted(name, version, isAppHostPlugin);
            PluginEventTracker.track("启动成功" + version);
        }
    }
}
