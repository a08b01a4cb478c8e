package offline.music.songs.free.music.player.ui.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import offline.music.songs.free.music.player.ui.settings.LanguageManager;

/**
 * "com.auto.security.changeLanguage": the app language changed, so the resources of the running
 * service take the chosen language too.
 */
public class LanguageChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LanguageManager.getInstance().updateResources(context);
    }
}
