package offline.music.songs.free.music.player.dao;

import android.content.Context;
import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

import java.util.HashSet;
import java.util.Set;

import offline.music.songs.free.music.player.dao.entity.DaoMaster;

/**
 * Opens a music database and upgrades it in place: tables that are missing are created and
 * columns that are missing are added, so rows of older versions are kept.
 */
public class MusicDbOpenHelper extends DaoMaster.OpenHelper {

    /** The version the file had when it was opened; the schema version for a new or current file. */
    private int version = DaoMaster.SCHEMA_VERSION;

    public MusicDbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        version = oldVersion;
        DaoMaster.createAllTables(db, true);
        for (AbstractDao<?, ?> dao : new DaoMaster(db).newSession().getAllDaos()) {
            Set<String> columns = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + dao.getTablename() + "\")", null);
            try {
                while (cursor.moveToNext()) {
                    columns.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            } finally {
                cursor.close();
            }
            for (Property property : dao.getProperties()) {
                if (!columns.contains(property.columnName)) {
                    db.execSQL("ALTER TABLE \"" + dao.getTablename() + "\" ADD COLUMN \"" + property.columnName + "\" "
                            + columnType(property.type));
                }
            }
        }
    }

    /** Primitive properties are NOT NULL columns, so old rows get 0 (false) in them. */
    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        return type.isPrimitive() ? "INTEGER NOT NULL DEFAULT 0" : "INTEGER";
    }

    /** The version found before any upgrade (see DefaultDatabaseStore.init). */
    public int getVersion() {
        return version;
    }
}
