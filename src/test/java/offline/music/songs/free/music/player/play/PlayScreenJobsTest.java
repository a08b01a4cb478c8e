package offline.music.songs.free.music.player.play;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.enums.PlayMode;
import offline.music.songs.free.music.player.play.activity.SoundFullScreenActivity;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.play.fragment.SoundPlayingBottomFragment;
import offline.music.songs.free.music.player.service.PlayService;

import static offline.music.songs.free.music.player.service.PlaybackSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PlayScreenJobsTest {

    private PlayService service;
    private final Music a = local("a"), b = local("b");

    @Before
    public void setUp() {
        service = startService();
    }

    @After
    public void tearDown() {
        reset();
    }

    /** The now-playing screen shows the music; next, play/pause, mode, favourite, full screen, share, equalizer and the queue sheet work. */
    @Test
    public void nowPlayingControls() {
        service.setPlayList(Arrays.asList(a, b));
        idle();
        Activity screen = Robolectric.buildActivity(SoundPlayActivity.class).setup().get();
        idle();
        TextView title = screen.findViewById(R.id.tv_title);
        assertEquals("a", title.getText().toString());
        screen.findViewById(R.id.iv_next).performClick();
        idle();
        assertEquals(b, service.getCurrentMusic());
        assertEquals("b", title.getText().toString());
        screen.findViewById(R.id.iv_play).performClick();
        assertTrue(service.isPausing());
        screen.findViewById(R.id.iv_mode).performClick();
        assertEquals(PlayMode.SHUFFLE, service.getPlayMode());
        screen.findViewById(R.id.iv_favorites).performClick();
        idle();
        assertTrue(DatabaseManager.getInstance().containsMusic(b));
        screen.findViewById(R.id.iv_fullscreen).performClick();
        assertEquals(SoundFullScreenActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.iv_share).performClick();
        assertEquals(android.content.Intent.ACTION_CHOOSER,
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getAction());
        // an audio song's low-power button opens the equalizer (a video's opens the lock screen)
        screen.findViewById(R.id.iv_low_power).performClick();
        assertEquals(offline.music.songs.free.music.player.ui.equalizer.SoundEqualizerActivity.class,
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getSerializableExtra("FRAGMENT_OPEN"));
        screen.findViewById(R.id.iv_playing).performClick();
        idle();
        Fragment sheet = ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("");
        assertTrue(sheet instanceof SoundPlayingBottomFragment);
        offline.music.songs.free.music.player.binding.PlayQueueBinding queue =
                android.databinding.DataBindingUtil.getBinding(sheet.getView());
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter) queue.recyclerView.getAdapter()).getData().size());
        queue.clearButton.performClick();
        assertTrue(service.getPlayList().isEmpty());
        assertTrue(service.isIdle());
    }

    /** A video plays in the float window; the full-screen screen takes the picture and controls playback. */
    @Test
    public void floatWindowAndFullScreen() {
        Music video = local("clip");
        video.setPath("/sdcard/Movies/clip.mp4");
        video.setMusicType(Music.MusicType.LOCAL_MP4);
        offline.music.songs.free.music.player.utils.PrefsUtils.putBoolean("USE_IN_APP_PLAYER", true);
        offline.music.songs.free.music.player.utils.PrefsUtils.putBoolean("settings_float_window_key", true);
        service.setPlayList(Arrays.asList(video, a));
        idle();
        assertTrue(service.isPlaying());
        assertTrue(FloatWindowManager.getInstance().isAttached());

        Activity full = Robolectric.buildActivity(SoundFullScreenActivity.class).setup().get();
        idle();
        android.view.ViewGroup container = (android.view.ViewGroup)
                ((android.view.ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(container.getChildCount() > 0);
        full.findViewById(R.id.iv_play).performClick();
        assertTrue(service.isPausing());
        full.findViewById(R.id.iv_next).performClick();
        idle();
        assertEquals(a, service.getCurrentMusic());
        assertFalse(FloatWindowManager.getInstance().isAttached());
    }
}
