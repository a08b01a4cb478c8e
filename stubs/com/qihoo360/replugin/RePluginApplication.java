// Stand-in for RePlugin (com.qihoo360.replugin host library, not rebuilt): RePluginApplication. It builds the
// host's config and callbacks as the real one does, but no plugin is ever installed or started here.
package com.qihoo360.replugin;

import android.app.Application;
import android.content.Context;

public class RePluginApplication extends Application {
    private RePluginConfig config;
    private RePluginCallbacks callbacks;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        config = createConfig();
        callbacks = createCallbacks();
    }

    protected RePluginConfig createConfig() {
        return new RePluginConfig();
    }

    protected RePluginCallbacks createCallbacks() {
        return new RePluginCallbacks(this);
    }
}
