/*
 * Wraps one hot-word string in a public field set once by the constructor.
 */
package offline.music.songs.free.music.player.data;

/**
 * One hot word.
 */
public class NamedValue {

    public String value;

    public NamedValue(String value) {
        this.value = value;
    }
}
