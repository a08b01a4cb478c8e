/*
 * Shows toasts through one lazily created, reused Toast bound to the application context, so a new
 * message replaces the text of the one already showing instead of queuing another. A second Toast
 * serves overlay toasts, whose window type is changed through reflection before showing.
 */
package offline.music.songs.free.music.player.utils;

import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Method;

import offline.music.songs.free.music.player.application.SoundMusicApplication;

public class ToastUtils {

    private static Toast shortToast;

    private static Toast alertToast;

    private static Toast getShortToast() {

        if (shortToast == null) {

            shortToast = Toast.makeText(SoundMusicApplication.getInstance(), "", Toast.LENGTH_SHORT);
        }
        return shortToast;
    }

    /**
     * setDuration changes the shared toast, so this duration stays in effect for later showRes and
     * showString calls.
     */
    public static void showResDuration(final int resId, final int duration) {

        getShortToast().setText(resId);
        getShortToast().setDuration(duration);
        getShortToast().show();
    }

    public static void showRes(final int resId) {

        getShortToast().setText(resId);
        getShortToast().show();
    }

    public static void showString(final String info) {

        getShortToast().setText(info);
        getShortToast().show();
    }

    /**
     * 以系统窗口类型展示一个toast
     */
    public static void showOverlayToast(final int resId) {
        // Uses a long duration. The toast's window params are read by reflection and their type is
        // changed; any failure is swallowed, so the toast may silently not appear.
        try {

            if (alertToast == null) {

                alertToast = Toast.makeText(SoundMusicApplication.getInstance(), "", Toast.LENGTH_LONG);
            }

            Method method = Class.forName("android.widget.Toast").getDeclaredMethod("getWindowParams");
            WindowManager.LayoutParams mWmParams = (WindowManager.LayoutParams) method.invoke(alertToast);

            mWmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

            alertToast.setText(resId);
            alertToast.show();

        } catch (Exception e) {

        }
    }
}
