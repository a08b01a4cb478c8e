package offline.music.songs.free.music.player.ui.search.interactor;

import java.util.List;

import offline.music.songs.free.music.player.data.MusicEntity;

/**
 * Gets the list and its musics, and "remembers" the list, detecting if it is possible to load more musics
 */
public interface PlayListInteractor<V extends MusicEntity> {

	/**
	 * True until a load succeeds; the implementations clear it once their data has been fetched.
	 */
	boolean isNeedLoad();

	String getListId();

	rx.Observable<List<V>> loadMusic();

	boolean isSyncable();

	List<V> getMusicList();

	interface LoadFinishedCallback {
		void onFinish(boolean isSuccess);
	}
}
