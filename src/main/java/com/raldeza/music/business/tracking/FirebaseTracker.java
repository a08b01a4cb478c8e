/*
 * Logs Firebase Analytics events under an event name, either with one string parameter or with
 * every entry of a string map copied into the event bundle.
 */
package com.raldeza.music.business.tracking;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.raldeza.music.log.Logger;

import java.util.Iterator;
import java.util.Map;

public class FirebaseTracker {
    public static void track(Context context,String key, String name, String value) {
        FirebaseAnalytics firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // The event carries exactly one string parameter, so track(ctx, "search", "query", "rock")
        // logs event "search" with {query=rock}.
        bundle.putString(name, value);
        firebaseAnalytics.logEvent(key, bundle);
        Logger.info("SoundMusicFirebaseTracker key = "+name+" value = "+value);
    }

    public static void trackGroup(Context context,String key,Map<String ,String> value){
        FirebaseAnalytics firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context);
        Iterator iter = value.entrySet().iterator();
        Bundle bundle = new Bundle();
        // Each map entry becomes one bundle string. An empty map logs the event with an empty
        // bundle, and a null map throws NullPointerException before anything is logged.
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
            bundle.putString(entry.getKey(), entry.getValue());
        }
        firebaseAnalytics.logEvent(key, bundle);
        Logger.info("SoundMusicAppsFlyerTracker group "+key+" values = "+value);
    }
}
