/*
 * Extends SearchInteractor with keyword search, returning an observable of matching entities, and
 * with saving a chosen entity, whose Music result goes to an EventSubscriber.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import java.util.List;

import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;

/**
 * Interactor who can search musics
 */
public interface SearchableMusicInteractor<V extends MusicEntity> extends
	SearchInteractor<V> {

	rx.Observable<List<MusicEntity>> search(String keywords);

	void saveMusic(MusicEntity music, EventSubscriber<Music> callback);
}
