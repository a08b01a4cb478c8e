/*
 * Maps PlayMusicTable entities to and from the PLAY_MUSIC_TABLE table. greenDAO calls bindValues
 * for inserts and updates, readKey and readEntity for cursor rows, and updateKeyAfterInsert for
 * the generated id. Apart from the optional _id, every column is NOT NULL and is read without null
 * checks. _queryPlayList_PlayMusicTables answers the play list's to-many relation: it builds one
 * shared query on first use, then runs a per-thread copy with the play list id bound. Entities
 * attached while this DAO holds a session receive it in attachEntity, which getMusic and update
 * depend on.
 */
package offline.music.songs.free.music.player.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "PLAY_MUSIC_TABLE".
*/
public class PlayMusicTableDao extends AbstractDao<PlayMusicTable, Long> {

    public static final String TABLENAME = "PLAY_MUSIC_TABLE";

    /**
     * Properties of entity PlayMusicTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the "_id" primary key; each ordinal also fixes the bind index (ordinal + 1)
         * and the cursor offset used below.
         */
        public final static Property PlayMusicId = new Property(0, Long.class, "playMusicId", true, "_id");
        /**
         * The owning play list's id, which is the column the to-many query filters on.
         */
        public final static Property PlayListId = new Property(1, long.class, "playListId", false, "PLAY_LIST_ID");
        public final static Property PlayMusicOrder = new Property(2, long.class, "playMusicOrder", false, "PLAY_MUSIC_ORDER");
        public final static Property PlayMusicCreateTime = new Property(3, long.class, "playMusicCreateTime", false, "PLAY_MUSIC_CREATE_TIME");
        public final static Property MusicId = new Property(4, long.class, "musicId", false, "MUSIC_ID");
        public final static Property CloudMusicId = new Property(5, long.class, "cloudMusicId", false, "CLOUD_MUSIC_ID");
        public final static Property CloudPlayListId = new Property(6, long.class, "cloudPlayListId", false, "CLOUD_PLAY_LIST_ID");
    }
    /**
     * Null when the one-argument constructor was used, so attached entities stay detached.
     */
    private DaoSession daoSession;

    /**
     * Built once under this DAO's lock and shared by all relation queries.
     */
    private Query<PlayMusicTable> playList_PlayMusicTablesQuery;


    public PlayMusicTableDao(DaoConfig config) {
        super(config);
    }
    
    public PlayMusicTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True lets creation run against an existing table without an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_MUSIC_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: playMusicId
                "\"PLAY_LIST_ID\" INTEGER NOT NULL ," + // 1: playListId
                "\"PLAY_MUSIC_ORDER\" INTEGER NOT NULL ," + // 2: playMusicOrder
                "\"PLAY_MUSIC_CREATE_TIME\" INTEGER NOT NULL ," + // 3: playMusicCreateTime
                "\"MUSIC_ID\" INTEGER NOT NULL ," + // 4: musicId
                "\"CLOUD_MUSIC_ID\" INTEGER NOT NULL ," + // 5: cloudMusicId
                "\"CLOUD_PLAY_LIST_ID\" INTEGER NOT NULL );"); // 6: cloudPlayListId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_MUSIC_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayMusicTable entity) {
        // Statements are reused, so clearing stops a previous entity's id from staying bound when
        // this entity's id is null.
        stmt.clearBindings();
 
        Long playMusicId = entity.getPlayMusicId();
        if (playMusicId != null) {
            stmt.bindLong(1, playMusicId);
        }
        // Example: playListId has ordinal 1, so it binds to parameter 2; the primitive fields are
        // always bound.
        stmt.bindLong(2, entity.getPlayListId());
        stmt.bindLong(3, entity.getPlayMusicOrder());
        stmt.bindLong(4, entity.getPlayMusicCreateTime());
        stmt.bindLong(5, entity.getMusicId());
        stmt.bindLong(6, entity.getCloudMusicId());
        stmt.bindLong(7, entity.getCloudPlayListId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayMusicTable entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type, so keep both in
        // step.
        stmt.clearBindings();
 
        Long playMusicId = entity.getPlayMusicId();
        if (playMusicId != null) {
            stmt.bindLong(1, playMusicId);
        }
        stmt.bindLong(2, entity.getPlayListId());
        stmt.bindLong(3, entity.getPlayMusicOrder());
        stmt.bindLong(4, entity.getPlayMusicCreateTime());
        stmt.bindLong(5, entity.getMusicId());
        stmt.bindLong(6, entity.getCloudMusicId());
        stmt.bindLong(7, entity.getCloudPlayListId());
    }

    @Override
    protected final void attachEntity(PlayMusicTable entity) {
        super.attachEntity(entity);
        // Without the session, getMusic and update on a loaded entity throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PlayMusicTable readEntity(Cursor cursor, int offset) {
        // Example: with offset 0, musicId (ordinal 4) comes from column 4; columns 1 to 6 are NOT
        // NULL, so getLong is used directly.
        PlayMusicTable entity = new PlayMusicTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // playMusicId
            cursor.getLong(offset + 1), // playListId
            cursor.getLong(offset + 2), // playMusicOrder
            cursor.getLong(offset + 3), // playMusicCreateTime
            cursor.getLong(offset + 4), // musicId
            cursor.getLong(offset + 5), // cloudMusicId
            cursor.getLong(offset + 6) // cloudPlayListId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PlayMusicTable entity, int offset) {
        // Refreshes in place an entity greenDAO already holds.
        entity.setPlayMusicId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlayListId(cursor.getLong(offset + 1));
        entity.setPlayMusicOrder(cursor.getLong(offset + 2));
        entity.setPlayMusicCreateTime(cursor.getLong(offset + 3));
        entity.setMusicId(cursor.getLong(offset + 4));
        entity.setCloudMusicId(cursor.getLong(offset + 5));
        entity.setCloudPlayListId(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PlayMusicTable entity, long rowId) {
        // The new row id becomes the entity's id, so later update calls reach this row.
        entity.setPlayMusicId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PlayMusicTable entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getPlayMusicId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayMusicTable entity) {
        // No id means the entity has not been inserted yet.
        return entity.getPlayMusicId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows refreshing through readEntity(cursor, entity, offset).
        return true;
    }

    /** Internal query to resolve the "playMusicTables" to-many relationship of PlayList. */
    public List<PlayMusicTable> _queryPlayList_PlayMusicTables(long playListId) {
        // The lock means only one thread builds the shared query when several call at once.
        synchronized (this) {
            if (playList_PlayMusicTablesQuery == null) {
                QueryBuilder<PlayMusicTable> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0, which each call replaces below.
                queryBuilder.where(Properties.PlayListId.eq(null));
                playList_PlayMusicTablesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a per-thread copy, so setting the parameter here cannot change
        // another thread's query.
        Query<PlayMusicTable> query = playList_PlayMusicTablesQuery.forCurrentThread();
        query.setParameter(0, playListId);
        // Returns every row whose PLAY_LIST_ID equals playListId, or an empty list when none
        // match.
        return query.list();
    }

}
