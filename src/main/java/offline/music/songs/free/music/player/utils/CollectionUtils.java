/*
 * Treats a null list the same as an empty one when checking emptiness.
 */
package offline.music.songs.free.music.player.utils;

import java.util.List;

/**
 * 自定义工具类
 */
public class CollectionUtils {

    public static boolean isEmpty(List collections){
        return collections == null || collections.isEmpty();
    }
}
