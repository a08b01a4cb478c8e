/*
 * Holds one process-wide pair of database stores, the main music database and a backup copy, and
 * hands out greenDAO sessions over them. Callers get the instance through getInstance and must
 * call init with a context first, since every other method dereferences a store. All playlist and
 * favourite calls go to the main store only; the backup is reached only through getBackupSession
 * and resetBackup.
 */
package offline.music.songs.free.music.player.dao;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;

import java.util.Collection;

import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.IOnlinePlayList;

public class DatabaseManager implements PlayListStore {
    private DatabaseStore musicStore;
    private DatabaseStore backupStore;
    private static DatabaseManager instance;

    private DatabaseManager(){}

    /**
     * Each store's constructor opens its database and seeds the built-in playlists. A
     * SQLiteFullException is swallowed, so a store whose constructor threw stays unassigned.
     */
    public void init(Context context){
        try {
            musicStore = new DefaultDatabaseStore(context, "music-db");
            backupStore = new DefaultDatabaseStore(context, "backup-music-db");
        } catch (SQLiteFullException e){
            //ignore
        }
    }

    /**
     * Creation is lazy and opens no database; init does that separately.
     */
    public static DatabaseManager getInstance() {
        if (instance == null){
            synchronized (DatabaseManager.class){
                if (instance == null){
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getSession(){
        return getSession(true);
    }

    /**
     * Clearing by default makes later queries re-read rows instead of returning cached entity
     * objects. Passing false keeps those objects, which is how the downloaded-music update writes
     * back the entities it loaded.
     */
    public DaoSession getSession(boolean needClear){
        DaoSession daoSession = musicStore.getSession();
        if (needClear){
            daoSession.clear();
        }
        return daoSession;
    }

    /**
     * Ends the session's current use: its cached entities are dropped, so rows written in the
     * meantime (e.g. by a cloud sync) are read from the database again.
     */
    public void closeSession(){
        musicStore.getSession().clear();
    }

    public DaoSession getBackupSession(){
        return backupStore.getSession();
    }

    /**
     * The tables are dropped and recreated first, then init closes and reopens the file and
     * re-seeds the built-in playlists; seeding works only once the tables exist again.
     */
    public void resetBackup(){
        backupStore.reset();
        backupStore.init();
    }

    @Override
    public boolean containsOnlinePlaylist(IOnlinePlayList onlinePlayList) {
        return musicStore.containsOnlinePlaylist(onlinePlayList);
    }

    @Override
    public void addOnlinePlaylist(IOnlinePlayList onlinePlayList) {
        musicStore.addOnlinePlaylist(onlinePlayList);
    }

    @Override
    public void removeOnlinePlaylist(IOnlinePlayList onlinePlayList) {
        musicStore.removeOnlinePlaylist(onlinePlayList);
    }

    @Override
    public void addAllOnlinePlaylists(Collection<? extends IOnlinePlayList> onlinePlayLists) {
        musicStore.addAllOnlinePlaylists(onlinePlayLists);
    }

    @Override
    public void refreshOnlinePlaylists() {
        musicStore.refreshOnlinePlaylists();
    }

    @Override
    public boolean containsMusic(Music music) {
        return musicStore.containsMusic(music);
    }

    @Override
    public void addMusic(Music music) {
        musicStore.addMusic(music);
    }

    @Override
    public void removeMusic(Music music) {
        musicStore.removeMusic(music);
    }

    @Override
    public void refreshFavorites() {
        musicStore.refreshFavorites();
    }
}
