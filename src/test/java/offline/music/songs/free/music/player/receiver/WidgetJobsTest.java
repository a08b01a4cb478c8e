/*
 * Checks that the home-screen widget mirrors the play service and drives it. A shadow widget host
 * inflates the provider's layout, the service gets a two-song queue, and the test reads the
 * widget's title and clicks its next button. The host only records start intents, so
 * `deliverStarts` hands them to the service built in `setUp`; `tearDown` clears the static hooks
 * that `startService` installed.
 */
package offline.music.songs.free.music.player.receiver;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.service.PlayService;

import static offline.music.songs.free.music.player.service.PlaybackSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

    private PlayService service;

    @Before
    public void setUp() {
        service = startService();
    }

    @After
    public void tearDown() {
        reset();
    }

    /** The home-screen widget shows the playing music and its buttons control the service. */
    @Test
    public void widgetShowsAndControls() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // The returned id is the key for `getViewFor`, which gives the widget view as last
        // updated.
        int id = widgets.createWidget(SoundMusicWidgetProvider.class, R.layout.sound_music_widget);
        // Hands any start intent the provider issued when it was created to the service.
        deliverStarts(service);
        Music a = local("a"), b = local("b");
        service.setPlayList(Arrays.asList(a, b));
        idle();
        View view = widgets.getViewFor(id);
        assertEquals("a", ((TextView) view.findViewById(R.id.widget_title)).getText().toString());
        // The click only records a start intent; `idle` runs the posted work and `deliverStarts`
        // passes the intent to the service, so the next song and refreshed title can be asserted.
        view.findViewById(R.id.widget_next).performClick();
        idle();
        deliverStarts(service);
        assertEquals(b, service.getCurrentMusic());
        assertEquals("b", ((TextView) widgets.getViewFor(id).findViewById(R.id.widget_title)).getText().toString());
    }
}
