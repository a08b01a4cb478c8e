/*
 * Single-method callback that receives one value of type T.
 */
package offline.music.songs.free.music.player.base;

public interface ValueCallback<T> {
    void accept(T value);
}
