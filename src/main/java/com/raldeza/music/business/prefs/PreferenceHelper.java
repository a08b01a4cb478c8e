/*
 * Static wrapper over one private SharedPreferences file that holds boolean and int values. init
 * must run first to store the application context. The file is opened lazily on the first read or
 * write and reused after that.
 */
package com.raldeza.music.business.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <pre>
 *  描述:         SharedPreference管理类
 * </pre>
 */
public class PreferenceHelper {

    private static Context context;

    private static SharedPreferences preferences;

    public static void init(Context context) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // held by the static field.
        PreferenceHelper.context = context.getApplicationContext();
    }

    public static synchronized SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(context.getPackageName() + "_business_preferences", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean2(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt2(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt2(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }
}
