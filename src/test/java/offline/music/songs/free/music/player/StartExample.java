package offline.music.songs.free.music.player;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.ui.splash.SoundSplashActivity;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the manifest's Application and launcher activity with the
 * stand-in server, follows the splash to the main page, prints what the main page shows and writes
 * target/main-page.png. -Dstart.first=true takes the first-start path (guide and Start button);
 * otherwise a later start (plain splash that moves on by itself).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.startAndPoint();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A first start: the guide with its Start button, then the main page under the customized-music page. */
    @Test
    public void firstStart() throws Exception {
        SoundMainActivity main = start(true);
        show(main, new File("target/first-start.png"));
    }

    /** A later start: the plain splash moves on by itself to the main page. */
    @Test
    public void laterStart() throws Exception {
        SoundMainActivity main = start(false);
        show(main, new File("target/main-page.png"));
        assertTrue(texts(main).contains(main.getString(R.string.search_first_tips)));
    }

    private SoundMainActivity start(boolean first) throws Exception {
        // a later start: an earlier start pressed Start and saw the customized-music page
        PrefsUtils.putBoolean("PREFS_KEY_FIRST_START", first);
        PrefsUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", first);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SoundSplashActivity splash = Robolectric.buildActivity(SoundSplashActivity.class, launch).setup().get();
        idle(100);
        Intent next;
        if (first) {
            System.out.println("== guide (first start): " + texts(splash));
            assertTrue(texts(splash).contains(splash.getString(R.string.splash_start)));
            splash.findViewById(R.id.splash_start_btn).performClick();
            next = shadowOf(splash).getNextStartedActivity();
        } else {
            System.out.println("== splash (later start): " + texts(splash));
            assertEquals(null, shadowOf(splash).getNextStartedActivity());
            idle(4000);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash opens the main page", next);
        assertEquals(SoundMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SoundMainActivity main = Robolectric.buildActivity(SoundMainActivity.class, next).setup().get();
        // the tabs load from the stand-in server on io threads
        for (int i = 0; i < 30; i++) {
            idle(100);
            Thread.sleep(100);
        }
        return main;
    }

    private void show(SoundMainActivity main, File png) throws Exception {
        System.out.println("== main page: " + texts(main));
        System.out.println("== server requests: " + server.getLog());
        draw(main, png);
        System.out.println("== picture: " + png.getAbsolutePath());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type >= android.util.Log.WARN) {
                System.out.println("LOG " + item.tag + ": " + item.msg + (item.throwable != null ? " " + android.util.Log.getStackTraceString(item.throwable) : ""));
            }
        }
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The texts of the visible TextViews (buttons included), in layout order. */
    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static void draw(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
