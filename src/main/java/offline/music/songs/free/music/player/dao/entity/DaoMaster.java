/*
 * Holds the schema version and the set of fourteen DAO classes for this database. createAllTables
 * and dropAllTables run each DAO's static table statements, the constructor registers every DAO
 * class so its column config lands in the shared config map, and newSession hands that map to a
 * DaoSession, which clones the entries it needs. OpenHelper ties table creation to the first
 * opening of the database file. A DAO added to the schema has to be listed in all three places,
 * since DaoSession looks each one up in the map.
 */
package offline.music.songs.free.music.player.dao.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 13): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to OpenHelper; SQLiteOpenHelper compares it with the version
     * stored in the database file to decide between creating and upgrading, so a change to any
     * table needs a higher number.
     */
    public static final int SCHEMA_VERSION = 13;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes its CREATE statement fail, so
        // pass true when the database may already hold some tables.
        MusicDao.createTable(db, ifNotExists);
        PlayListDao.createTable(db, ifNotExists);
        PlayMusicTableDao.createTable(db, ifNotExists);
        AlbumDao.createTable(db, ifNotExists);
        ArtistDao.createTable(db, ifNotExists);
        OnlinePlayListDao.createTable(db, ifNotExists);
        ChannelDao.createTable(db, ifNotExists);
        ChannelVideoDao.createTable(db, ifNotExists);
        LikeChannelVideoDao.createTable(db, ifNotExists);
        LikeShortVideoDao.createTable(db, ifNotExists);
        CustomizedMusicListDao.createTable(db, ifNotExists);
        SearchRecordDao.createTable(db, ifNotExists);
        AlarmClockDao.createTable(db, ifNotExists);
        YouTubeCacheDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        MusicDao.dropTable(db, ifExists);
        PlayListDao.dropTable(db, ifExists);
        PlayMusicTableDao.dropTable(db, ifExists);
        AlbumDao.dropTable(db, ifExists);
        ArtistDao.dropTable(db, ifExists);
        OnlinePlayListDao.dropTable(db, ifExists);
        ChannelDao.dropTable(db, ifExists);
        ChannelVideoDao.dropTable(db, ifExists);
        LikeChannelVideoDao.dropTable(db, ifExists);
        LikeShortVideoDao.dropTable(db, ifExists);
        CustomizedMusicListDao.dropTable(db, ifExists);
        SearchRecordDao.dropTable(db, ifExists);
        AlarmClockDao.dropTable(db, ifExists);
        YouTubeCacheDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface so the rest of the code
        // works with a single type.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration reads that DAO's columns into daoConfigMap; DaoSession calls
        // get(...).clone() on every entry, so a class missing here would fail there.
        registerDaoClass(MusicDao.class);
        registerDaoClass(PlayListDao.class);
        registerDaoClass(PlayMusicTableDao.class);
        registerDaoClass(AlbumDao.class);
        registerDaoClass(ArtistDao.class);
        registerDaoClass(OnlinePlayListDao.class);
        registerDaoClass(ChannelDao.class);
        registerDaoClass(ChannelVideoDao.class);
        registerDaoClass(LikeChannelVideoDao.class);
        registerDaoClass(LikeShortVideoDao.class);
        registerDaoClass(CustomizedMusicListDao.class);
        registerDaoClass(SearchRecordDao.class);
        registerDaoClass(AlarmClockDao.class);
        registerDaoClass(YouTubeCacheDao.class);
    }

    public DaoSession newSession() {
        // Uses a session identity scope, so within one session loading the same row by key gives
        // back the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

}
