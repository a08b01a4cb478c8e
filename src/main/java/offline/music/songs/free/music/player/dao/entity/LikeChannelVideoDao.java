/*
 * Persists LikeChannelVideo objects in a nine-column SQLite table through greenDAO. Plain fields
 * map straight to columns, while the ListVideo and StreamMetaData objects pass through the two
 * converter fields and are stored as text. The bindValues overloads write slots 1 to 9 and both
 * readEntity overloads read offset + 0 to offset + 8, so the Properties ordinals, the CREATE TABLE
 * column order, the bind slots and the cursor offsets must all agree. Inserted rows get their id
 * from SQLite, which updateKeyAfterInsert copies into the entity.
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
 * DAO for table "LIKE_CHANNEL_VIDEO".
*/
public class LikeChannelVideoDao extends AbstractDao<LikeChannelVideo, Long> {

    public static final String TABLENAME = "LIKE_CHANNEL_VIDEO";

    /**
     * Properties of entity LikeChannelVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the "_id" column: the entity's id is the SQLite row id, assigned on
         * insert when left null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChannelId = new Property(1, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property VideoId = new Property(2, String.class, "videoId", false, "VIDEO_ID");
        /**
         * Declared as String because the column holds the converter's text, so a QueryBuilder
         * condition on this property compares against that text, not against a ListVideo.
         */
        public final static Property ListVideo = new Property(3, String.class, "listVideo", false, "LIST_VIDEO");
        public final static Property StreamMetaData = new Property(4, String.class, "streamMetaData", false, "STREAM_META_DATA");
        /**
         * likeId, fileSize and downloaded are primitives, so their columns are NOT NULL and always
         * bound, with downloaded stored as 1 or 0.
         */
        public final static Property LikeId = new Property(5, int.class, "likeId", false, "LIKE_ID");
        public final static Property FileSize = new Property(6, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property ChannelTitle = new Property(7, String.class, "channelTitle", false, "CHANNEL_TITLE");
        public final static Property Downloaded = new Property(8, boolean.class, "downloaded", false, "DOWNLOADED");
    }
    /**
     * One converter pair per DAO instance, used on every bind and read of the LIST_VIDEO and
     * STREAM_META_DATA columns.
     */
    private final ListVideoConverter listVideoConverter = new ListVideoConverter();
    private final StreamMetaDataConverter streamMetaDataConverter = new StreamMetaDataConverter();

    public LikeChannelVideoDao(DaoConfig config) {
        super(config);
    }
    
    public LikeChannelVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LIKE_CHANNEL_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHANNEL_ID\" TEXT," + // 1: channelId
                "\"VIDEO_ID\" TEXT," + // 2: videoId
                "\"LIST_VIDEO\" TEXT," + // 3: listVideo
                "\"STREAM_META_DATA\" TEXT," + // 4: streamMetaData
                "\"LIKE_ID\" INTEGER NOT NULL ," + // 5: likeId
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 6: fileSize
                "\"CHANNEL_TITLE\" TEXT," + // 7: channelTitle
                "\"DOWNLOADED\" INTEGER NOT NULL );"); // 8: downloaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIKE_CHANNEL_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LikeChannelVideo entity) {
        // Bindings are cleared first because statements are reused; each null object field then
        // stays NULL instead of carrying over the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(3, videoId);
        }
 
        ListVideo listVideo = entity.getListVideo();
        // The converter runs only for a non-null ListVideo, so it never sees null; a null field is
        // stored as SQL NULL.
        if (listVideo != null) {
            stmt.bindString(4, listVideoConverter.convertToDatabaseValue(listVideo));
        }
 
        StreamMetaData streamMetaData = entity.getStreamMetaData();
        if (streamMetaData != null) {
            stmt.bindString(5, streamMetaDataConverter.convertToDatabaseValue(streamMetaData));
        }
        // Example: an unsaved entity with likeId 3, fileSize 0 and downloaded true binds 3, 0 and
        // 1 into slots 6, 7 and 9, leaves slot 1 unbound, and SQLite picks the row id.
        stmt.bindLong(6, entity.getLikeId());
        stmt.bindLong(7, entity.getFileSize());
 
        String channelTitle = entity.getChannelTitle();
        if (channelTitle != null) {
            stmt.bindString(8, channelTitle);
        }
        stmt.bindLong(9, entity.getDownloaded() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload but for a raw SQLiteStatement; any change to
     * slots or converters must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LikeChannelVideo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(3, videoId);
        }
 
        ListVideo listVideo = entity.getListVideo();
        if (listVideo != null) {
            stmt.bindString(4, listVideoConverter.convertToDatabaseValue(listVideo));
        }
 
        StreamMetaData streamMetaData = entity.getStreamMetaData();
        if (streamMetaData != null) {
            stmt.bindString(5, streamMetaDataConverter.convertToDatabaseValue(streamMetaData));
        }
        stmt.bindLong(6, entity.getLikeId());
        stmt.bindLong(7, entity.getFileSize());
 
        String channelTitle = entity.getChannelTitle();
        if (channelTitle != null) {
            stmt.bindString(8, channelTitle);
        }
        stmt.bindLong(9, entity.getDownloaded() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LikeChannelVideo readEntity(Cursor cursor, int offset) {
        // Each NULL text column gives a null field without calling a converter, and DOWNLOADED is
        // read as a short where any non-zero value means true. A new object built here has
        // isSelected false, since that flag has no column.
        LikeChannelVideo entity = new LikeChannelVideo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoId
            cursor.isNull(offset + 3) ? null : listVideoConverter.convertToEntityProperty(cursor.getString(offset + 3)), // listVideo
            cursor.isNull(offset + 4) ? null : streamMetaDataConverter.convertToEntityProperty(cursor.getString(offset + 4)), // streamMetaData
            cursor.getInt(offset + 5), // likeId
            cursor.getLong(offset + 6), // fileSize
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // channelTitle
            cursor.getShort(offset + 8) != 0 // downloaded
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LikeChannelVideo entity, int offset) {
        // Overwrites all nine persisted fields of an existing object; isSelected, which has no
        // column, keeps its current value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setListVideo(cursor.isNull(offset + 3) ? null : listVideoConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setStreamMetaData(cursor.isNull(offset + 4) ? null : streamMetaDataConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setLikeId(cursor.getInt(offset + 5));
        entity.setFileSize(cursor.getLong(offset + 6));
        entity.setChannelTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDownloaded(cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LikeChannelVideo entity, long rowId) {
        // Example: inserting with a null id that SQLite stores as row 12 sets id to 12 and returns
        // it, so later updates from this object, such as the one LikeChannelVideo issues after
        // fetching new stream metadata, find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LikeChannelVideo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LikeChannelVideo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update() rewrite an existing row; every column is rebound from the
        // current object, not only the fields that changed.
        return true;
    }

}
