/*
 * Static helpers for Android windows and colours: finding the activity behind a context, reaching
 * the window service, setting a colour's alpha, and adding or clearing window and system UI flags
 * for full screen and hidden bars.
 */
package offline.music.songs.free.music.player.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * Colours, windows and the system bars.
 */
public class ColorUtils {

    /** The activity behind a context (unwrapping ContextWrappers), or null. */
    public static Activity findActivity(Context context) {
        // Unwraps one wrapper after another, such as a theme wrapper around an activity, and stops
        // with null at the first context that is neither an activity nor a wrapper.
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /** The colour with its alpha set to fraction (0 transparent .. 1 opaque). */
    public static int withAlpha(int color, float fraction) {
        // Example: fraction 0.5 gives alpha round(127.5) = 128; 1.7 is clamped to 1 and gives 255.
        float clamped = Math.max(0f, Math.min(1f, fraction));
        return Color.argb(Math.round(255 * clamped), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** Full screen: the status bar hidden, the layout drawn behind the navigation bar. */
    public static void setFullScreen(Activity activity, boolean fullScreen, boolean layoutHideNavigation) {
        // Flags are only added here; passing false leaves what is already set, and showStatusBar
        // is what clears full screen.
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (layoutHideNavigation) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    public static void hideNavigationBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bits are ORed into the current visibility, so earlier flags stay; in sticky
        // immersive mode the bar shows briefly after a swipe and then hides again.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
