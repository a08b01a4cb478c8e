/*
 * Shares plain text through the system chooser and does nothing when there is no Activity.
 */
package offline.music.songs.free.music.player.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Shares text through the system chooser.
 */
public class ShareUtils {

    public static void shareText(Activity activity, String text) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            // The chooser gets no title, and it lists every app that accepts plain text. If no app
            // can handle the intent, the call ends silently.
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            // no app to share with
        }
    }
}
