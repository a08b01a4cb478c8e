/*
 * Builds one working set of DAOs for a database. For each entity it clones the master's DaoConfig,
 * gives the clone an identity scope of the requested type, constructs the DAO with that config and
 * this session, and registers it under its entity class. Because configs are cloned, each session
 * keeps its own entity caches while the column metadata stays with DaoMaster. clear() empties
 * every cache at once, and the getters hand out the DAOs used for queries and writes. The
 * constructor expects every DAO class it uses to be present in the map, as DaoMaster's constructor
 * arranges.
 */
package offline.music.songs.free.music.player.dao.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Configs are kept as fields, not only handed to the DAOs, so that clear() can reach each
     * identity scope.
     */
    private final DaoConfig musicDaoConfig;
    private final DaoConfig playListDaoConfig;
    private final DaoConfig playMusicTableDaoConfig;
    private final DaoConfig albumDaoConfig;
    private final DaoConfig artistDaoConfig;
    private final DaoConfig onlinePlayListDaoConfig;
    private final DaoConfig channelDaoConfig;
    private final DaoConfig channelVideoDaoConfig;
    private final DaoConfig likeChannelVideoDaoConfig;
    private final DaoConfig likeShortVideoDaoConfig;
    private final DaoConfig customizedMusicListDaoConfig;
    private final DaoConfig searchRecordDaoConfig;
    private final DaoConfig alarmClockDaoConfig;
    private final DaoConfig youTubeCacheDaoConfig;

    private final MusicDao musicDao;
    private final PlayListDao playListDao;
    private final PlayMusicTableDao playMusicTableDao;
    private final AlbumDao albumDao;
    private final ArtistDao artistDao;
    private final OnlinePlayListDao onlinePlayListDao;
    private final ChannelDao channelDao;
    private final ChannelVideoDao channelVideoDao;
    private final LikeChannelVideoDao likeChannelVideoDao;
    private final LikeShortVideoDao likeShortVideoDao;
    private final CustomizedMusicListDao customizedMusicListDao;
    private final SearchRecordDao searchRecordDao;
    private final AlarmClockDao alarmClockDao;
    private final YouTubeCacheDao youTubeCacheDao;

    /**
     * Called from DaoMaster.newSession with the master's map; a missing entry makes the
     * get(...).clone() chain throw a NullPointerException before any DAO exists.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope created on the next line private to this session;
        // initialising the shared config instead would make all sessions share one cache.
        musicDaoConfig = daoConfigMap.get(MusicDao.class).clone();
        // The scope type decides caching: IdentityScopeType.Session, DaoMaster's default, keeps
        // one object per key, while None turns the cache off.
        musicDaoConfig.initIdentityScope(type);

        playListDaoConfig = daoConfigMap.get(PlayListDao.class).clone();
        playListDaoConfig.initIdentityScope(type);

        playMusicTableDaoConfig = daoConfigMap.get(PlayMusicTableDao.class).clone();
        playMusicTableDaoConfig.initIdentityScope(type);

        albumDaoConfig = daoConfigMap.get(AlbumDao.class).clone();
        albumDaoConfig.initIdentityScope(type);

        artistDaoConfig = daoConfigMap.get(ArtistDao.class).clone();
        artistDaoConfig.initIdentityScope(type);

        onlinePlayListDaoConfig = daoConfigMap.get(OnlinePlayListDao.class).clone();
        onlinePlayListDaoConfig.initIdentityScope(type);

        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        channelDaoConfig.initIdentityScope(type);

        channelVideoDaoConfig = daoConfigMap.get(ChannelVideoDao.class).clone();
        channelVideoDaoConfig.initIdentityScope(type);

        likeChannelVideoDaoConfig = daoConfigMap.get(LikeChannelVideoDao.class).clone();
        likeChannelVideoDaoConfig.initIdentityScope(type);

        likeShortVideoDaoConfig = daoConfigMap.get(LikeShortVideoDao.class).clone();
        likeShortVideoDaoConfig.initIdentityScope(type);

        customizedMusicListDaoConfig = daoConfigMap.get(CustomizedMusicListDao.class).clone();
        customizedMusicListDaoConfig.initIdentityScope(type);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(type);

        alarmClockDaoConfig = daoConfigMap.get(AlarmClockDao.class).clone();
        alarmClockDaoConfig.initIdentityScope(type);

        youTubeCacheDaoConfig = daoConfigMap.get(YouTubeCacheDao.class).clone();
        youTubeCacheDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is ready, and each receives this session so it is
        // tied to the session that owns it.
        musicDao = new MusicDao(musicDaoConfig, this);
        playListDao = new PlayListDao(playListDaoConfig, this);
        playMusicTableDao = new PlayMusicTableDao(playMusicTableDaoConfig, this);
        albumDao = new AlbumDao(albumDaoConfig, this);
        artistDao = new ArtistDao(artistDaoConfig, this);
        onlinePlayListDao = new OnlinePlayListDao(onlinePlayListDaoConfig, this);
        channelDao = new ChannelDao(channelDaoConfig, this);
        channelVideoDao = new ChannelVideoDao(channelVideoDaoConfig, this);
        likeChannelVideoDao = new LikeChannelVideoDao(likeChannelVideoDaoConfig, this);
        likeShortVideoDao = new LikeShortVideoDao(likeShortVideoDaoConfig, this);
        customizedMusicListDao = new CustomizedMusicListDao(customizedMusicListDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);
        alarmClockDao = new AlarmClockDao(alarmClockDaoConfig, this);
        youTubeCacheDao = new YouTubeCacheDao(youTubeCacheDaoConfig, this);

        // Registration lets the generic session methods, such as insert(entity) or load(Class,
        // key), route to the right DAO by entity class.
        registerDao(Music.class, musicDao);
        registerDao(PlayList.class, playListDao);
        registerDao(PlayMusicTable.class, playMusicTableDao);
        registerDao(Album.class, albumDao);
        registerDao(Artist.class, artistDao);
        registerDao(OnlinePlayList.class, onlinePlayListDao);
        registerDao(Channel.class, channelDao);
        registerDao(ChannelVideo.class, channelVideoDao);
        registerDao(LikeChannelVideo.class, likeChannelVideoDao);
        registerDao(LikeShortVideo.class, likeShortVideoDao);
        registerDao(CustomizedMusicList.class, customizedMusicListDao);
        registerDao(SearchRecord.class, searchRecordDao);
        registerDao(AlarmClock.class, alarmClockDao);
        registerDao(YouTubeCache.class, youTubeCacheDao);
    }
    
    /**
     * Empties every cache, so the next load reads rows from the database again; objects already
     * handed out are not changed, and a later load of the same key yields a new object.
     */
    public void clear() {
        musicDaoConfig.clearIdentityScope();
        playListDaoConfig.clearIdentityScope();
        playMusicTableDaoConfig.clearIdentityScope();
        albumDaoConfig.clearIdentityScope();
        artistDaoConfig.clearIdentityScope();
        onlinePlayListDaoConfig.clearIdentityScope();
        channelDaoConfig.clearIdentityScope();
        channelVideoDaoConfig.clearIdentityScope();
        likeChannelVideoDaoConfig.clearIdentityScope();
        likeShortVideoDaoConfig.clearIdentityScope();
        customizedMusicListDaoConfig.clearIdentityScope();
        searchRecordDaoConfig.clearIdentityScope();
        alarmClockDaoConfig.clearIdentityScope();
        youTubeCacheDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same DAO instance on every call for the life of this session, so its cache stays
     * consistent across callers.
     */
    public MusicDao getMusicDao() {
        return musicDao;
    }

    public PlayListDao getPlayListDao() {
        return playListDao;
    }

    public PlayMusicTableDao getPlayMusicTableDao() {
        return playMusicTableDao;
    }

    public AlbumDao getAlbumDao() {
        return albumDao;
    }

    public ArtistDao getArtistDao() {
        return artistDao;
    }

    public OnlinePlayListDao getOnlinePlayListDao() {
        return onlinePlayListDao;
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

    public ChannelVideoDao getChannelVideoDao() {
        return channelVideoDao;
    }

    public LikeChannelVideoDao getLikeChannelVideoDao() {
        return likeChannelVideoDao;
    }

    public LikeShortVideoDao getLikeShortVideoDao() {
        return likeShortVideoDao;
    }

    public CustomizedMusicListDao getCustomizedMusicListDao() {
        return customizedMusicListDao;
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

    public AlarmClockDao getAlarmClockDao() {
        return alarmClockDao;
    }

}
