package offline.music.songs.free.music.player.ui.settings.activity;

import android.app.Activity;
import android.os.Bundle;

import offline.music.songs.free.music.player.utils.FloatWindowManager;

/**
 * Opened when the float window lacks the overlay permission: sends the user to the system
 * page that grants it and closes itself.
 */
public class SoundPermissionsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FloatWindowManager.requestOverlayPermission(this);
        finish();
    }
}
