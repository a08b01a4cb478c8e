/*
 * Holds one PLAY_MUSIC_TABLE row, linking a play list id to a music id with an order value, a
 * creation value and two cloud id fields. After a DAO calls __setDaoSession, getMusic loads the
 * linked Music through the MusicDao and caches it, and update writes changes through
 * PlayMusicTableDao. A detached instance throws DaoException from both.
 */
package offline.music.songs.free.music.player.dao.entity;

import org.greenrobot.greendao.DaoException;

/**
 * One song in one play list (table PLAY_MUSIC_TABLE), with its order and the time it was added.
 */
public class PlayMusicTable {

    /**
     * Boxed so a row that has not been inserted has a null id; the DAO fills it after insertion.
     */
    private Long playMusicId;
    private long playListId;
    private long playMusicOrder;
    private long playMusicCreateTime;
    private long musicId;
    private long cloudMusicId;
    private long cloudPlayListId;

    /**
     * transient keeps the session and DAO out of Java serialization.
     */
    private transient DaoSession daoSession;
    private transient PlayMusicTableDao myDao;

    private Music music;
    /**
     * The musicId the cached music was loaded for; a mismatch with musicId makes getMusic reload.
     */
    private transient Long music__resolvedKey;

    public PlayMusicTable(Long playMusicId, long playListId, long playMusicOrder, long playMusicCreateTime, long musicId,
                          long cloudMusicId, long cloudPlayListId) {
        this.playMusicId = playMusicId;
        this.playListId = playListId;
        this.playMusicOrder = playMusicOrder;
        this.playMusicCreateTime = playMusicCreateTime;
        this.musicId = musicId;
        this.cloudMusicId = cloudMusicId;
        this.cloudPlayListId = cloudPlayListId;
    }

    public PlayMusicTable() {
    }

    public Long getPlayMusicId() {
        return playMusicId;
    }

    public void setPlayMusicId(Long playMusicId) {
        this.playMusicId = playMusicId;
    }

    public long getPlayListId() {
        return playListId;
    }

    public void setPlayListId(long playListId) {
        this.playListId = playListId;
    }

    public long getPlayMusicOrder() {
        return playMusicOrder;
    }

    public void setPlayMusicOrder(long playMusicOrder) {
        this.playMusicOrder = playMusicOrder;
    }

    public long getPlayMusicCreateTime() {
        return playMusicCreateTime;
    }

    public void setPlayMusicCreateTime(long playMusicCreateTime) {
        this.playMusicCreateTime = playMusicCreateTime;
    }

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public long getCloudMusicId() {
        return cloudMusicId;
    }

    public void setCloudMusicId(long cloudMusicId) {
        this.cloudMusicId = cloudMusicId;
    }

    public long getCloudPlayListId() {
        return cloudPlayListId;
    }

    public void setCloudPlayListId(long cloudPlayListId) {
        this.cloudPlayListId = cloudPlayListId;
    }

    /** To-one relationship, resolved on first access. */
    public Music getMusic() {
        long __key = this.musicId;
        // Example: after a load for musicId 7, setting musicId to 9 makes the keys differ, so the
        // next call loads id 9; while they match, the cached object is returned without a query,
        // even if it is null.
        if (music__resolvedKey == null || !music__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // load returns null when no Music row has this id, and that null is cached under the
            // key.
            Music musicNew = daoSession.getMusicDao().load(__key);
            synchronized (this) {
                music = musicNew;
                music__resolvedKey = __key;
            }
        }
        return music;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches both fields together.
        myDao = daoSession != null ? daoSession.getPlayMusicTableDao() : null;
    }
}
