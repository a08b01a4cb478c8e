/*
 * Maps CustomizedMusicList objects to rows of a two-column SQLite table through greenDAO.
 * createTable and dropTable manage the schema, the bindValues overloads copy classId and title
 * into statement slots 1 and 2, and the readEntity overloads rebuild objects from cursor columns
 * in that same order. Only classId and title reach the table. The video list an object may carry
 * is neither written nor read, so it is null on every object this DAO builds.
 */
package offline.music.songs.free.music.player.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOMIZED_MUSIC_LIST".
*/
public class CustomizedMusicListDao extends AbstractDao<CustomizedMusicList, Long> {

    public static final String TABLENAME = "CUSTOMIZED_MUSIC_LIST";

    /**
     * Properties of entity CustomizedMusicList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with column "_id": classId doubles as the SQLite row id, so the database
         * assigns it when an object is inserted without one.
         */
        public final static Property ClassId = new Property(0, Long.class, "classId", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
    }

    public CustomizedMusicListDao(DaoConfig config) {
        super(config);
    }
    
    public CustomizedMusicListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMIZED_MUSIC_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: classId
                "\"TITLE\" TEXT);"); // 1: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMIZED_MUSIC_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomizedMusicList entity) {
        // Clearing first matters because statements are reused: a slot left unbound for a null
        // field must be NULL, not the previous entity's value.
        stmt.clearBindings();
 
        Long classId = entity.getClassId();
        // A null classId leaves "_id" unbound, so on insert AUTOINCREMENT picks the id and
        // updateKeyAfterInsert writes it back.
        if (classId != null) {
            stmt.bindLong(1, classId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
    }

    /**
     * Same binding for a raw SQLiteStatement; slot numbers and null checks must stay identical in
     * both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomizedMusicList entity) {
        stmt.clearBindings();
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(1, classId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads columns offset and offset + 1, so a query whose row places this entity's columns
     * further along can still map them; each NULL column becomes a null field.
     */
    @Override
    public CustomizedMusicList readEntity(Cursor cursor, int offset) {
        CustomizedMusicList entity = new CustomizedMusicList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // classId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // title
        );
        return entity;
    }
     
    /**
     * Refreshes an existing object in place; only classId and title change, and any video list it
     * holds stays as it was.
     */
    @Override
    public void readEntity(Cursor cursor, CustomizedMusicList entity, int offset) {
        entity.setClassId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CustomizedMusicList entity, long rowId) {
        // Example: inserting an object with a null classId that SQLite stores as row 7 sets
        // classId to 7, so later updates and deletes find the row by key.
        entity.setClassId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CustomizedMusicList entity) {
        if(entity != null) {
            return entity.getClassId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomizedMusicList entity) {
        return entity.getClassId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
