package offline.music.songs.free.music.player.utils;

import java.text.DateFormatSymbols;

/**
 * Dates for the alarm screens.
 */
public class DateUtils {

    /** The short name of a week day (Calendar.SUNDAY .. Calendar.SATURDAY) in the current language. */
    public static String getWeekName(int calendarDay) {
        return new DateFormatSymbols().getShortWeekdays()[calendarDay];
    }
}
