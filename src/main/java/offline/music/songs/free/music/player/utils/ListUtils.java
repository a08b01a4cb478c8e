/*
 * Null-safe emptiness test that treats a null list the same as an empty one.
 */
package offline.music.songs.free.music.player.utils;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(final List models) {

        return models == null || models.isEmpty();
    }
}
