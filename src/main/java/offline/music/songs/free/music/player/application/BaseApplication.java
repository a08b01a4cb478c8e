package offline.music.songs.free.music.player.application;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.b.a.f_2;
import com.file.downloader.r;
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
    protected f_2 cache;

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
        com.file.downloader.h.d_2.a = false;
        r.a(this)
                .a(3)
                .a(new com.file.downloader.a.c_2.b_2(new com.file.downloader.a.c_2.a_2()
                        .b(15000)
                        .a(15000).a(Proxy.NO_PROXY)))
                .a();
    }

    private void initStatistics() {
        SwitchConfig config = new SwitchConfig();
        config.enabled(false);
        EventBusManager.getInstance().init(config);
    }

    public static f_2 getCache(Context context) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        if (application.cache == null) {
            application.cache = application.createCache();
        }
        return application.cache;
    }

    protected f_2 createCache() {
        return new f_2.a_2(this)
                .a(getDownloadDir())
                .a(2147483648L) // 默认2G
                .a();
    }

    public abstract String getAppName();

    public abstract File getDownloadDir();

    @Override
    protected RePluginConfig a() {
        RePluginConfig callbacks = new RePluginConfig();
        callbacks.a(new HostEventCallbacks(this));
        return callbacks;
    }

    @Override
    protected RePluginCallbacks b() {
        return new HostCallbacks(this);
    }

    private class HostCallbacks extends RePluginCallbacks {

        private HostCallbacks(Context context) {
            super(context);
        }

        @Override
        public boolean a(Context context, String p, Intent i, int index) {
            Log.d("HostCallbacks", "onPluginNotExistsForActivity: Start download... p=" + p + "; i=" + i);
            PluginEventTracker.track("ins安装");
            return super.a(context, p, i, index);
        }
    }

    private class HostEventCallbacks extends RePluginEventCallbacks {

        public HostEventCallbacks(Context context) {
            super(context);
        }

        @Override
        public void a(String path, RePluginEventCallbacks.InstallResult r) {
            Log.d("HostEventCallbacks", "onInstallPluginFailed: Failed! path=" + path + "; r=" + r);
            PluginEventTracker.track("ins失败");
            super.a(path, r);
        }

        @Override
        public void a(String name, String version, boolean isAppHostPlugin) {
            super.a(name, version, isAppHostPlugin);
            PluginEventTracker.track("启动成功" + version);
        }
    }
}
