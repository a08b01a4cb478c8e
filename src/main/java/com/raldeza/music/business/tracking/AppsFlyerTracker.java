/*
 * Sends AppsFlyer events that carry one parameter each through the shared AppsFlyerLib instance,
 * and logs the key at info level.
 */
package com.raldeza.music.business.tracking;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.raldeza.music.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerTracker {
    public static void track(Context context,String key) {
        Map<String, Object> contentParams = new HashMap<>();
        // The key is used as the event name, the parameter name and the parameter value, so
        // track(ctx, "play") sends event "play" with {play=play}.
        contentParams.put(key, key);
        AppsFlyerLib.getInstance().trackEvent(context, key,contentParams);
        Logger.info("SoundMusicAppsFlyerTracker key "+key);
    }

    public static void trackWithValue(Context context,String event,String key,String value) {
        Map<String, Object> contentParams = new HashMap<>();
        // The event name and parameter name are passed separately here, and only the parameter
        // name is logged.
        contentParams.put(key, value);
        AppsFlyerLib.getInstance().trackEvent(context, event,contentParams);
        Logger.info("SoundMusicAppsFlyerTracker key "+key);
    }
}
