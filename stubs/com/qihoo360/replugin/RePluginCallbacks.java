// Stand-in for RePlugin (com.qihoo360.replugin host library, not rebuilt): RePluginCallbacks.
package com.qihoo360.replugin;

import android.content.Context;
import android.content.Intent;

public class RePluginCallbacks {
    protected final Context mContext;

    public RePluginCallbacks(Context context) {
        mContext = context;
    }

    /** An activity of a plugin that is not installed was asked for; true when handled. */
    public boolean onPluginNotExistsForActivity(Context context, String plugin, Intent intent, int process) {
        return false;
    }
}
