/*
 * Checks that GlideHelper loads an image file from the activity's cache directory into an
 * ImageView, and that the request manager it returns for a view is an AppRequestManager. The test
 * writes a small PNG and starts a load whose listener records where the data came from. It then
 * pumps the main looper until the listener fires or ten seconds pass.
 */
package offline.music.songs.free.music.player.application;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GlideHelperTest {

    @Test
    public void loadsALocalImageIntoAView() throws Exception {
        // setup() takes the activity through create, start and resume, so the image view is shown
        // in a live activity when the load starts.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        File file = new File(activity.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 bitmap compressed at quality 100 gives a real PNG on disk for the load to
            // read.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(activity);
        activity.setContentView(view);

        // The one-element array lets the anonymous listener hand the data source back to the test;
        // null means no callback has come yet.
        final DataSource[] loaded = {null};
        GlideHelper.with(activity).load(file).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean first) {
                // A failed load throws at once, so the test fails with Glide's own exception
                // instead of waiting out the timeout.
                throw new AssertionError(e);
            }

            @Override
            public boolean onResourceReady(Drawable d, Object model, Target<Drawable> target, DataSource source, boolean first) {
                loaded[0] = source;
                // Returning false lets Glide go on and set the drawable on the view, which the
                // later assertNotNull relies on.
                return false;
            }
        }).into(view);

        // The listener is reached only through the main looper, so the loop idles the looper and
        // sleeps 20 ms per pass until the listener runs or ten seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (loaded[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(DataSource.LOCAL, loaded[0]);
        assertNotNull(view.getDrawable());
        assertTrue(GlideHelper.with(view) instanceof AppRequestManager);
        controller.destroy();
    }
}
