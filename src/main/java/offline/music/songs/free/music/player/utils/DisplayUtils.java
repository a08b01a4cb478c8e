/*
 * Static cache of screen metrics and a derived ColorConfig layout, each computed lazily from the
 * Context given to setContext. Every getter uses that context, so setContext must run first. A
 * stored value of 0 means "not yet measured". getLayoutConfig combines the metrics once into a
 * player rectangle, given both in pixels and as fractions of the screen, plus the banner and float
 * sizes.
 */
package offline.music.songs.free.music.player.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.data.ColorConfig;

/**
 * 屏幕尺寸相关的工具类
 */
public class DisplayUtils {

    private static Context context;

    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static int statusBarHeight = 0;
    private static int navigationBarHeight = 0;
    private static ColorConfig layoutConfig;

    public static void setContext(Context context) {
        DisplayUtils.context = context;
    }

    public static int getStatusBarHeight() {
        if (DisplayUtils.statusBarHeight == 0) {
            // This fallback is stored first and kept if the reflective lookup of the framework
            // dimen id fails.
            DisplayUtils.statusBarHeight = 24 * 3;
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                DisplayUtils.statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException |
                    NoSuchFieldException e) {
                // 获取失败时使用默认值
            }
        }
        return DisplayUtils.statusBarHeight;
    }

    public static int getScreenHeight() {
        if (DisplayUtils.screenHeight == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            // 1920 stays the height when no WindowManager is available.
            DisplayUtils.screenHeight = 1920;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(dm);
                DisplayUtils.screenHeight = dm.heightPixels;
            }
        }
        return DisplayUtils.screenHeight;
    }

    public static int getScreenWidth() {
        if (DisplayUtils.screenWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            // 1080 stays the width when no WindowManager is available.
            DisplayUtils.screenWidth = 1080;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(dm);
                DisplayUtils.screenWidth = dm.widthPixels;
            }
        }
        return DisplayUtils.screenWidth;
    }

    public static int getNavigationBarHeight() {
        if (DisplayUtils.navigationBarHeight == 0) {
            DisplayUtils.navigationBarHeight = 50 * 3;
            // getIdentifier returns 0 when the resource is missing, which keeps the fallback.
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen",
                    "android");
            if (resourceId > 0) {
                DisplayUtils.navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return DisplayUtils.navigationBarHeight;
    }

    public static int dpToPx(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dp * scale + 0.5f);
    }

    public static ColorConfig getLayoutConfig() {
        if (DisplayUtils.layoutConfig == null) {
            DisplayUtils.layoutConfig = new ColorConfig();

            int width = DisplayUtils.getScreenWidth();
            int height = DisplayUtils.getScreenHeight();
            int navHeight = DisplayUtils.getNavigationBarHeight();
            int statusHeight = DisplayUtils.getStatusBarHeight();

            // width*300/360 is integer math and truncates, then 0.5f is added. For example, 1080
            // gives 900.5. Height is 16:9 of that: 900.5*9/16 + 0.5 ≈ 507.03. playX is (1080 -
            // 900.5)/2 + 0.5 = 90.25.
            DisplayUtils.layoutConfig.playWidth = width * 300 / 360 + 0.5f;
            DisplayUtils.layoutConfig.playHeight = (DisplayUtils.layoutConfig.playWidth * 9) / 16 + 0.5f;
            DisplayUtils.layoutConfig.playX = (width - DisplayUtils.layoutConfig.playWidth) / 2 + 0.5f;

            boolean mobile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

            // On KitKat and above, playY uses the height minus the navigation bar, and top adds
            // the status bar over the full height. For example, with height 1920, nav 144 and
            // status 72: playY ≈ 426.74, top ≈ 498.74/1920 ≈ 0.260, bottom ≈ 0.260 + 0.264 ≈
            // 0.524. Below KitKat, the status bar is left out of both the offset and the divisor.
            if (mobile) {
                DisplayUtils.layoutConfig.playY = (height - navHeight) * 0.24f + 0.5f;
                DisplayUtils.layoutConfig.top = (statusHeight + DisplayUtils.layoutConfig.playY) * 1.0f / height;
                DisplayUtils.layoutConfig.bottom = DisplayUtils.layoutConfig.top + (DisplayUtils.layoutConfig.playHeight * 1.0f) / height;
            } else {
                DisplayUtils.layoutConfig.playY = (height - statusHeight - navHeight) * 0.24f + 0.5f;
                DisplayUtils.layoutConfig.top =
                        (DisplayUtils.layoutConfig.playY * 1.0f) / (height - statusHeight);
                DisplayUtils.layoutConfig.bottom = DisplayUtils.layoutConfig.top +
                        (DisplayUtils.layoutConfig.playHeight * 1.0f) / (height - statusHeight);
            }

            // left is the side margin as a fraction of the width, for example 89.75/1080 ≈ 0.083;
            // right mirrors it, so the player is centred.
            DisplayUtils.layoutConfig.left = (width - DisplayUtils.layoutConfig.playWidth) * 0.5f / width;
            DisplayUtils.layoutConfig.right = 1 - DisplayUtils.layoutConfig.left;
            DisplayUtils.layoutConfig.bannerHeight = DisplayUtils.context.getResources().getDimension(R.dimen.player_banner_height);

            DisplayUtils.layoutConfig.bannerWidth =
                    DisplayUtils.context.getResources().getDimension(R.dimen.player_banner_width) + 0.5f;

            DisplayUtils.layoutConfig.bannerX = 0;

            // Places the banner at the bottom: screen height minus the status bar minus the banner
            // height, truncated to whole pixels.
            DisplayUtils.layoutConfig.bannerY = height - statusHeight - (int) DisplayUtils.layoutConfig.bannerHeight;

            DisplayUtils.layoutConfig.floatHeight = DisplayUtils.context.getResources().getDimension(R.dimen.player_float_height);
            DisplayUtils.layoutConfig.floatWidth = DisplayUtils.context.getResources().getDimension(R.dimen.player_float_width);
        }

        return DisplayUtils.layoutConfig;
    }

}
