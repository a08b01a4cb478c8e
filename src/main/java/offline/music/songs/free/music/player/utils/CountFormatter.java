package offline.music.songs.free.music.player.utils;

import java.util.Arrays;
import java.util.Locale;

/**
 * Counts and id lists as text.
 */
public class CountFormatter {

    /** A view or like count: 950 stays "950", 1234 gives "1.2K", 5600000 gives "5.6M". */
    public static String format(float count) {
        if (count >= 1000000000f) {
            return String.format(Locale.US, "%.1fB", count / 1000000000f);
        }
        if (count >= 1000000f) {
            return String.format(Locale.US, "%.1fM", count / 1000000f);
        }
        if (count >= 1000f) {
            return String.format(Locale.US, "%.1fK", count / 1000f);
        }
        return String.valueOf((long) count);
    }

    /** The same strings in any order. */
    public static boolean isSameArray(String[] first, String[] second) {
        if (first == null || second == null) {
            return first == second;
        }
        String[] a = first.clone();
        String[] b = second.clone();
        Arrays.sort(a);
        Arrays.sort(b);
        return Arrays.equals(a, b);
    }

    /** 3, 5, 7 gives "3,5,7". */
    public static String joinIds(long... ids) {
        StringBuilder builder = new StringBuilder();
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(ids[i]);
            }
        }
        return builder.toString();
    }
}
