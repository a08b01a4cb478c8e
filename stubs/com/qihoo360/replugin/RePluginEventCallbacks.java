// Stand-in for RePlugin (com.qihoo360.replugin host library, not rebuilt): RePluginEventCallbacks.
package com.qihoo360.replugin;

import android.content.Context;

/**
 * Plugin install and start hooks; each default does nothing.
 */
public class RePluginEventCallbacks {
    protected final Context mContext;

    public RePluginEventCallbacks(Context context) {
        mContext = context;
    }

    public void onInstallPluginFailed(String path, InstallResult code) {
    }

    public void onStartActivityCompleted(String plugin, String activity, boolean result) {
    }

    public enum InstallResult {
        SUCCEED,
        VERIFY_SIGN_FAIL,
        READ_PKG_INFO_FAIL,
        COPY_APK_FAIL
    }
}
