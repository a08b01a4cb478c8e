/*
 * Turns MusicEntity objects into greenDAO Music rows. A downloaded YouTube video whose file path
 * already has a row is re-pointed to its video id and linked into the download playlist; otherwise
 * an existing row with the same path is reused, and if none exists a new Music is built with an
 * artist and album found or inserted when persisting, or kept in memory with id -1 when not.
 * convertAll skips ad entries and passes the rest through convert.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Album;
import offline.music.songs.free.music.player.dao.entity.AlbumDao;
import offline.music.songs.free.music.player.dao.entity.Artist;
import offline.music.songs.free.music.player.dao.entity.ArtistDao;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.MusicDao;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTableDao;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.like.store.LikeUtils;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.net.model.YouTubeVideoAd;

public class MusicEntityDbConverter implements MusicEntityConverter<MusicEntity> {

	private MusicDao musicDao;
	private ArtistDao artistDao;
	private AlbumDao albumDao;

	/**
	 * Private so instances come only from newInstance; the three DAOs are taken once from one
	 * session and reused for every conversion.
	 */
	private MusicEntityDbConverter() {
		DaoSession daoSession = DatabaseManager.getInstance().getSession(
			true);
		musicDao = daoSession.getMusicDao();
		artistDao = daoSession.getArtistDao();
		albumDao = daoSession.getAlbumDao();
	}

	public static MusicEntityConverter newInstance() {
		return new MusicEntityDbConverter();
	}

	@Override
	public Music convert(MusicEntity entity, boolean persist) {
		try {
			Music music = null;
			// Downloaded videos are looked up by their local file path; if no row matches,
			// conversion continues with the general path lookup below.
			if (entity instanceof YouTubeVideo
				&& LikeUtils.isDownloaded2(entity)) {
				YouTubeVideo playableEntity = (YouTubeVideo) entity;
				music = musicDao
					.queryBuilder()
					.where(MusicDao.Properties.Path.eq(playableEntity
						.getVideoFilePath()))
					.unique();
				if (music != null) {
					// The row's path becomes the video id and its type YOUTUBE, so later lookups
					// by the entity's path can find it.
					music.setPath(playableEntity.getVideoId());
					music.setMusicType(Music.MusicType.YOUTUBE);
					if (!TextUtils.isEmpty(entity.getCoverPath())) {
						Album album = music.getAlbum();
						// A song without an album gets a new "unknown" album so the entity's cover
						// path has somewhere to be stored.
						if (album == null) {
							album = new Album();
							album.setAlbum("unknown");
							album.setAlbumId(albumDao.insert(album));
							music.setAlbumId(album.getAlbumId());
						}
						album.setCoverPath(entity.getCoverPath());
						albumDao.update(album);
					}
					musicDao.update(music);
					linkToDownloadList(music);
					return music;
				}
			}
			// Rows are matched by path; if several share it the first is kept and the rest are
			// deleted, so duplicates shrink to one.
			List<Music> musics = musicDao
				.queryBuilder()
				.where(MusicDao.Properties.Path.eq(entity.getPath()))
				.list();
			if (musics != null && musics.size() > 0) {
				music = musics.get(0);
				if (musics.size() > 1) {
					musics.remove(0);
					musicDao.deleteInTx(musics);
				}
			}
			if (music != null) {
				return music;
			}
			music = new Music();
			music.setMusicType(entity.getMusicType());
			// YouTube videos use their simple title, other entities their display title.
			if (entity instanceof YouTubeVideo) {
				music.setTitle(((YouTubeVideo) entity).getSimpleTitle());
			} else {
				music.setTitle(entity.getShowTitle());
			}
			music.setDuration(entity.getDuration());
			music.setPath(entity.getPath());
			Artist artist;
			String artistName = entity.getArtistName();
			// An empty or null artist name is stored as "<unknown>", so all such songs share one
			// artist.
			if (TextUtils.isEmpty(artistName)) {
				artistName = "<unknown>";
			}
			// When persisting, the first artist with this name is reused and any other rows with
			// the same name are deleted; if none exists a new artist is inserted and its row id
			// linked to the song.
			if (persist) {
				List<Artist> artists = artistDao
					.queryBuilder()
					.where(ArtistDao.Properties.Artist.eq(artistName))
					.list();
				artist = null;
				if (artists != null && artists.size() > 0) {
					artist = artists.get(0);
					artists.remove(0);
					if (artists.size() > 0) {
						artistDao.deleteInTx(artists);
					}
				}
				if (artist == null) {
					artist = new Artist();
					artist.setAvatarPath(entity.getAvatarPath());
					artist.setArtist(artistName);

					artist.setArtistId(artistDao.insert(artist));
					music.setArtistId(artist.getArtistId());
				} else {
					music.setArtistId(artist.getArtistId());
				}
			} else {
				// Without persisting, the artist lives only in memory with id -1 and is attached
				// directly to the song.
				artist = new Artist();
				artist.setAvatarPath(entity.getAvatarPath());
				artist.setArtist(artistName);
				artist.setArtistId(-1L);
				music.setArtist(artist);
			}
			// Albums are keyed by cover path; a missing cover becomes the empty string, so all
			// songs without a cover share one album row.
			String cover = entity.getCoverPath();
			if (TextUtils.isEmpty(cover)) {
				cover = "";
			}
			Album album;
			if (persist) {
				List<Album> albums = albumDao
					.queryBuilder()
					.where(AlbumDao.Properties.CoverPath.eq(cover))
					.list();
				album = null;
				if (albums != null && albums.size() > 0) {
					album = albums.get(0);
					albums.remove(0);
					if (albums.size() > 0) {
						albumDao.deleteInTx(albums);
					}
				}
				if (album == null) {
					album = new Album();
					album.setCoverPath(cover);
					album.setAlbum("unknown");
					album.setAlbumId(albumDao.insert(album));
					music.setAlbumId(album.getAlbumId());
				} else {
					music.setAlbumId(album.getAlbumId());
				}
			} else {
				album = new Album();
				album.setCoverPath(cover);
				album.setAlbum("unknown");
				album.setAlbumId(-1L);
				music.setAlbum(album);
			}
			// Persisting stores the row id returned by insert; otherwise the id is a path-derived
			// value no greater than zero.
			if (persist) {
				music.setMusicId(musicDao.insert(music));
			} else {
				// Unsaved music gets a negative id derived from its path
				music.setMusicId((long) -Math.abs(FileDownloadUtils
					.md5(music.getPath())
					.hashCode()));
				music.__setDaoSession(DatabaseManager.getInstance().getSession());
			}
			return music;
		} catch (SQLiteFullException e) {
			return null;
		}
	}

	/**
	 * Finds the single playlist of type DOWNLOAD by its enum ordinal and does nothing if there is
	 * none; a join row is inserted only when this song is not already in it, with order 0 and the
	 * current time.
	 */
	private void linkToDownloadList(Music music) {
		DaoSession daoSession = DatabaseManager.getInstance().getSession();
		PlayListDao playListDao = daoSession.getPlayListDao();
		PlayList downloadPlayList = playListDao
			.queryBuilder()
			.where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD
				.ordinal()))
			.unique();
		if (downloadPlayList == null) {
			return;
		}
		PlayMusicTableDao playMusicTableDao = daoSession
			.getPlayMusicTableDao();
		PlayMusicTable tb = playMusicTableDao
			.queryBuilder()
			.where(PlayMusicTableDao.Properties.PlayListId.eq(downloadPlayList
					.getPlayListId()),
				PlayMusicTableDao.Properties.MusicId.eq(music
					.getMusicId()))
			.unique();
		if (tb == null) {
			tb = new PlayMusicTable(null,
				downloadPlayList.getPlayListId(),
				0,
				System.currentTimeMillis(),
				music.getMusicId(),
				0,
				0);
			playMusicTableDao.insert(tb);
		}
	}

	@Override
	public List<Music> convertAll(Collection<MusicEntity> entities,
								  boolean persist) {
		List<Music> musicList = new ArrayList<>();
		if (entities != null && entities.size() > 0) {
			for (MusicEntity entity : entities) {
				// Ad entries are skipped, so the result can be shorter than the input.
				if (entity instanceof YouTubeVideoAd) {
					continue;
				}
				Music music = convert(entity, persist);
				musicList.add(music);
			}
		}
		return musicList;
	}
}
