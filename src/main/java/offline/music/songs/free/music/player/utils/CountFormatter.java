/*
 * Compares two string arrays as unordered multisets and joins ids into a comma-separated string,
 * with defined results for null input.
 */
package offline.music.songs.free.music.player.utils;

import java.util.Arrays;

/**
 * Comparing topic lists and joining ids.
 */
public class CountFormatter {

    /** The same strings in any order. */
    public static boolean isSameArray(String[] first, String[] second) {
        // When either array is null, the result is true only if both are null.
        if (first == null || second == null) {
            return first == second;
        }
        // The arrays are sorted as clones, so the caller's arrays keep their order. Duplicates
        // still count: {"b","a"} matches {"a","b"}, but {"a","a"} does not match {"a"}.
        String[] a = first.clone();
        String[] b = second.clone();
        Arrays.sort(a);
        Arrays.sort(b);
        return Arrays.equals(a, b);
    }

    /** 3, 5, 7 gives "3,5,7". */
    public static String joinIds(long... ids) {
        // A null or empty argument yields "".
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
