/*
 * Backs liked music with the DOWNLOAD playlist instead of a table of its own. insert links a Music
 * to that playlist through a new PlayMusicTable row. loadAll first looks up the same playlist and
 * then returns every Music flagged as downloaded. Both start with a unique() query for the
 * playlist whose type equals DOWNLOAD.ordinal(), so they expect at most one such playlist. update
 * and clearStreamAndUpdate write straight to the music table.
 */
package offline.music.songs.free.music.player.like.store;

import com.raldeza.music.business.video.StreamMetaData;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.MusicDao;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.utils.AppContextUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import rx.Observable;
import rx.functions.Func1;

/**
 * A repository that provide downloaded music items
 */
public class MusicLikeRepository implements LikeRepository<Music> {
    /**
     * Set as a side effect of loadAll to the DOWNLOAD playlist's playing-list id. It is static, so
     * the most recent load overwrites the value for every instance.
     */
    public static String playingListId;

    @Override
    public Observable<Music> update(Music music) {
        MusicDao musicDao = DatabaseManager.getInstance().getSession(false).getMusicDao();
        return musicDao.rx().update(music);
    }

    @Override
    public Observable<List<Music>> loadAll() {
        // Calls getSession() with no argument, while the other methods here pass false.
        PlayListDao iPlayListDao = DatabaseManager.getInstance().getSession().getPlayListDao();
        QueryBuilder<PlayList> queryBuilder = iPlayListDao.queryBuilder();
        // The type is stored as an enum ordinal, so reordering the PlayList.PlayListType constants
        // would change which playlist this query matches.
        Observable<PlayList> playList = queryBuilder.where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).rx().unique();
        // First step: records playingListId and reads the playlist's musics.
        Observable<List<Music>> musics =
                playList.map(new Func1() {
            @Override
            public Object call(Object object) {
                PlayList playList = (PlayList) object;
                playingListId = playList.getPlayingListId();

                List<Music> musics = playList.getMusics();

                return musics;
            }
        });
        // The list that is emitted does not come from the playlist's musics. It comes from a new
        // query of all Music rows whose Downloaded flag is true.
        Observable<List<Music>> likeMusic =
                musics.map(new Func1() {
            @Override
            public Object call(Object object) {
                return DatabaseManager.getInstance().getSession().getMusicDao().queryBuilder()
                        .where(MusicDao.Properties.Downloaded.eq(true))
                        .list();
            }
        });

        return likeMusic;
    }

    @Override
    public Observable<Boolean> insert(final Music music) {
        // Declared final so the mapping function can use this session when the playlist query
        // emits later.
        final DaoSession session = DatabaseManager.getInstance()
                .getSession(false);
        PlayListDao iPlayListDao = session.getPlayListDao();
        QueryBuilder<PlayList> queryBuilder = iPlayListDao.queryBuilder();
        Observable<PlayList> playList = queryBuilder.where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).rx().unique();
        Observable<Boolean> booleanObservable =
                playList.map(new Func1() {
            @Override
            public Object call(Object object) {
                PlayList playList = (PlayList) object;

                // Membership uses List.contains, which depends on Music.equals. A music already in
                // the playlist causes no write, and false is emitted.
                if (!playList.getMusics().contains(music)) {
                    // A new join row linking the playlist id to the music id, stamped with the
                    // current time in milliseconds. The remaining slots are filled with null or
                    // zero.
                    PlayMusicTable table = new PlayMusicTable(null,
                            playList.getPlayListId(),
                            0,
                            System.currentTimeMillis(),
                            music.getMusicId(),
                            0,
                            0);
                    session.getPlayMusicTableDao().insert(table);
                    return true;
                }
                return false;
            }
        });

        return booleanObservable;
    }

    @Override
    public Observable<Music> clearStreamAndUpdate(Music music) {
        // A null music, or one with no stream metadata, yields a single null emission and no
        // database write.
        if (music == null) {
            return Observable.just((Music) null);
        }
        StreamMetaData metaData = music.getStreamMetaData();
        if (metaData == null) {
            return Observable.just((Music) null);
        }
        // Clears the URL on the caller's Music object in place, then persists the whole entity
        // through the music DAO.
        metaData.setUrl(null);
        MusicDao musicDao = DatabaseManager.getInstance().getSession(false).getMusicDao();
        return musicDao.rx().update(music);
    }
}
