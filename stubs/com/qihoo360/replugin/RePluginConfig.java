// Stand-in for RePlugin (com.qihoo360.replugin host library, not rebuilt): RePluginConfig.
package com.qihoo360.replugin;

public final class RePluginConfig {
    private RePluginEventCallbacks eventCallbacks;

    public RePluginConfig setEventCallbacks(RePluginEventCallbacks eventCallbacks) {
        this.eventCallbacks = eventCallbacks;
        return this;
    }
}
