/*
 * Maps ChannelVideo objects to the CHANNEL_VIDEO table for greenDAO's AbstractDao, which calls
 * these hooks to insert, update and load videos. ListVideo is not a column type, so a
 * ListVideoConverter turns it into a string in bindValues and back into an object in readEntity;
 * the two directions must agree for a stored video to read back intact. publishDate and insertTime
 * are primitives in NOT NULL columns, so they are always bound and are read without null checks.
 * Column positions in Properties, createTable and the bind and read methods must match.
 */
package offline.music.songs.free.music.player.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHANNEL_VIDEO".
*/
public class ChannelVideoDao extends AbstractDao<ChannelVideo, Long> {

    public static final String TABLENAME = "CHANNEL_VIDEO";

    /**
     * Properties of entity ChannelVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChannelId = new Property(1, String.class, "channelId", false, "CHANNEL_ID");
        /**
         * Typed as String.class because the column holds the converter's text form rather than the
         * ListVideo object, so queries on it compare that text.
         */
        public final static Property ListVideo = new Property(2, String.class, "listVideo", false, "LIST_VIDEO");
        public final static Property PublishDate = new Property(3, long.class, "publishDate", false, "PUBLISH_DATE");
        public final static Property InsertTime = new Property(4, long.class, "insertTime", false, "INSERT_TIME");
    }
    /**
     * A single converter per DAO instance, shared by both bind overloads and both readers.
     */
    private final ListVideoConverter listVideoConverter = new ListVideoConverter();

    public ChannelVideoDao(DaoConfig config) {
        super(config);
    }
    
    public ChannelVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes creation do nothing on an existing table instead of raising an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHANNEL_ID\" TEXT," + // 1: channelId
                "\"LIST_VIDEO\" TEXT," + // 2: listVideo
                "\"PUBLISH_DATE\" INTEGER NOT NULL ," + // 3: publishDate
                "\"INSERT_TIME\" INTEGER NOT NULL );"); // 4: insertTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelVideo entity) {
        // Clearing leaves null fields unbound, so they are stored as NULL rather than keeping a
        // value from the previous video bound to this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        ListVideo listVideo = entity.getListVideo();
        // A null ListVideo is skipped before conversion, so the converter sees only non-null
        // objects and the column gets NULL.
        if (listVideo != null) {
            stmt.bindString(3, listVideoConverter.convertToDatabaseValue(listVideo));
        }
        // The primitive dates are always bound; an unset value goes in as 0, which the NOT NULL
        // columns accept.
        stmt.bindLong(4, entity.getPublishDate());
        stmt.bindLong(5, entity.getInsertTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelVideo entity) {
        // Same binding as the DatabaseStatement overload; any change to columns or conversion must
        // be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        ListVideo listVideo = entity.getListVideo();
        if (listVideo != null) {
            stmt.bindString(3, listVideoConverter.convertToDatabaseValue(listVideo));
        }
        stmt.bindLong(4, entity.getPublishDate());
        stmt.bindLong(5, entity.getInsertTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the index of this entity's first column, which lets the reader work within
        // a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChannelVideo readEntity(Cursor cursor, int offset) {
        // A NULL LIST_VIDEO becomes a null field without calling the converter, and the two date
        // columns are read directly because they are NOT NULL.
        ChannelVideo entity = new ChannelVideo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelId
            cursor.isNull(offset + 2) ? null : listVideoConverter.convertToEntityProperty(cursor.getString(offset + 2)), // listVideo
            cursor.getLong(offset + 3), // publishDate
            cursor.getLong(offset + 4) // insertTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChannelVideo entity, int offset) {
        // Refills an existing instance in place, using the same positions and conversion as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setListVideo(cursor.isNull(offset + 2) ? null : listVideoConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setPublishDate(cursor.getLong(offset + 3));
        entity.setInsertTime(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChannelVideo entity, long rowId) {
        // For example, a new video stored as row 40 gets id 40, so a later update or delete
        // targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChannelVideo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelVideo entity) {
        // Throws NullPointerException on a null entity, whereas getKey returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
