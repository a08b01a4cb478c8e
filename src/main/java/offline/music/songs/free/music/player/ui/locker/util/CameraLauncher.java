package offline.music.songs.free.music.player.ui.locker.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.raldeza.music.business.tracking.FirebaseTracker;

/**
 * Opens the camera over the lock screen (the secure still-image camera, or the plain camera when
 * the device has none). from names the entry for the statistics: 1 the lock page, 2 the camera
 * icon.
 */
public class CameraLauncher {

    public static void launch(Context context, int from) {
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent camera = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            camera.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(camera);
            } catch (ActivityNotFoundException ignored) {
                return;
            }
        }
        FirebaseTracker.track(context, "LOCK_CAMERA", "from", String.valueOf(from));
    }
}
