package offline.music.songs.free.music.player.data;

import android.content.Context;
import android.content.pm.PackageManager;

import com.raldeza.music.business.prefs.PreferenceHelper;

import java.util.UUID;

import offline.music.songs.free.music.player.utils.PrefsUtils;

/**
 * The server's switches and the user's settings, read from the preferences. The server's
 * answers (PreloadService, ShieldManager) are written into the same keys.
 */
public class AppSettings {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /** The like (download) feature; ShieldManager writes the switch. */
    public static boolean isDownloadEnabled() {
        return PrefsUtils.getBoolean("DOWN_ENABLE", false);
    }

    public static boolean isWifiDownloadOnly() {
        return PrefsUtils.getBoolean("WIFI_DOWNLOAD_ONLY", false);
    }

    public static boolean isVideoWifiOnly() {
        return PrefsUtils.getBoolean("VIDEO_WIFI_ONLY", false);
    }

    public static boolean isFloatWindowEnabled() {
        return PrefsUtils.getBoolean("settings_float_window_key", false);
    }

    public static boolean isHeadsetEnabled() {
        return PrefsUtils.getBoolean("settings_headset_key", true);
    }

    public static boolean isLockScreenEnabled() {
        return PrefsUtils.getBoolean("settings_safe_lock_key", true);
    }

    public static boolean isStreamLikeAutoQuality() {
        return PreferenceHelper.getBoolean2("STREAM_LIKE_AUTO_QUALITY", true);
    }

    /** True once the user picked a download quality. */
    public static boolean isDefaultQualitySet() {
        return PreferenceHelper.getPreferences().contains("DEFAULT_VIDEO_RES_ID");
    }

    public static String getYoutubeApiKey() {
        return PrefsUtils.getString("YOUTUBE_API_KEY", "");
    }

    /** The device id sent to the server. */
    public static String getGuid() {
        return PrefsUtils.getString("GUID", "");
    }

    public static void resetGuid() {
        PrefsUtils.putString("GUID", UUID.randomUUID().toString());
    }

    public static MusicPlayState getMusicPlayState() {
        return PrefsUtils.get("MUSIC_PLAY_STATE", new MusicPlayState());
    }

    public static void setMusicPlayState(MusicPlayState state) {
        PrefsUtils.put("MUSIC_PLAY_STATE", state);
    }

    /** The package the store and share links name (the server may give another one). */
    public static String getPackageName(Context context) {
        return PrefsUtils.getString("PACKAGE_NAME", context.getPackageName());
    }

    /** True when the server names a newer version than the installed one. */
    public static boolean isUpdateRequired(Context context) {
        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return PrefsUtils.getInt("LATEST_VERSION_CODE", 0) > installed;
    }

    /** The server forces this version to update. */
    public static boolean isForceUpdateNeeded() {
        return PrefsUtils.getBoolean("FORCE_UPDATE", false);
    }

    /** The quit dialog's recommendations: on by the server's switch, at most once a day. */
    public static boolean shouldShowQuitRecommend() {
        return PrefsUtils.getBoolean("QUIT_RECOMMEND_SWITCH", true)
                && System.currentTimeMillis() - PrefsUtils.getLong("QUIT_RECOMMEND_TIME", 0) > DAY_MILLIS;
    }

    public static boolean isAlreadyScored() {
        return PrefsUtils.getBoolean("already_score", false);
    }

    public static void recordFavoriteForScore() {
        PrefsUtils.putInt("SCORE_FAVORITE_COUNT", PrefsUtils.getInt("SCORE_FAVORITE_COUNT", 0) + 1);
    }

    public static void recordPlayForScore() {
        PrefsUtils.putInt("SCORE_PLAY_COUNT", PrefsUtils.getInt("SCORE_PLAY_COUNT", 0) + 1);
    }

    /**
     * The rate dialog: on by the server's score switch, once, after 3 favorites or 10 plays,
     * unless the user already rated.
     */
    public static boolean shouldShowScore() {
        return !isAlreadyScored() && !PrefsUtils.getBoolean("score_show", false)
                && PrefsUtils.getBoolean("score_switch", false)
                && (PrefsUtils.getInt("SCORE_FAVORITE_COUNT", 0) >= 3 || PrefsUtils.getInt("SCORE_PLAY_COUNT", 0) >= 10);
    }
}
