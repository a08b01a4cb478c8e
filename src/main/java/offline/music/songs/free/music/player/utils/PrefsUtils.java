/*
 * Wraps the default SharedPreferences with typed getters and setters, and stores objects as Gson
 * JSON strings. init must store the application context before the first read or write, because
 * getPreferences opens the store lazily from it and then reuses it. Each named accessor fixes one
 * key and its default. Most readers go through getJson, which returns null for a missing or empty
 * entry. Some readers turn that null into an empty list or array, while others hand it back to the
 * caller.
 */
package offline.music.songs.free.music.player.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import offline.music.songs.free.music.player.data.DeleteTasks;
import offline.music.songs.free.music.player.data.UserAccount;
import offline.music.songs.free.music.player.net.model.QuickSurvey;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineMusicBean;
import offline.music.songs.free.music.player.ui.alarm.bean.SoundRingModel;
import offline.music.songs.free.music.player.ui.theme.data.ThemeBean;

/**
 * The app's one preference store (the default shared preferences, which the settings screens
 * use too). Objects are kept as JSON strings.
 */
public class PrefsUtils {

    /**
     * One Gson instance serves every JSON read and write.
     */
    private static final Gson GSON = new Gson();

    /**
     * Set only by init. The lazy opening in getPreferences depends on it.
     */
    private static Context context;

    private static SharedPreferences preferences;

    /**
     * The application context is kept instead of the caller's, so no Activity is held by the
     * static field.
     */
    public static void init(Context context) {
        PrefsUtils.context = context.getApplicationContext();
    }

    /**
     * The store is opened on first use and cached. synchronized means concurrent first callers
     * share one instance.
     */
    public static synchronized SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background, and the new value is readable at once through
        // the same instance. The same holds for every put method.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static float getFloat(String key, float defValue) {
        return getPreferences().getFloat(key, defValue);
    }

    public static void putFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * Booleans are stored as booleans (getBoolean reads them); any other value as JSON.
     */
    public static void put(String key, Object value) {
        // Booleans stay native so getBoolean and get with a Boolean default can read them.
        // Anything else becomes JSON, so put("k", 3) stores "3". A null value is passed to
        // putString as null, which SharedPreferences treats as removing the key.
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else {
            putString(key, value == null ? null : GSON.toJson(value));
        }
    }

    /**
     * Reads a value written by {@link #put}; the default value gives its type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        // A Boolean default routes to the native boolean entry. Every other type is read from a
        // JSON string.
        if (defValue instanceof Boolean) {
            return (T) Boolean.valueOf(getBoolean(key, (Boolean) defValue));
        }
        String json = getString(key, null);
        // A missing entry, or a null default, returns the default unchanged. With a null default
        // the stored value is never read, because its class cannot be known.
        if (json == null || defValue == null) {
            return defValue;
        }
        // The runtime class of the default picks the Gson target. For example, get("k", 0) parses
        // "3" as Integer 3.
        return (T) GSON.fromJson(json, defValue.getClass());
    }

    private static <T> T getJson(String key, Type type) {
        String json = getString(key, null);
        // Both a missing key and an empty string give null, so callers decide their own fallback.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    private static void putJson(String key, Object value) {
        putString(key, value == null ? null : GSON.toJson(value));
    }

    // ---- first launch

    /** -1 while no first launch time is stored. */
    public static long getFirstLaunchTime() {
        // -1 means no first launch time is stored. NetworkUtils2.isNewUser relies on this value.
        return getLong("FIRST_LAUNCH_TIME", -1);
    }

    public static void setFirstLaunchTime(long time) {
        putLong("FIRST_LAUNCH_TIME", time);
    }

    /** Counts the launches of the main page. */
    public static void recordLaunch() {
        // The count starts from 0, so the first call stores 1.
        putInt("LAUNCH_COUNT", getInt("LAUNCH_COUNT", 0) + 1);
    }

    // ---- playing state

    /** The id of the list (playlist, online list or artist key) that is playing. */
    public static String getPlayingListId() {
        // "" means no list is playing.
        return getString("PLAYING_LIST_ID", "");
    }

    public static void setPlayingListId(String listId) {
        putString("PLAYING_LIST_ID", listId);
    }

    public static long getLastMusicId() {
        // Long.MIN_VALUE is the result when no music id was saved.
        return getLong("LAST_MUSIC_ID", Long.MIN_VALUE);
    }

    public static void setLastMusicId(long musicId) {
        putLong("LAST_MUSIC_ID", musicId);
    }

    public static int getPlayModeIndex() {
        return getInt("play_mode", 0);
    }

    public static void setPlayModeIndex(int index) {
        putInt("play_mode", index);
    }

    // ---- cached server and theme data

    public static ArrayList<OnlineMusicBean.OnlineTypeData> getOnlineTypeDataList() {
        ArrayList<OnlineMusicBean.OnlineTypeData> list = getJson("ONLINE_TYPES",
                new TypeToken<ArrayList<OnlineMusicBean.OnlineTypeData>>() {
                }.getType());
        // Missing data becomes a new empty list, so callers can iterate without a null check.
        return list == null ? new ArrayList<OnlineMusicBean.OnlineTypeData>() : list;
    }

    public static void saveOnlineTypes(List<OnlineMusicBean.OnlineTypeData> types) {
        putJson("ONLINE_TYPES", types);
    }

    public static ArrayList<ThemeBean> getThemeList() {
        // Unlike the online types, this returns null when nothing is cached. The same is true of
        // the custom theme list, the survey, the rings, the delete tasks and the account.
        return getJson("THEME_LIST", new TypeToken<ArrayList<ThemeBean>>() {
        }.getType());
    }

    public static void saveThemeList(List<ThemeBean> themes) {
        putJson("THEME_LIST", themes);
    }

    public static ArrayList<ThemeBean> getCustomThemeList() {
        return getJson("CUSTOM_THEME_LIST", new TypeToken<ArrayList<ThemeBean>>() {
        }.getType());
    }

    public static void saveCustomThemeList(List<ThemeBean> themes) {
        putJson("CUSTOM_THEME_LIST", themes);
    }

    public static ArrayList<YouTubeVideo> getYouTubeVideos() {
        ArrayList<YouTubeVideo> videos = getJson("YOUTUBE_VIDEOS", new TypeToken<ArrayList<YouTubeVideo>>() {
        }.getType());
        return videos == null ? new ArrayList<YouTubeVideo>() : videos;
    }

    public static void saveYouTubeVideos(List<YouTubeVideo> videos) {
        putJson("YOUTUBE_VIDEOS", videos);
    }

    public static QuickSurvey getQuickSurvey() {
        return getJson("QUICK_SURVEY", QuickSurvey.class);
    }

    // ---- alarm rings

    /** The ring taken from local music for the alarms (null when none was found). */
    public static SoundRingModel getDefaultRing() {
        return getJson("ALARM_RING", SoundRingModel.class);
    }

    public static void setAlarmRing(SoundRingModel ring) {
        putJson("ALARM_RING", ring);
    }

    /** The system ringtone chosen for the alarms. */
    public static SoundRingModel getSelectedRing() {
        return getJson("ALARM_RINGTONE", SoundRingModel.class);
    }

    public static void setAlarmRingtone(SoundRingModel ring) {
        putJson("ALARM_RINGTONE", ring);
    }

    public static void setAlarmRingtoneEnabled(boolean enabled) {
        putBoolean("ALARM_RINGTONE_ENABLED", enabled);
    }

    /** True once the alarm ringtones were set up. */
    public static boolean hasRingtone() {
        return getBoolean("ALARM_RINGTONE_ENABLED", false);
    }

    public static void clearRingtoneCache() {
        // Only the local-music ring is removed. The selected system ringtone and the enabled flag
        // stay.
        getPreferences().edit().remove("ALARM_RING").apply();
    }

    public static boolean isRingtoneUpdateEnabled() {
        return getBoolean("RINGTONE_UPDATE_ENABLED", true);
    }

    public static boolean isDefaultAlarmAllowed() {
        return getBoolean("DEFAULT_ALARM_ALLOWED", true);
    }

    public static boolean isDefaultAlarmDisabled() {
        return getBoolean("DEFAULT_ALARM_DISABLED", false);
    }

    public static boolean isDefaultAlarmAdded() {
        return getBoolean("DEFAULT_ALARM_ADDED", false);
    }

    public static void setDefaultAlarmAdded() {
        putBoolean("DEFAULT_ALARM_ADDED", true);
    }

    // ---- account and cloud sync

    public static DeleteTasks getDeleteTasks() {
        return getJson("DELETE_TASKS", DeleteTasks.class);
    }

    public static void saveDeleteTasks(DeleteTasks tasks) {
        putJson("DELETE_TASKS", tasks);
    }

    public static UserAccount loadUserAccount() {
        return getJson("USER_ACCOUNT", UserAccount.class);
    }

    public static void saveUserAccount(UserAccount account) {
        putJson("USER_ACCOUNT", account);
    }

    public static String getAccessToken() {
        return getString("ACCESS_TOKEN", "");
    }

    public static void saveAccessToken(String token) {
        putString("ACCESS_TOKEN", token);
    }

    public static String getCookie() {
        return getString("COOKIE", "");
    }

    public static void saveCookie(String cookie) {
        putString("COOKIE", cookie);
    }

    // ---- push topics and hidden videos

    public static String[] getSavedTopics() {
        String[] topics = getJson("PUSH_TOPICS", String[].class);
        // A missing entry gives an empty array. CountFormatter.isSameArray can then compare it
        // with new topics without null handling.
        return topics == null ? new String[0] : topics;
    }

    public static void saveTopics(String[] topics) {
        putJson("PUSH_TOPICS", topics);
    }

    /** Ids of the short videos the user unliked; they are not shown again. */
    public static List<String> getDisplayedVideoIds() {
        return getIdList("UNLIKE_VIDEO_IDS");
    }

    public static void saveUnlikeId(String videoId) {
        addId("UNLIKE_VIDEO_IDS", videoId);
    }

    /** Ids of the subscription videos the user hid. */
    public static List<String> getBlockedVideoIds() {
        return getIdList("HIDDEN_VIDEO_IDS");
    }

    public static void addHiddenVideo(String videoId) {
        addId("HIDDEN_VIDEO_IDS", videoId);
    }

    private static List<String> getIdList(String key) {
        String[] ids = getJson(key, String[].class);
        // The ids are copied into an ArrayList because Arrays.asList is fixed-size, and addId
        // appends to the result.
        return ids == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(ids));
    }

    private static void addId(String key, String id) {
        List<String> ids = getIdList(key);
        // An id already present causes no write. Otherwise the grown list is saved as a JSON
        // array, which getIdList reads back as String[]. For example, ["a"] plus "b" is stored as
        // ["a","b"].
        if (!ids.contains(id)) {
            ids.add(id);
            putJson(key, ids);
        }
    }

    // ---- install attribution

    /** The install referrer as JSON ("{}" when unknown). */
    public static String getInstallReferrer(Context context) {
        return getString("INSTALL_REFERRER", "{}");
    }

    /** True for organic installs (AppsFlyer's campaign type), the default. */
    public static boolean isOrganicUser() {
        // A missing entry counts as organic.
        return getBoolean("ORGANIC_USER", true);
    }

    public static void setCampaignFlag(boolean organic) {
        putBoolean("ORGANIC_USER", organic);
    }

    public static boolean isReferrerTrackingEnabled() {
        return getBoolean("REFERRER_TRACKING", true);
    }

    public static boolean isShieldConfigLoaded() {
        return getBoolean("SHIELD_CONFIG_LOADED", false);
    }

    public static String getDefaultLanguage() {
        // This reads the device locale, not a stored preference; for example it returns "en".
        return Locale.getDefault().getLanguage();
    }
}
