/*
 * Declares an empty abstract generic class with two type parameters and no members.
 */
package offline.music.songs.free.music.player.ads.base;

public abstract class AdCallback<K,T> {
}
