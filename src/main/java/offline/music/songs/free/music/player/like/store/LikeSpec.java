/*
 * Carries the repository plus the three integers each manager passes from createConfig. The fields
 * are public and can be reassigned after construction.
 */
package offline.music.songs.free.music.player.like.store;

public class LikeSpec {
    LikeSpec(LikeRepository source, int limit, int batch, int mode) {
        this.source = source;
        this.itemLimit = limit;
        this.pageSize = batch;
        this.mode = mode;
    }

    public LikeRepository source;

    public int itemLimit;

    public int pageSize;

    public int mode;
}
