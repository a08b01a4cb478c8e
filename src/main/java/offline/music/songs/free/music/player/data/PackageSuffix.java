package offline.music.songs.free.music.player.data;

/**
 * The suffix of this build's flavor name; the free build has none.
 */
public class PackageSuffix {

    public static String getPackageSuffix() {
        return "";
    }
}
