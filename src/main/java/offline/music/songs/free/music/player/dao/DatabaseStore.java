/*
 * Adds a database lifecycle (open, session access, wipe) to the playlist cache operations.
 */
package offline.music.songs.free.music.player.dao;

import offline.music.songs.free.music.player.dao.entity.DaoSession;

public interface DatabaseStore extends PlayListStore {
    void init();
    DaoSession getSession();
    void reset();
}
