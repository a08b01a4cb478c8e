/*
 * Reports whether a service of the given class, belonging to this app's package, appears in
 * ActivityManager's running-service list.
 */
package offline.music.songs.free.music.player.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtils {

    private static final String TAG = "n";

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }

        // Integer.MAX_VALUE asks for every entry the system will give; from Android 8.0 that list
        // holds only the caller's own services. A null or empty list means not running.
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null || runningServices.isEmpty()) {
            return false;
        }

        android.os.Process.myPid();

        for (int i = 0; i < runningServices.size(); i++) {
            ActivityManager.RunningServiceInfo service = runningServices.get(i);
            // Both the class name and the fixed package name must match, so a service with the
            // same name in another package is not counted.
            if (service.service.getClassName().equals(serviceClass.getName())
                    && "offline.music.songs.free.music.player".equals(service.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
