package offline.music.songs.free.music.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.utils.AlarmHelper;
import offline.music.songs.free.music.player.utils.AlarmScheduler;

/**
 * The daily reminder times (8, 11, 15, 18 and 21 o'clock, the hours TimeOfDayNotification greets).
 * At each one the play service may remind of music; then the next time is scheduled.
 */
public class SoundAlarmReceiver extends BroadcastReceiver {

    private static final int[] ALARM_HOURS = {8, 11, 15, 18, 21};

    /**
     * The next reminder time from now, as wall-clock ms.
     */
    public static long getAlarmTime() {
        Calendar now = Calendar.getInstance();
        Calendar alarm = Calendar.getInstance();
        alarm.set(Calendar.MINUTE, 0);
        alarm.set(Calendar.SECOND, 0);
        alarm.set(Calendar.MILLISECOND, 0);
        for (int hour : ALARM_HOURS) {
            alarm.set(Calendar.HOUR_OF_DAY, hour);
            if (alarm.after(now)) {
                return alarm.getTimeInMillis();
            }
        }
        alarm.add(Calendar.DAY_OF_YEAR, 1);
        alarm.set(Calendar.HOUR_OF_DAY, ALARM_HOURS[0]);
        return alarm.getTimeInMillis();
    }

    /**
     * True within the first five minutes of a reminder hour.
     */
    public static boolean isAlarmTime(int hour, int min) {
        for (int alarmHour : ALARM_HOURS) {
            if (alarmHour == hour) {
                return min < 5;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PlayService.sendActionToService(context, "online.oflline.music.player.local.player.Notification");
        if (Build.VERSION.SDK_INT >= 21) {
            AlarmScheduler.scheduleAlarm(context.getApplicationContext(), getAlarmTime());
        } else {
            AlarmHelper.setAlarm(context.getApplicationContext(), getAlarmTime());
        }
    }
}
