/*
 * Maps YouTubeCache entities to rows of the YOU_TUBE_CACHE table through greenDAO's AbstractDao,
 * which calls the hooks here to bind values for inserts and updates and to rebuild entities from
 * query cursors. Each row holds an auto-increment id, a playlist id, a required cache time and a
 * text payload. The column order is shared by four places: Properties, the CREATE TABLE statement,
 * the bind indices 1 to 4 and the cursor offsets 0 to 3. Any column change must be made in all
 * four.
 */
package offline.music.songs.free.music.player.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class YouTubeCacheDao extends AbstractDao<YouTubeCache, java.lang.Long> {

    public static final String TABLENAME = "YOU_TUBE_CACHE";

    /**
     * Property ordinals match the column order in createTable and the cursor offsets used by the
     * read methods. Id is flagged as the primary key and mapped to the _id column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PlaylistID = new Property(1, String.class, "playlistID", false, "PLAYLIST_ID");
        public final static Property CacheTime = new Property(2, long.class, "cacheTime", false, "CACHE_TIME");
        public final static Property CacheData = new Property(3, String.class, "cacheData", false, "CACHE_DATA");
    }


    public YouTubeCacheDao(DaoConfig config) {
        super(config);
    }

    public YouTubeCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CACHE_TIME is declared NOT NULL because it maps to a primitive long that is always
        // bound, while the two text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"YOU_TUBE_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLAYLIST_ID\" TEXT," + // 1: playlistID
                "\"CACHE_TIME\" INTEGER NOT NULL ," + // 2: cacheTime
                "\"CACHE_DATA\" TEXT);"); // 3: cacheData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YOU_TUBE_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YouTubeCache entity) {
        // Clearing comes first because a prepared statement can be reused. A null field is skipped
        // rather than bound, and without the clear it would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the next AUTOINCREMENT value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String playlistID = entity.getPlaylistID();
        if (playlistID != null) {
            stmt.bindString(2, playlistID);
        }
        stmt.bindLong(3, entity.getCacheTime());
 
        String cacheData = entity.getCacheData();
        if (cacheData != null) {
            stmt.bindString(4, cacheData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YouTubeCache entity) {
        // Does the same binding as the DatabaseStatement overload, but for the framework
        // SQLiteStatement type, so the two must be kept in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String playlistID = entity.getPlaylistID();
        if (playlistID != null) {
            stmt.bindString(2, playlistID);
        }
        stmt.bindLong(3, entity.getCacheTime());
 
        String cacheData = entity.getCacheData();
        if (cacheData != null) {
            stmt.bindString(4, cacheData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the index of this entity's first column in the cursor row, so the id sits
        // at offset + 0 and the later columns follow it in declaration order.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public YouTubeCache readEntity(Cursor cursor, int offset) {
        YouTubeCache entity = new YouTubeCache(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // playlistID
            cursor.getLong(offset + 2), // cacheTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // cacheData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, YouTubeCache entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlaylistID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // cacheTime is read without a null check because its column is NOT NULL.
        entity.setCacheTime(cursor.getLong(offset + 2));
        entity.setCacheData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(YouTubeCache entity, long rowId) {
        // Because _id is the INTEGER PRIMARY KEY, SQLite's row id equals it, so the new row id is
        // written back into the entity and later updates can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(YouTubeCache entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(YouTubeCache entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
