package offline.music.songs.free.music.player.mob.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.raldeza.music.business.tracking.AppsFlyerTracker;

import offline.music.songs.free.music.player.utils.plugin.PluginEventTracker;

/**
 * Messages of the plug-ins: "…action.toto.snl.suc" (a plug-in action succeeded) is reported to
 * the plug-in statistics; "…af.send" asks the app to send an AppsFlyer event named in the
 * "event" extra.
 */
public class FullReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("offline.music.songs.free.music.player.action.toto.snl.suc".equals(action)) {
            PluginEventTracker.track("snl_suc");
        } else if ("offline.music.songs.free.music.player.af.send".equals(action)) {
            String event = intent.getStringExtra("event");
            if (!TextUtils.isEmpty(event)) {
                AppsFlyerTracker.track(context, event);
            }
        }
    }
}
