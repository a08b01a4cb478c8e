package offline.music.songs.free.music.player.utils;

/**
 * The app hides some of its strings. Per the project's rules nothing is decoded: the argument is
 * handed back as it is.
 */
public class StringDecoder {

    public static String decode(String value) {
        return value;
    }
}
