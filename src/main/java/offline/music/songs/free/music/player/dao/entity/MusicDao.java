/*
 * Maps Music objects to rows of the MUSIC table and back through greenDAO's AbstractDao. The
 * Properties ordinals, the CREATE TABLE column order, the bind positions (ordinal + 1) and the
 * cursor offsets all describe the same sixteen columns and must change together. MusicType is
 * stored as an integer through Music.MusicTypeConverter, and StreamMetaData as text through
 * StreamMetaDataConverter. Entities passing through attachEntity receive the DaoSession so their
 * relations work, and two lazily built queries serve the PlayList and Artist to-many relations.
 */
package offline.music.songs.free.music.player.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raldeza.music.business.video.StreamMetaData;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "MUSIC".
*/
public class MusicDao extends AbstractDao<Music, Long> {

    /**
     * Table name; the create and drop SQL repeat it as a literal, so a rename has to change all
     * three.
     */
    public static final String TABLENAME = "MUSIC";

    /**
     * Properties of entity Music.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals are the cursor offsets in readEntity, and binding uses ordinal + 1
         * because statement parameters start at 1; _id is the primary key.
         */
        public final static Property MusicId = new Property(0, Long.class, "musicId", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        /**
         * Declared Integer because the column holds MusicType ordinals, not enum names.
         */
        public final static Property MusicType = new Property(3, Integer.class, "musicType", false, "MUSIC_TYPE");
        public final static Property ArtistId = new Property(4, long.class, "artistId", false, "ARTIST_ID");
        public final static Property AlbumId = new Property(5, long.class, "albumId", false, "ALBUM_ID");
        public final static Property Duration = new Property(6, long.class, "duration", false, "DURATION");
        public final static Property FileName = new Property(7, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileSize = new Property(8, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property DateAdded = new Property(9, long.class, "dateAdded", false, "DATE_ADDED");
        public final static Property DateModified = new Property(10, long.class, "dateModified", false, "DATE_MODIFIED");
        public final static Property Downloaded = new Property(11, boolean.class, "downloaded", false, "DOWNLOADED");
        public final static Property DownloadId = new Property(12, int.class, "downloadId", false, "DOWNLOAD_ID");
        /**
         * Declared String because the column holds the text form from StreamMetaDataConverter.
         */
        public final static Property StreamMetaData = new Property(13, String.class, "streamMetaData", false, "STREAM_META_DATA");
        public final static Property CloudMusicId = new Property(14, long.class, "cloudMusicId", false, "CLOUD_MUSIC_ID");
        public final static Property NeedCache = new Property(15, boolean.class, "needCache", false, "NEED_CACHE");
    }
    /**
     * Per-DAO converter instances shared by every bind and read call.
     */
    private final Music.MusicTypeConverter musicTypeConverter = new Music.MusicTypeConverter();
    private final StreamMetaDataConverter streamMetaDataConverter = new StreamMetaDataConverter();
    /**
     * Stays null with the single-argument constructor; attachEntity then hands entities a null
     * session, leaving them detached.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and then reused; forCurrentThread gives each thread its own copy to set
     * parameters on.
     */
    private Query<Music> playList_MusicsQuery;
    private Query<Music> artist_MusicListQuery;


    public MusicDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used together with a session; the session is kept for attachEntity.
     */
    public MusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists lets the call run on every open without failing when the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL columns match the primitive fields, which bindValues binds unconditionally,
        // while nullable columns match object fields it may leave unbound; AUTOINCREMENT keeps
        // SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: musicId
                "\"TITLE\" TEXT," + // 1: title
                "\"PATH\" TEXT," + // 2: path
                "\"MUSIC_TYPE\" INTEGER," + // 3: musicType
                "\"ARTIST_ID\" INTEGER NOT NULL ," + // 4: artistId
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 5: albumId
                "\"DURATION\" INTEGER NOT NULL ," + // 6: duration
                "\"FILE_NAME\" TEXT," + // 7: fileName
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 8: fileSize
                "\"DATE_ADDED\" INTEGER NOT NULL ," + // 9: dateAdded
                "\"DATE_MODIFIED\" INTEGER NOT NULL ," + // 10: dateModified
                "\"DOWNLOADED\" INTEGER NOT NULL ," + // 11: downloaded
                "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 12: downloadId
                "\"STREAM_META_DATA\" TEXT," + // 13: streamMetaData
                "\"CLOUD_MUSIC_ID\" INTEGER NOT NULL ," + // 14: cloudMusicId
                "\"NEED_CACHE\" INTEGER NOT NULL );"); // 15: needCache
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Deletes the table and every stored song; ifExists avoids an error when the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Music entity) {
        // The statement is reused and null fields are skipped, so without clearing, a skipped
        // column would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long musicId = entity.getMusicId();
        if (musicId != null) {
            // Binding the id only when present lets SQLite assign one on insert for new entities.
            stmt.bindLong(1, musicId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        Music.MusicType musicType = entity.getMusicType();
        if (musicType != null) {
            // Stores the ordinal; for example YOUTUBE is stored as 3.
            stmt.bindLong(4, musicTypeConverter.convertToDatabaseValue(musicType));
        }
        stmt.bindLong(5, entity.getArtistId());
        stmt.bindLong(6, entity.getAlbumId());
        stmt.bindLong(7, entity.getDuration());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(8, fileName);
        }
        stmt.bindLong(9, entity.getFileSize());
        stmt.bindLong(10, entity.getDateAdded());
        stmt.bindLong(11, entity.getDateModified());
        // Booleans are stored as 1 or 0.
        stmt.bindLong(12, entity.getDownloaded() ? 1L: 0L);
        stmt.bindLong(13, entity.getDownloadId());
 
        StreamMetaData streamMetaData = entity.getStreamMetaData();
        if (streamMetaData != null) {
            // Null metadata leaves the column NULL, which readEntity maps back to null without
            // calling the converter.
            stmt.bindString(14, streamMetaDataConverter.convertToDatabaseValue(streamMetaData));
        }
        stmt.bindLong(15, entity.getCloudMusicId());
        stmt.bindLong(16, entity.getNeedCache() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Music entity) {
        // Same bindings as the DatabaseStatement overload, and the two must stay identical.
        stmt.clearBindings();
 
        Long musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindLong(1, musicId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        Music.MusicType musicType = entity.getMusicType();
        if (musicType != null) {
            stmt.bindLong(4, musicTypeConverter.convertToDatabaseValue(musicType));
        }
        stmt.bindLong(5, entity.getArtistId());
        stmt.bindLong(6, entity.getAlbumId());
        stmt.bindLong(7, entity.getDuration());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(8, fileName);
        }
        stmt.bindLong(9, entity.getFileSize());
        stmt.bindLong(10, entity.getDateAdded());
        stmt.bindLong(11, entity.getDateModified());
        stmt.bindLong(12, entity.getDownloaded() ? 1L: 0L);
        stmt.bindLong(13, entity.getDownloadId());
 
        StreamMetaData streamMetaData = entity.getStreamMetaData();
        if (streamMetaData != null) {
            stmt.bindString(14, streamMetaDataConverter.convertToDatabaseValue(streamMetaData));
        }
        stmt.bindLong(15, entity.getCloudMusicId());
        stmt.bindLong(16, entity.getNeedCache() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Music entity) {
        super.attachEntity(entity);
        // Gives the entity its session so that getArtist, getAlbum, update and needCached work on
        // it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity columns start anywhere in a joined cursor; the first column of
        // that range is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Music readEntity(Cursor cursor, int offset) {
        // Columns are read in Properties order; only nullable columns get a NULL check, while NOT
        // NULL ones are read directly.
        Music entity = new Music( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // musicId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : musicTypeConverter.convertToEntityProperty(cursor.getInt(offset + 3)), // musicType
            cursor.getLong(offset + 4), // artistId
            cursor.getLong(offset + 5), // albumId
            cursor.getLong(offset + 6), // duration
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fileName
            cursor.getLong(offset + 8), // fileSize
            cursor.getLong(offset + 9), // dateAdded
            cursor.getLong(offset + 10), // dateModified
            cursor.getShort(offset + 11) != 0, // downloaded
            cursor.getInt(offset + 12), // downloadId
            cursor.isNull(offset + 13) ? null : streamMetaDataConverter.convertToEntityProperty(cursor.getString(offset + 13)), // streamMetaData
            cursor.getLong(offset + 14), // cloudMusicId
            cursor.getShort(offset + 15) != 0 // needCache
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Music entity, int offset) {
        // Overwrites every field of an existing instance in place; if the artist or album id
        // changed, the cached relation loads again on next access because its resolved key no
        // longer matches.
        entity.setMusicId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMusicType(cursor.isNull(offset + 3) ? null : musicTypeConverter.convertToEntityProperty(cursor.getInt(offset + 3)));
        entity.setArtistId(cursor.getLong(offset + 4));
        entity.setAlbumId(cursor.getLong(offset + 5));
        entity.setDuration(cursor.getLong(offset + 6));
        entity.setFileName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileSize(cursor.getLong(offset + 8));
        entity.setDateAdded(cursor.getLong(offset + 9));
        entity.setDateModified(cursor.getLong(offset + 10));
        // getShort != 0 turns the stored 1 or 0 back into a boolean.
        entity.setDownloaded(cursor.getShort(offset + 11) != 0);
        entity.setDownloadId(cursor.getInt(offset + 12));
        entity.setStreamMetaData(cursor.isNull(offset + 13) ? null : streamMetaDataConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setCloudMusicId(cursor.getLong(offset + 14));
        entity.setNeedCache(cursor.getShort(offset + 15) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Music entity, long rowId) {
        // Writes the SQLite row id into the entity so that a later update or delete targets the
        // new row.
        entity.setMusicId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Music entity) {
        if(entity != null) {
            return entity.getMusicId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Music entity) {
        // A null id marks an entity that has no row key yet.
        return entity.getMusicId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "musics" to-many relationship of PlayList. */
    public List<Music> _queryPlayList_Musics(long playListId) {
        // The lock guards only the building of the shared query; the query itself runs on a
        // per-thread copy.
        synchronized (this) {
            if (playList_MusicsQuery == null) {
                QueryBuilder<Music> queryBuilder = queryBuilder();
                // Joins MUSIC rows to PlayMusicTable links whose MusicId matches the row id and
                // filters those links by play list id.
                queryBuilder.join(PlayMusicTable.class, PlayMusicTableDao.Properties.MusicId)
                    .where(PlayMusicTableDao.Properties.PlayListId.eq(playListId));
                playList_MusicsQuery = queryBuilder.build();
            }
        }
        Query<Music> query = playList_MusicsQuery.forCurrentThread();
        // Parameter 0 is the play list id condition; the value captured at build time is replaced
        // on every call.
        query.setParameter(0, playListId);
        return query.list();
    }

    /** Internal query to resolve the "musicList" to-many relationship of Artist. */
    public List<Music> _queryArtist_MusicList(long artistId) {
        synchronized (this) {
            if (artist_MusicListQuery == null) {
                QueryBuilder<Music> queryBuilder = queryBuilder();
                // null is a placeholder; setParameter supplies the artist id on each call.
                queryBuilder.where(Properties.ArtistId.eq(null));
                artist_MusicListQuery = queryBuilder.build();
            }
        }
        Query<Music> query = artist_MusicListQuery.forCurrentThread();
        query.setParameter(0, artistId);
        return query.list();
    }

}
