/*
 * Declares an empty class with no fields or methods.
 */
package offline.music.songs.free.music.player.event;

public class Marker {

}
