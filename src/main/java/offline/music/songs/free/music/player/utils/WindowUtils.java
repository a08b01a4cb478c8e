/*
 * Picks an overlay window type by API level: system alert below KitKat, toast from KitKat, phone
 * from Nougat, and application overlay from Oreo, with each later check overriding the earlier
 * one.
 */
package offline.music.songs.free.music.player.utils;

import android.os.Build;
import android.view.WindowManager;

/**
 * 一些布局属性的类
 */
public class WindowUtils {

    public static int getWindowType() {
        int type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            type = WindowManager.LayoutParams.TYPE_TOAST;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
        } else {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        return type;
    }
}
