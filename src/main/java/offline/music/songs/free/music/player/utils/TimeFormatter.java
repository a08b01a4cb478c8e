package offline.music.songs.free.music.player.utils;

import com.google.api.client.util.DateTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Time and duration texts.
 */
public class TimeFormatter {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private static final Pattern ISO_DURATION = Pattern.compile("PT(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?");

    /**
     * An ISO 8601 duration as YouTube gives it ("PT1H2M3S") as "1:02:03", or "4:05" below an
     * hour. Other text is returned as it is.
     */
    public static String format(String isoDuration) {
        Matcher matcher = ISO_DURATION.matcher(isoDuration);
        if (!matcher.matches()) {
            return isoDuration;
        }
        int hours = matcher.group(1) == null ? 0 : Integer.parseInt(matcher.group(1));
        int minutes = matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2));
        int seconds = matcher.group(3) == null ? 0 : Integer.parseInt(matcher.group(3));
        if (hours > 0) {
            return hours + ":" + formatTwoDigits(minutes) + ":" + formatTwoDigits(seconds);
        }
        return minutes + ":" + formatTwoDigits(seconds);
    }

    /** A duration in milliseconds with a date pattern, e.g. "mm:ss". */
    public static String format(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** 5 gives "05", 12 gives "12". */
    public static String formatTwoDigits(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    public static int getHours(long seconds) {
        return (int) (seconds / 3600);
    }

    public static int getMinutes(long seconds) {
        return (int) (seconds % 3600 / 60);
    }

    public static int getSeconds(long seconds) {
        return (int) (seconds % 60);
    }

    /** Today at 00:00 in the local time zone. */
    public static Date getTodayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** Subscription videos of the last 7 days (first load). */
    public static DateTime getFullFetchStartTime() {
        return new DateTime(System.currentTimeMillis() - 7 * DAY_MILLIS);
    }

    /** Subscription videos of the last day (refresh). */
    public static DateTime getIncrementalFetchStartTime() {
        return new DateTime(System.currentTimeMillis() - DAY_MILLIS);
    }
}
