/*
 * Mutable pair of a name and an integer count, both held in public fields.
 */
package offline.music.songs.free.music.player.event;

public class NamedCount {
    public String name;
    public int count;

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
