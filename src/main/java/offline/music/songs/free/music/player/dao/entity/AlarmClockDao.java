/*
 * Maps AlarmClock objects to rows of the ALARM_CLOCK table for greenDAO. Properties gives each
 * field an ordinal, a Java type and a column name. The ordinal equals the column's position in
 * createTable and its cursor offset in readEntity, and it is one less than its statement index in
 * bindValues, so all of these must change together. greenDAO calls bindValues to write a row,
 * readEntity to build or refresh an entity from a cursor, and updateKeyAfterInsert to hand the new
 * row id back to the entity.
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
 * DAO for table "ALARM_CLOCK".
*/
public class AlarmClockDao extends AbstractDao<AlarmClock, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "ALARM_CLOCK";

    /**
     * Properties of entity AlarmClock.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key, and its column is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive types here pair with NOT NULL columns in createTable, while the Long of Id and
         * the Strings are nullable.
         */
        public final static Property Hour = new Property(1, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(2, int.class, "minute", false, "MINUTE");
        public final static Property Label = new Property(3, String.class, "label", false, "LABEL");
        public final static Property Weeks = new Property(4, String.class, "weeks", false, "WEEKS");
        public final static Property OnOff = new Property(5, boolean.class, "onOff", false, "ON_OFF");
        public final static Property Vibrate = new Property(6, boolean.class, "vibrate", false, "VIBRATE");
        public final static Property Nap = new Property(7, boolean.class, "nap", false, "NAP");
        public final static Property NapInterval = new Property(8, int.class, "napInterval", false, "NAP_INTERVAL");
        public final static Property RingName = new Property(9, String.class, "ringName", false, "RING_NAME");
        public final static Property RingUrl = new Property(10, String.class, "ringUrl", false, "RING_URL");
        public final static Property RingPager = new Property(11, int.class, "ringPager", false, "RING_PAGER");
        public final static Property IsLocal = new Property(12, boolean.class, "isLocal", false, "IS_LOCAL");
        public final static Property IsRing = new Property(13, boolean.class, "isRing", false, "IS_RING");
        public final static Property IsVideo = new Property(14, boolean.class, "isVideo", false, "IS_VIDEO");
        public final static Property AlbumId = new Property(15, long.class, "albumId", false, "ALBUM_ID");
        public final static Property CoverPath = new Property(16, String.class, "coverPath", false, "COVER_PATH");
    }

    public AlarmClockDao(DaoConfig config) {
        super(config);
    }
    
    public AlarmClockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is, so upgrades through
        // MusicDbOpenHelper keep old rows and only gain the columns added there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means SQLite never reuses the id of a deleted alarm. Booleans are
        // stored as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_CLOCK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HOUR\" INTEGER NOT NULL ," + // 1: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 2: minute
                "\"LABEL\" TEXT," + // 3: label
                "\"WEEKS\" TEXT," + // 4: weeks
                "\"ON_OFF\" INTEGER NOT NULL ," + // 5: onOff
                "\"VIBRATE\" INTEGER NOT NULL ," + // 6: vibrate
                "\"NAP\" INTEGER NOT NULL ," + // 7: nap
                "\"NAP_INTERVAL\" INTEGER NOT NULL ," + // 8: napInterval
                "\"RING_NAME\" TEXT," + // 9: ringName
                "\"RING_URL\" TEXT," + // 10: ringUrl
                "\"RING_PAGER\" INTEGER NOT NULL ," + // 11: ringPager
                "\"IS_LOCAL\" INTEGER NOT NULL ," + // 12: isLocal
                "\"IS_RING\" INTEGER NOT NULL ," + // 13: isRing
                "\"IS_VIDEO\" INTEGER NOT NULL ," + // 14: isVideo
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 15: albumId
                "\"COVER_PATH\" TEXT);"); // 16: coverPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_CLOCK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmClock entity) {
        // Clears values left from the previous row, so a parameter skipped below stays NULL
        // instead of keeping an old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so the insert stores NULL in _id and SQLite assigns the next
        // row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Indices are one-based: parameter n holds the property with ordinal n-1, so hour, with
        // ordinal 1, goes at 2.
        stmt.bindLong(2, entity.getHour());
        stmt.bindLong(3, entity.getMinute());
 
        String label = entity.getLabel();
        // Null strings are skipped rather than bound, which leaves NULL in their nullable columns.
        if (label != null) {
            stmt.bindString(4, label);
        }
 
        String weeks = entity.getWeeks();
        if (weeks != null) {
            stmt.bindString(5, weeks);
        }
        // Booleans become 1 or 0 to fit the INTEGER NOT NULL columns.
        stmt.bindLong(6, entity.isOnOff() ? 1L: 0L);
        stmt.bindLong(7, entity.getVibrate() ? 1L: 0L);
        stmt.bindLong(8, entity.getNap() ? 1L: 0L);
        stmt.bindLong(9, entity.getNapInterval());
 
        String ringName = entity.getRingName();
        if (ringName != null) {
            stmt.bindString(10, ringName);
        }
 
        String ringUrl = entity.getRingUrl();
        if (ringUrl != null) {
            stmt.bindString(11, ringUrl);
        }
        // ringPager, albumId and the other numbers bind as longs; int values widen without loss.
        stmt.bindLong(12, entity.getRingPager());
        stmt.bindLong(13, entity.getIsLocal() ? 1L: 0L);
        stmt.bindLong(14, entity.isRing() ? 1L: 0L);
        stmt.bindLong(15, entity.isVideo() ? 1L: 0L);
        stmt.bindLong(16, entity.getAlbumId());
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(17, coverPath);
        }
    }

    /**
     * Does the same binding for a plain Android SQLiteStatement. The two overloads must stay
     * identical, or rows written through one path differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmClock entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHour());
        stmt.bindLong(3, entity.getMinute());
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(4, label);
        }
 
        String weeks = entity.getWeeks();
        if (weeks != null) {
            stmt.bindString(5, weeks);
        }
        stmt.bindLong(6, entity.isOnOff() ? 1L: 0L);
        stmt.bindLong(7, entity.getVibrate() ? 1L: 0L);
        stmt.bindLong(8, entity.getNap() ? 1L: 0L);
        stmt.bindLong(9, entity.getNapInterval());
 
        String ringName = entity.getRingName();
        if (ringName != null) {
            stmt.bindString(10, ringName);
        }
 
        String ringUrl = entity.getRingUrl();
        if (ringUrl != null) {
            stmt.bindString(11, ringUrl);
        }
        stmt.bindLong(12, entity.getRingPager());
        stmt.bindLong(13, entity.getIsLocal() ? 1L: 0L);
        stmt.bindLong(14, entity.isRing() ? 1L: 0L);
        stmt.bindLong(15, entity.isVideo() ? 1L: 0L);
        stmt.bindLong(16, entity.getAlbumId());
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(17, coverPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlarmClock readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, 0 for a plain query; each
        // column is read at offset plus its ordinal.
        AlarmClock entity = new AlarmClock( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // hour
            cursor.getInt(offset + 2), // minute
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // label
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // weeks
            cursor.getShort(offset + 5) != 0, // onOff
            cursor.getShort(offset + 6) != 0, // vibrate
            cursor.getShort(offset + 7) != 0, // nap
            cursor.getInt(offset + 8), // napInterval
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ringName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ringUrl
            cursor.getInt(offset + 11), // ringPager
            cursor.getShort(offset + 12) != 0, // isLocal
            cursor.getShort(offset + 13) != 0, // isRing
            cursor.getShort(offset + 14) != 0, // isVideo
            cursor.getLong(offset + 15), // albumId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // coverPath
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place from the row, leaving its add, deleting and first
     * flags as they were.
     */
    @Override
    public void readEntity(Cursor cursor, AlarmClock entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHour(cursor.getInt(offset + 1));
        entity.setMinute(cursor.getInt(offset + 2));
        entity.setLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeeks(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any stored value other than 0 reads as true.
        entity.setOnOff(cursor.getShort(offset + 5) != 0);
        entity.setVibrate(cursor.getShort(offset + 6) != 0);
        entity.setNap(cursor.getShort(offset + 7) != 0);
        entity.setNapInterval(cursor.getInt(offset + 8));
        entity.setRingName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRingUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRingPager(cursor.getInt(offset + 11));
        entity.setIsLocal(cursor.getShort(offset + 12) != 0);
        entity.setIsRing(cursor.getShort(offset + 13) != 0);
        entity.setIsVideo(cursor.getShort(offset + 14) != 0);
        entity.setAlbumId(cursor.getLong(offset + 15));
        entity.setCoverPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlarmClock entity, long rowId) {
        // Stores the new row id in the entity, so a later update or delete of the same object
        // targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlarmClock entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlarmClock entity) {
        // True once the alarm has an id, whether from an insert or from a read.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells greenDAO that entities of this table can be updated in place.
        return true;
    }

}
