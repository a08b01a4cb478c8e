/*
 * Image size names whose toString gives the lowercase constant name, so T500X500 becomes t500x500.
 */
package offline.music.songs.free.music.player.enums;

public enum ImageSize {

    T500X500,
    CROP,
    T300X300,
    LARGE,

    T67X67,
    BADGE,
    SMALL,
    TINY,
    MINI;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
