package offline.music.songs.free.music.player.ui.locker.util;

import android.content.Context;
import android.text.format.DateFormat;

/**
 * Date and clock texts of the lock screen, in the device's locale and 12/24-hour setting.
 */
public class DateUtils {

    /** e.g. "Wednesday, December 16" */
    public static String formatMonthDay(Context context) {
        return android.text.format.DateUtils.formatDateTime(context, System.currentTimeMillis(),
                android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY
                        | android.text.format.DateUtils.FORMAT_NO_YEAR);
    }

    /** e.g. "14:05" or "2:05" */
    public static String formatClock(Context context, long millis) {
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm";
        return DateFormat.format(pattern, millis).toString();
    }
}
