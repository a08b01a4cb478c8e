/*
 * Treats a null list and an empty list alike as empty.
 */
package offline.music.songs.free.music.player.utils;

import java.util.List;

public class ListUtils2 {

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
