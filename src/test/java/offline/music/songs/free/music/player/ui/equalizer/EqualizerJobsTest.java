/*
 * Checks the equalizer screen against the live audio effects of a PlayService that the shared
 * playback test support starts in setUp and resets after each test. openScreen gives the service a
 * one-item play list, opens the screen through SoundBannerActivity's FRAGMENT_OPEN extra and
 * returns the screen's data binding. Through that binding the tests flip the switch, pick reverb
 * radios and drag the bass knob, then read the service's Equalizer, PresetReverb, settings object
 * and stored preferences. One test swaps in the ThreePresets shadow so the device equalizer offers
 * presets.
 */
package offline.music.songs.free.music.player.ui.equalizer;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Optional;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.binding.EqualizerBinding;
import offline.music.songs.free.music.player.play.activity.SoundBannerActivity;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.widget.SoundCircleSeekBar;

import static offline.music.songs.free.music.player.service.PlaybackSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EqualizerJobsTest {

    /**
     * Shared by every test; openScreen plays on it and the assertions read its effects and
     * settings.
     */
    private PlayService service;

    @Before
    public void setUp() {
        service = startService();
    }

    @After
    public void tearDown() {
        reset();
    }

    /** Opens the equalizer screen over a playing list, as the app does. */
    private EqualizerBinding openScreen() {
        service.setPlayList(Arrays.asList(local("a")));
        idle();
        // The extra names the fragment class; the host shows it in R.id.fragment, which is checked
        // below.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SoundBannerActivity.class)
                .putExtra("FRAGMENT_OPEN", SoundEqualizerActivity.class);
        FragmentActivity host = Robolectric.buildActivity(SoundBannerActivity.class, open).setup().get();
        idle();
        Fragment screen = host.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(screen instanceof SoundEqualizerActivity);
        // The binding was made when the fragment inflated its view, so getBinding finds it from
        // the root view.
        return DataBindingUtil.getBinding(screen.getView());
    }

    /** The equalizer screen switches the service's effects and stores the settings. */
    @Test
    public void equalizerScreenDrivesEffects() {
        EqualizerBinding eq = openScreen();

        // Flips from whatever state the screen starts in, so the test holds whether the equalizer
        // starts on or off.
        eq.equalizerSwitch.setChecked(!eq.equalizerSwitch.isChecked());
        boolean on = eq.equalizerSwitch.isChecked();
        assertEquals(on, service.equalizer.getEnabled());
        eq.shutDownRadio.performClick();
        // 0 is PresetReverb.PRESET_NONE, so the shut-down radio turns reverb off.
        assertEquals(0, service.getSettings().getReverbPreset());
        eq.largeRoomRadio.performClick();
        assertTrue(eq.largeRoomRadio.isChecked());
        assertFalse(eq.shutDownRadio.isChecked());
        // 3 is PresetReverb.PRESET_LARGEROOM; the choice reaches both the settings and the live
        // effect.
        assertEquals(3, service.getSettings().getReverbPreset());
        assertEquals(3, service.presetReverb.getPreset());
        String stored = PrefsUtils.getString("EQUALIZER_DATA", "");
        // Settings are stored as JSON text under EQUALIZER_DATA; the stored string doubles as the
        // failure message.
        assertTrue(stored, stored.contains("\"reverbPreset\":3"));
    }

    /** Dragging the bass knob's pointer into the open gap at its bottom leaves the bass strength within 0 and the maximum. */
    @Test
    public void bassKnobDragIntoGapStaysInRange() {
        SoundCircleSeekBar knob = openScreen().stressBar;
        int w = knob.getWidth(), h = knob.getHeight();
        // The knob must have been laid out, or every touch point below would collapse to 0.
        assertTrue(w + "x" + h, w > 0 && h > 0);
        // a double tap at the top of the knob takes the pointer there, then the drag goes down to the gap
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 2f, h / 4f, 0));
        assertTrue(knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 2f, h / 4f, 0)));
        // Moves straight down to y = h, the bottom edge where the gap is, 10 ms after the down.
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, w / 2f, h, 0));
        short bass = service.getSettings().getBassStrength();
        // BassBoost strength runs from 0 to 1000.
        assertTrue(String.valueOf(bass), bass >= 0 && bass <= 1000);
    }

    /** Tab n (n > 0) is device preset n - 1, the last tab included. */
    @Test
    @Config(shadows = ThreePresets.class)
    public void lastPresetTabUsesLastDevicePreset() {
        // With three device presets, tab 3 is the last one and maps to preset 3 - 1 = 2.
        service.getSettings().setPresetPos((short) 3);
        // Pushes the stored settings into the service's effects.
        service.applySettings();
        assertEquals(2, service.equalizer.getCurrentPreset());
    }

    /** The host's equalizer has no presets; this one has three and no current preset (-1). */
    @Implements(Equalizer.class)
    public static class ThreePresets extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            // Integer parameter ids arrive as a 4-byte buffer; duplicate() reads it in native
            // order without changing the caller's buffer, and any other size gives -1 so the
            // superclass answers.
            int p = param.limit() == 4 ? param.duplicate().order(ByteOrder.nativeOrder()).getInt(0) : -1;
            if (p == 7 || p == 6) { // Equalizer.PARAM_NUM_PRESETS, PARAM_CURRENT_PRESET
                // Answered as a native-order short, 2 bytes, the type Equalizer reads for these
                // two parameters.
                return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(0, (short) (p == 7 ? 3 : -1)));
            }
            return super.getDefaultParameter(param);
        }
    }
}
