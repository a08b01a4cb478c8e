/*
 * Maps Artist objects to the ARTIST table for greenDAO's AbstractDao and also links each entity it
 * attaches to the session it was built with. When a row is loaded or inserted, attachEntity hands
 * that session to the artist, which is what lets Artist.getMusicList and Artist.update reach the
 * database. Binding writes the fields by column position, the readers take them back from a cursor
 * at an offset, and after an insert the new row id is copied into the entity. Property ordinals,
 * the CREATE TABLE column list and the bind and read positions must stay in step.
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
 * DAO for table "ARTIST".
*/
public class ArtistDao extends AbstractDao<Artist, Long> {

    public static final String TABLENAME = "ARTIST";

    /**
     * Properties of entity Artist.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column positions used in createTable, binding and
         * reading.
         */
        public final static Property ArtistId = new Property(0, Long.class, "artistId", true, "_id");
        public final static Property Artist = new Property(1, String.class, "artist", false, "ARTIST");
        public final static Property AvatarPath = new Property(2, String.class, "avatarPath", false, "AVATAR_PATH");
    }
    /**
     * Stays null when the single-argument constructor is used, in which case attached artists
     * receive a null session and remain detached.
     */
    private DaoSession daoSession;


    public ArtistDao(DaoConfig config) {
        super(config);
    }
    
    public ArtistDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so that attachEntity can pass the session to each artist this DAO attaches.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, creation does nothing on an existing table; without it, an existing
        // table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ARTIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: artistId
                "\"ARTIST\" TEXT," + // 1: artist
                "\"AVATAR_PATH\" TEXT);"); // 2: avatarPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Artist entity) {
        // Clearing leaves null fields unbound, so they are stored as NULL rather than keeping a
        // value from the last artist bound to this statement.
        stmt.clearBindings();
 
        Long artistId = entity.getArtistId();
        // A null id leaves _id unbound, so SQLite assigns the next AUTOINCREMENT value.
        if (artistId != null) {
            stmt.bindLong(1, artistId);
        }
 
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(2, artist);
        }
 
        String avatarPath = entity.getAvatarPath();
        if (avatarPath != null) {
            stmt.bindString(3, avatarPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Artist entity) {
        // Mirrors the DatabaseStatement overload for the plain Android statement; the two must be
        // changed together.
        stmt.clearBindings();
 
        Long artistId = entity.getArtistId();
        if (artistId != null) {
            stmt.bindLong(1, artistId);
        }
 
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(2, artist);
        }
 
        String avatarPath = entity.getAvatarPath();
        if (avatarPath != null) {
            stmt.bindString(3, avatarPath);
        }
    }

    @Override
    protected final void attachEntity(Artist entity) {
        // Called by the base class for loaded and inserted entities; passing the session here is
        // what makes the artist's getMusicList and update usable.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the same reader pick this entity's columns out of a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Artist readEntity(Cursor cursor, int offset) {
        // Nullable columns become null fields, and no session is set on the new artist here.
        Artist entity = new Artist( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // artistId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // artist
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // avatarPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Artist entity, int offset) {
        // Refills an existing artist in place, using the same positions as the constructor form
        // above.
        entity.setArtistId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArtist(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatarPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Artist entity, long rowId) {
        // For example, a new row with id 12 leaves artistId 12 in the entity, so a later update
        // targets that row.
        entity.setArtistId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Artist entity) {
        if(entity != null) {
            return entity.getArtistId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Artist entity) {
        // Throws NullPointerException on a null entity, whereas getKey returns null for one.
        return entity.getArtistId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
