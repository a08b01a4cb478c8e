/*
 * Converts music entities into database Music objects, singly or in bulk; persist chooses whether
 * rows are written or kept in memory.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import java.util.Collection;
import java.util.List;

import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.MusicEntity;

public interface MusicEntityConverter<V extends MusicEntity> {

	List<Music> convertAll(Collection<V> entities, boolean persist);

	Music convert(MusicEntity entity, boolean persist);
}
