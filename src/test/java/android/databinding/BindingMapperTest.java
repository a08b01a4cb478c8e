/*
 * Robolectric tests of the data binding layer. The first walks every LAYOUT_ id in
 * DataBinderMapperImpl, checking that the root tag maps back to the id and that every public view
 * field of the binding is filled. The second binds an activity through setContentView.
 */
package android.databinding;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.binding.ActivitySplashBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindingMapperTest {

    @Test
    public void everyMappedLayoutInflatesToItsBindingWithItsViews() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        DataBinderMapper mapper = new DataBinderMapper();
        List<String> failures = new ArrayList<>();
        int count = 0;
        // Reflection over the static LAYOUT_ fields yields every layout id the mapper knows, so a
        // new layout is covered with no change to this test.
        for (Field f : DataBinderMapperImpl.class.getDeclaredFields()) {
            if (!f.getName().startsWith("LAYOUT_") || !Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            int id = f.getInt(null);
            String name = activity.getResources().getResourceEntryName(id);
            count++;
            try {
                // A parent is given so layout params resolve, but attachToRoot is false so the
                // root stays detached.
                View raw = inflater.inflate(id, new FrameLayout(activity), false);
                assertEquals(name + ": root tag", id, mapper.getLayoutId((String) raw.getTag()));
                ViewDataBinding b = DataBindingUtil.inflate(inflater, id, new FrameLayout(activity), false);
                assertNotNull(name, b);
                // Public instance fields are the binding's view references; a null one means an id
                // in the binding is missing from the inflated layout.
                for (Field v : b.getClass().getDeclaredFields()) {
                    if (!Modifier.isPublic(v.getModifiers()) || Modifier.isStatic(v.getModifiers())) continue;
                    assertNotNull(name + "." + v.getName(), v.get(b));
                }
            } catch (Throwable t) {
                failures.add(name + ": " + t);
            }
        }
        // Guards against the reflection finding no fields and the loop passing with nothing
        // checked.
        assertTrue("mapper ids: " + count, count > 100);
        controller.destroy();
        assertTrue(failures.size() + " failing:\n" + String.join("\n", failures), failures.isEmpty());
    }

    @Test
    public void setContentViewBindsAnActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        AppCompatActivity activity = controller.get();
        // Binding through setContentView must place the root as the first child of the content
        // frame and register the binding so getBinding on the root returns it.
        ActivitySplashBinding b = DataBindingUtil.setContentView(activity, R.layout.activity_splash);
        assertNotNull(b.splashLogo);
        assertTrue(activity.findViewById(android.R.id.content) != null);
        assertEquals(b.getRoot(), ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(b, DataBindingUtil.getBinding(b.getRoot()));
        controller.destroy();
    }
}
