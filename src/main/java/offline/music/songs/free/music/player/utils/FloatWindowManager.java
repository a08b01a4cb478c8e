/*
 * Decides whether the app may draw floating windows over other apps, and opens the screens where
 * the user can grant that. checkFloatPermission picks a check by the vendor ROM that RomUtils
 * reports; the four ROM-specific checks all delegate to RomPermission.checkPermission. Other
 * devices use the platform overlay setting, backed up by a trial add of an empty view. The request
 * side launches the app's own permissions activity, the app settings page on Meizu, or the system
 * overlay-permission screen on API 23 and above. One lazily created instance is shared through
 * getInstance.
 */
package offline.music.songs.free.music.player.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.ui.settings.activity.SoundPermissionsActivity;

public class FloatWindowManager {

    /**
     * Double-checked locking: the volatile instance is read once into a local, then read again
     * inside the class lock, so two threads racing here still create only one manager.
     */
    public static FloatWindowManager getInstance() {
        FloatWindowManager manager = instance;
        if (manager == null) {
            synchronized (FloatWindowManager.class) {
                manager = instance;
                if (manager == null) {
                    manager = new FloatWindowManager();
                    instance = manager;
                }
            }
        }
        return manager;
    }

    public boolean checkFloatPermission(Context context) {
        if (RomUtils.isMiui()) {
            return checkRomPermissionB(context);
        } else if (RomUtils.isMeizu()) {
            return checkRomPermissionC(context);
        } else if (RomUtils.isHuawei()) {
            return checkRomPermissionA(context);
        } else if (RomUtils.is360()) {
            return checkRomPermissionD(context);
        } else {
            // From API 24 the check uses the application context from SoundMusicApplication rather
            // than the passed context; below that, the reflective check in checkSystemOverlay
            // runs.
            if (Build.VERSION.SDK_INT >= 24) {
                return canDrawOverlay(SoundMusicApplication.getInstance());
            } else {
                return checkSystemOverlay(context);
            }
        }
    }

    /**
     * Needs API 23 or above, since Settings.canDrawOverlays is called directly. When the setting
     * says no, it adds and at once removes a zero-size view with the overlay window type. Success
     * counts as permission; any exception or a missing WindowManager counts as denial.
     */
    public static boolean canDrawOverlay(Context context) {
        if (Settings.canDrawOverlays(context)) {
            return true;
        }
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return false;
            }
            // 尝试添加一个空View来判断能否显示悬浮窗
            View view = new View(context);
            WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(0, 0, WindowUtils.getWindowType(), 24, PixelFormat.TRANSPARENT);
            view.setLayoutParams(localLayoutParams);
            wm.addView(view, localLayoutParams);
            // Removing the view right after adding it leaves no probe window behind.
            wm.removeView(view);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean checkRomPermissionA(Context context) {
        return RomPermission.checkPermission(context);
    }

    private boolean checkRomPermissionB(Context context) {
        return RomPermission.checkPermission(context);
    }

    private boolean checkRomPermissionC(Context context) {
        return RomPermission.checkPermission(context);
    }

    private boolean checkRomPermissionD(Context context) {
        return RomPermission.checkPermission(context);
    }

    /**
     * Meizu is routed to the ROM check first. Otherwise the result starts as true, so devices
     * below API 23, and any failure of the reflective call, report permission as granted.
     */
    private boolean checkSystemOverlay(Context context) {
        if (RomUtils.isMeizu()) {
            return checkRomPermissionC(context);
        }
        Boolean result = Boolean.valueOf(true);
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                // Reflection reaches Settings.canDrawOverlays by name, and a null receiver is
                // passed because the method is static.
                result = (Boolean) Settings.class.getDeclaredMethod("canDrawOverlays", new Class[]{Context.class}).invoke(null, new Object[]{context});
            } catch (Exception e) {
                Log.e("FloatWindowManager", Log.getStackTraceString(e));
            }
        }
        return result.booleanValue();
    }

    public void openPermissionPage(Context context) {
        openPermissionActivity(context);
    }

    public static void openRomSettingsA(Context context) {
        AppNavigator.openAppSettings();
    }

    public static void openRomSettingsB(Context context) {
        AppNavigator.openAppSettings();
    }

    public static void openRomSettingsC(Context context) {
        AppNavigator.openAppSettings();
    }

    public static void openRomSettingsD(Context context) {
        AppNavigator.openAppSettings();
    }

    /**
     * Meizu goes to app settings. On API 23 and above, the overlay settings action is read from
     * Settings by reflection and opened for this package. Below API 23 on other ROMs nothing is
     * launched, and failures are only logged.
     */
    public static void requestOverlayPermission(Context context) {
        if (RomUtils.isMeizu()) {
            openRomSettingsC(context);
        } else if (Build.VERSION.SDK_INT >= 23) {
            try {
                Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                Intent intent = new Intent(field.get(null).toString());
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                // NEW_TASK lets a non-activity context start the screen; SINGLE_TOP avoids
                // stacking a second copy if it is already on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } catch (Exception e) {
                Log.e("FloatWindowManager", Log.getStackTraceString(e));
            }
        }
    }

    private volatile static FloatWindowManager instance;

    private void openPermissionActivity(Context context) {

        // Prefers the current top activity, if it is neither finishing nor destroyed, so the
        // permissions screen opens in its task. Otherwise the given context starts it with
        // NEW_TASK, which a non-activity context needs.
        Activity activity = SoundMusicApplication.getInstance().getTopActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {

            activity.startActivity(new Intent(activity, SoundPermissionsActivity.class));

        } else {

            Intent intent = new Intent(context, SoundPermissionsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
