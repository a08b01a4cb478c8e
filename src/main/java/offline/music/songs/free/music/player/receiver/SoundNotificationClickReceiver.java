package offline.music.songs.free.music.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raldeza.music.business.tracking.FirebaseTracker;

import offline.music.songs.free.music.player.like.activity.SoundLikeActivity;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.ui.alarm.activity.SoundAlarmAddActivity;
import offline.music.songs.free.music.player.utils.AppNavigator;

/**
 * Taps on the tip notifications (NOTIFICATION_CLICK, told apart by the "extra" value): the
 * download ones and the like ones open the download center, the alarm tip opens the alarm
 * list, the others open the main page on My Library.
 */
public class SoundNotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String extra = intent.getStringExtra("extra");
        if (extra == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("FRAGMENT_BUNDLE");
        switch (extra) {
            case "downloaded":
            case "downloading":
            case "extra_like_open":
            case "network_Like":
                AppNavigator.showFragment(context, SoundLikeActivity.class, bundle);
                break;
            case "alarm_tips":
                AppNavigator.showFragment(context, SoundAlarmAddActivity.class, bundle);
                break;
            default:
                Intent main = new Intent(context, SoundMainActivity.class);
                main.putExtra("main_tab_key", 0);
                main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(main);
                break;
        }
        FirebaseTracker.track(context, "NOTIFICATION_CLICK", "extra", extra);
    }
}
