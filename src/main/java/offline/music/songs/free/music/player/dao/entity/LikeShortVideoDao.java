/*
 * Maps LikeShortVideo rows to the LIKE_SHORT_VIDEO SQLite table for greenDAO. Four things follow
 * one seven-column layout: the CREATE TABLE statement, the Properties ordinals, the statement bind
 * positions and the cursor offsets. ListVideo and StreamMetaData are stored as TEXT through their
 * converters. The autoincrement _id is the key, and it is copied back into the entity after an
 * insert.
 */
package offline.music.songs.free.music.player.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raldeza.music.business.video.StreamMetaData;

import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIKE_SHORT_VIDEO".
*/
public class LikeShortVideoDao extends AbstractDao<LikeShortVideo, Long> {

    public static final String TABLENAME = "LIKE_SHORT_VIDEO";

    /**
     * Properties of entity LikeShortVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 follow the column order in createTable and the cursor offsets in
         * readEntity. Statement bind positions are the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public final static Property LikeId = new Property(2, int.class, "likeId", false, "LIKE_ID");
        public final static Property FileSize = new Property(3, long.class, "fileSize", false, "FILE_SIZE");
        /**
         * Declared as String because the column holds the converted text, not the object.
         */
        public final static Property ListVideo = new Property(4, String.class, "listVideo", false, "LIST_VIDEO");
        public final static Property StreamMetaData = new Property(5, String.class, "streamMetaData", false, "STREAM_META_DATA");
        public final static Property Downloaded = new Property(6, boolean.class, "downloaded", false, "DOWNLOADED");
    }

    /**
     * A single converter instance per DAO is reused for every row read or written.
     */
    private final ListVideoConverter listVideoConverter = new ListVideoConverter();
    private final StreamMetaDataConverter streamMetaDataConverter = new StreamMetaDataConverter();


    public LikeShortVideoDao(DaoConfig config) {
        super(config);
    }
    
    public LikeShortVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true yields "CREATE TABLE IF NOT EXISTS", so calling it again does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns map to primitive fields. The others map to references and accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LIKE_SHORT_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" TEXT," + // 1: videoId
                "\"LIKE_ID\" INTEGER NOT NULL ," + // 2: likeId
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 3: fileSize
                "\"LIST_VIDEO\" TEXT," + // 4: listVideo
                "\"STREAM_META_DATA\" TEXT," + // 5: streamMetaData
                "\"DOWNLOADED\" INTEGER NOT NULL );"); // 6: downloaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIKE_SHORT_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LikeShortVideo entity) {
        // Clearing first matters because the null branches skip binding. Any skipped slot is then
        // NULL instead of a value left from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, slot 1 stays NULL and INTEGER PRIMARY KEY AUTOINCREMENT assigns a
            // new row id.
            stmt.bindLong(1, id);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
        stmt.bindLong(3, entity.getLikeId());
        stmt.bindLong(4, entity.getFileSize());
 
        ListVideo listVideo = entity.getListVideo();
        if (listVideo != null) {
            stmt.bindString(5, listVideoConverter.convertToDatabaseValue(listVideo));
        }
 
        StreamMetaData streamMetaData = entity.getStreamMetaData();
        if (streamMetaData != null) {
            stmt.bindString(6, streamMetaDataConverter.convertToDatabaseValue(streamMetaData));
        }
        // The boolean is stored as 1 or 0 and read back with getShort(...) != 0.
        stmt.bindLong(7, entity.getDownloaded() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LikeShortVideo entity) {
        // Identical to the DatabaseStatement overload but for a raw SQLiteStatement. Keep both
        // bodies in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
        stmt.bindLong(3, entity.getLikeId());
        stmt.bindLong(4, entity.getFileSize());
 
        ListVideo listVideo = entity.getListVideo();
        if (listVideo != null) {
            stmt.bindString(5, listVideoConverter.convertToDatabaseValue(listVideo));
        }
 
        StreamMetaData streamMetaData = entity.getStreamMetaData();
        if (streamMetaData != null) {
            stmt.bindString(6, streamMetaDataConverter.convertToDatabaseValue(streamMetaData));
        }
        stmt.bindLong(7, entity.getDownloaded() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is added to each column index so this layout can be read starting at any
        // column position in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LikeShortVideo readEntity(Cursor cursor, int offset) {
        // For example, a row (5, "abc", 12, 3000, json, NULL, 1) yields id 5, videoId "abc",
        // likeId 12, fileSize 3000, a ListVideo parsed from the json, streamMetaData null and
        // downloaded true.
        LikeShortVideo entity = new LikeShortVideo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoId
            cursor.getInt(offset + 2), // likeId
            cursor.getLong(offset + 3), // fileSize
            cursor.isNull(offset + 4) ? null : listVideoConverter.convertToEntityProperty(cursor.getString(offset + 4)), // listVideo
            cursor.isNull(offset + 5) ? null : streamMetaDataConverter.convertToEntityProperty(cursor.getString(offset + 5)), // streamMetaData
            cursor.getShort(offset + 6) != 0 // downloaded
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LikeShortVideo entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLikeId(cursor.getInt(offset + 2));
        entity.setFileSize(cursor.getLong(offset + 3));
        entity.setListVideo(cursor.isNull(offset + 4) ? null : listVideoConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setStreamMetaData(cursor.isNull(offset + 5) ? null : streamMetaDataConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setDownloaded(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LikeShortVideo entity, long rowId) {
        // The SQLite row id becomes the entity's id, so later update calls target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LikeShortVideo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LikeShortVideo entity) {
        // An entity without an id counts as not yet inserted. Unlike getKey, this method assumes a
        // non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update(), which getDownloadUrl uses to persist refreshed stream
        // metadata.
        return true;
    }
    
}
