/*
 * Reads the active network from ConnectivityManager and reports whether a connection exists and
 * what kind it is. isWifiConnected and isNetworkAvailable both build on the private lookup of the
 * active NetworkInfo.
 */
package offline.music.songs.free.music.player.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetworkUtils {

    /** getNetworkType: the state could not be read. */
    public static final int TYPE_ERROR = 0;
    /** getNetworkType: no connection. */
    public static final int TYPE_NONE = 1;
    /**
     * getNetworkType: the active connection is Wi-Fi.
     */
    public static final int TYPE_WIFI = 2;
    /** getNetworkType: another connection (ethernet, bluetooth, vpn). */
    public static final int TYPE_OTHER = 3;
    /**
     * getNetworkType: the active connection is mobile data.
     */
    public static final int TYPE_MOBILE = 4;

    /**
     * A missing ConnectivityManager is treated like having no active network, so callers only need
     * one null check.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * This is also false when the state could not be read (TYPE_ERROR).
     */
    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == TYPE_WIFI;
    }

    public static int getNetworkType(Context context) {
        try {
            NetworkInfo info = getActiveNetworkInfo(context);
            // A missing or unconnected network returns TYPE_NONE before the type is checked. Any
            // exception thrown while reading returns TYPE_ERROR instead.
            if (info == null || !info.isConnected()) {
                return TYPE_NONE;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return TYPE_WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    return TYPE_MOBILE;
                default:
                    return TYPE_OTHER;
            }
        } catch (Exception e) {
            return TYPE_ERROR;
        }
    }
}
