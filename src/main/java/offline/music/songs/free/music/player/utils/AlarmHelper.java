/*
 * Schedules and clears one wall-clock alarm that sends a broadcast with a fixed action string.
 * Both methods build the same PendingIntent (request code 0, same action), so the system treats
 * them as one alarm. Because setAlarm calls cancelAlarm first, at most one such alarm stays
 * pending.
 */
package offline.music.songs.free.music.player.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmHelper {

    public static void setAlarm(Context context, long time) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        cancelAlarm(context);

        Intent intent = new Intent("online.oflline.music.player.local.player.Notification");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        if (am == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // On KitKat and later, the one-second window lets the system deliver the alarm
                // anywhere from time to time plus 1000 ms. RTC does not wake a sleeping device.
                am.setWindow(AlarmManager.RTC, time, 1000L, pendingIntent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } else {
            am.set(AlarmManager.RTC, time, pendingIntent);
        }
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarm == null) {
            return;
        }
        Intent intent = new Intent("online.oflline.music.player.local.player.Notification");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        alarm.cancel(pendingIntent);
    }
}
