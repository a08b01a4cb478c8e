/*
 * Loads the songs of a playlist stored in the local database. RECENT_ADD playlists are read
 * through MusicUtils, every other type reads PlayMusicTable join rows for the playlist id,
 * resolves each row to its Music and drops rows whose song no longer exists. Results are delivered
 * on the main thread and needLoad is cleared only when a load completes.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTableDao;
import offline.music.songs.free.music.player.utils.MusicUtils;

public class LocalPlayListInteractor extends
	BaseSearchInteractor<PlayList, Music> {

	private String listId;
	private boolean needLoad = true;

	public LocalPlayListInteractor(PlayList playList) {
		super(playList);
		// Attaching the session lets the playlist entity resolve its greenDAO relations.
		this.data
			.__setDaoSession(DatabaseManager.getInstance().getSession());
	}

	@Override
	public boolean isNeedLoad() {
		return needLoad;
	}

	@Override
	public rx.Observable<List<Music>> loadMusic() {
		if (data == null) {
			// A missing playlist emits a single null list rather than an error.
			return rx.Observable.<List<Music>>just((List<Music>) null);
		}
		if (data.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
			return MusicUtils
				.loadPlayListMusic(getListId())
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.doOnCompleted(new rx.functions.Action0() {
					@Override
					public void call() {
						needLoad = false;
					}
				});
		} else {
			final PlayMusicTableDao tableDao = DatabaseManager
				.getInstance()
				.getSession()
				.getPlayMusicTableDao();
			QueryBuilder<PlayMusicTable> playMusicTableQueryBuilder;
			// Recently played rows are sorted by play order, then creation time, both descending,
			// so the newest entries come first.
			if (data.getPlayListType() == PlayList.PlayListType.RECENT_PLAY) {
				playMusicTableQueryBuilder = tableDao
					.queryBuilder()
					.where(PlayMusicTableDao.Properties.PlayListId.eq(data
						.getPlayListId()))
					.orderDesc(PlayMusicTableDao.Properties.PlayMusicOrder,
						PlayMusicTableDao.Properties.PlayMusicCreateTime);
			} else {
				// Other playlists sort by play order ascending, ties broken by the higher join row
				// id first.
				playMusicTableQueryBuilder = tableDao
					.queryBuilder()
					.where(PlayMusicTableDao.Properties.PlayListId.eq(data
						.getPlayListId()))
					.orderAsc(PlayMusicTableDao.Properties.PlayMusicOrder)
					.orderDesc(PlayMusicTableDao.Properties.PlayMusicId);
			}
			return playMusicTableQueryBuilder
				.rx()
				.list()
				.map(new rx.functions.Func1<List<PlayMusicTable>, List<Music>>() {
					@Override
					public List<Music> call(List<PlayMusicTable> musicTables) {
						// No rows yields null, not an empty list.
						if (null == musicTables || musicTables.size() <= 0) {
							return null;
						}
						ArrayList<Music> musicList = new ArrayList<>();
						for (PlayMusicTable playMusicTable : musicTables) {
							Music music = playMusicTable.getMusic();
							if (music == null) {
								// A join row whose song is gone is deleted so it does not come
								// back on later loads.
								tableDao.delete(playMusicTable);
							} else {
								// Each song is tagged with this playlist's playing id, which
								// getListId caches after the first call.
								music.playListId = getListId();
								musicList.add(music);
							}
						}
						list.addAll(musicList);
						return musicList;
					}
				})
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.doOnCompleted(new rx.functions.Action0() {
					@Override
					public void call() {
						// Set only on completion, so a failed load leaves needLoad true and a
						// retry still loads.
						needLoad = false;
					}
				});
		}
	}

	@Override
	public String getListId() {
		if (listId == null) {
			listId = data.getPlayingListId();
		}
		return listId;
	}
}
