/*
 * DataHolder subclass storing one Music in the inherited data field.
 */
package offline.music.songs.free.music.player.event;

import offline.music.songs.free.music.player.dao.entity.Music;

public class MusicModel extends DataHolder<Music> {

    public MusicModel(Music music) {
        super(music);
    }
}
