/*
 * Observer that carries a Music object given at construction, so its callbacks can read it back
 * through getMusic.
 */
package offline.music.songs.free.music.player.eventbus;

import com.raldeza.music.business.observer.BaseObserver;
import offline.music.songs.free.music.player.dao.entity.Music;

public class MusicSubscriber<T> extends BaseObserver<T> {
    private Music music;

    public MusicSubscriber(Music music) {
        this.music = music;
    }

    public Music getMusic() {
        return music;
    }
}
