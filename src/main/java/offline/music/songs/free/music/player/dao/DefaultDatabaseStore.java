/*
 * Opens one named greenDAO database, leaves exactly one row of each built-in playlist type, and
 * mirrors saved online playlists and favourite tracks in two in-memory lists used for quick
 * membership checks. init runs from the constructor and again on demand: it seeds or de-duplicates
 * the built-in playlists, then starts two asynchronous loads that fill the lists on the main
 * thread. The add and remove methods change only those lists, never the database, and the refresh
 * methods rebuild them from stored rows. For the main database at an old schema version, init also
 * schedules an update that flags finished downloads.
 */
package offline.music.songs.free.music.player.dao;

import android.content.Context;
import android.text.TextUtils;

import com.raldeza.music.business.media.MediaFormat;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.video.StreamMetaData;
import com.raldeza.music.business.video.VideoResolution;
import com.raldeza.music.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import offline.music.songs.free.music.player.dao.entity.DaoMaster;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.notification.NotificationManagerSingleton;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DefaultDatabaseStore implements DatabaseStore {
    private Context context;
    private String dbName;
    private DaoSession daoSession;
    private DaoMaster daoMaster;
    /**
     * Compared by equals; the load callback writes it on the main thread.
     */
    private ArrayList<IOnlinePlayList> onlinePlaylists;
    private ArrayList<Music> musics;

    public DefaultDatabaseStore(Context context, String dbName){
        this.context = context;
        this.dbName = dbName;
        onlinePlaylists = new ArrayList<>();
        musics = new ArrayList<>();
        // Because init runs here, a new store already has an open database, seeded playlists and
        // both loads in flight.
        init();
    }

    @Override
    public void init() {
        // On a repeated init the old connection is closed before a new helper opens the file, so
        // the previous handle is not left open.
        if (daoMaster != null) {
            daoMaster.getDatabase().close();
        }
        MusicDbOpenHelper helper = new MusicDbOpenHelper(context, dbName);
        daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();

        //create default play lists
        //there must be only one play list of each default type
        PlayListDao playListDao = daoSession.getPlayListDao();
        // The same step repeats for all four built-in types. A missing type gets a row with empty
        // strings, the current time and two zero longs; with extras, the list's first row
        // survives. For example, three FAVORITE rows: removing index 0 leaves two, and deleteInTx
        // removes both in one transaction.
        List<PlayList> favoritePlayList = playListDao.queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal())).list();
        if (null == favoritePlayList || favoritePlayList.size() <= 0){
            playListDao.insert(new PlayList(null, "", System.currentTimeMillis(), "", PlayList.PlayListType.FAVORITE, 0L, 0L));
        } else if (favoritePlayList.size() > 1){
            //keep the first one, delete the duplicates
            favoritePlayList.remove(0);
            playListDao.deleteInTx(favoritePlayList);
        }

        List<PlayList> recentPlayList = playListDao.queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_PLAY.ordinal())).list();

        if (null == recentPlayList || recentPlayList.size() <= 0){
            playListDao.insert(new PlayList(null, "", System.currentTimeMillis(), "", PlayList.PlayListType.RECENT_PLAY, 0L, 0L));
        } else if (recentPlayList.size() > 1){
            //keep the first one, delete the duplicates
            recentPlayList.remove(0);
            playListDao.deleteInTx(recentPlayList);
        }

        List<PlayList> recentAddPlayList = playListDao.queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_ADD.ordinal())).list();

        if (null == recentAddPlayList || recentAddPlayList.size() <= 0){
            playListDao.insert(new PlayList(null, "", System.currentTimeMillis(), "", PlayList.PlayListType.RECENT_ADD, 0L, 0L));
        } else if (recentAddPlayList.size() > 1){
            //keep the first one, delete the duplicates
            recentAddPlayList.remove(0);
            playListDao.deleteInTx(recentAddPlayList);
        }

        List<PlayList> downloadPlayList = playListDao.queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).list();

        if (null == downloadPlayList || downloadPlayList.size() <= 0){
            playListDao.insert(new PlayList(null, "", System.currentTimeMillis(), "", PlayList.PlayListType.DOWNLOAD, 0L, 0L));
        } else if (downloadPlayList.size() > 1){
            //keep the first one, delete the duplicates
            downloadPlayList.remove(0);
            playListDao.deleteInTx(downloadPlayList);
        }

        // Both loads return at once; their lists stay empty until results reach the main thread,
        // so membership checks right after init answer false.
        loadOnlinePlaylists();
        loadFavorites();

        // Only the main database, and only when the helper reports version 12 or lower, gets the
        // download update; the backup database never does.
        if (helper.getVersion() <= 12 && TextUtils.equals(dbName, "music-db")){
            markDownloadedMusic();
        }
    }

    private void loadOnlinePlaylists(){
        // Clearing is synchronous, before the query runs on an IO thread; the result is merged on
        // the main thread and entries already present by equals are skipped, so a playlist added
        // meanwhile is not doubled.
        onlinePlaylists.clear();
        daoSession.getOnlinePlayListDao()
                .queryBuilder()
                .rx()
                .list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<OnlinePlayList>>(){
                    @Override
                    public void onNext(List<OnlinePlayList> onlinePlayLists) {
                        super.onNext(onlinePlayLists);
                        if (null != onlinePlayLists && onlinePlayLists.size() > 0){
                            for (OnlinePlayList item : onlinePlayLists){
                                if (!onlinePlaylists.contains(item)){
                                    onlinePlaylists.add(item);
                                }
                            }
                        }
                    }
                });
    }

    private void loadFavorites(){
        musics.clear();
        // greenDAO's unique() expects at most one matching row, which the de-duplication in init
        // provides. subscribeOn covers the whole upstream chain, so reading the playlist's tracks
        // in the map step happens on the IO thread.
        daoSession.getPlayListDao()
                .queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                .rx()
                .unique()
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        PlayList playList = (PlayList) o;
                        return playList.getMusics();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<List<Music>>("MUSIC_FAVORITE_EVENT"){
                    @Override
                    public void onNext(List<Music> music) {
                        super.onNext(music);
                        // A null or empty result leaves the list empty, yet onCompleted still
                        // refreshes the notification.
                        if (null != music && music.size() > 0){
                            musics.addAll(music);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        NotificationManagerSingleton.getInstance().refresh();
                    }
                });
    }

    @Override
    public DaoSession getSession() {
        // Fallback that builds a session from getDaoMaster when none exists; init from the
        // constructor normally sets one first.
        if (daoSession == null) {
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }

    public DaoMaster getDaoMaster() {
        // Unlike init, this path creates the master without seeding playlists or loading the
        // lists.
        if (daoMaster == null) {
            DaoMaster.OpenHelper helper = new MusicDbOpenHelper(context, dbName);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }

    @Override
    public void reset() {
        // Tables are dropped if present and recreated if missing, leaving an empty schema without
        // the built-in playlists; only init adds those back.
        DaoMaster daoMaster = getDaoMaster();
        DaoMaster.dropAllTables(daoMaster.getDatabase(),true);
        DaoMaster.createAllTables(daoMaster.getDatabase(),true);
        // Only the online playlist list is emptied; favourites keep their entries until
        // loadFavorites runs again, as it does in init.
        onlinePlaylists.clear();
    }

    @Override
    public boolean containsOnlinePlaylist(IOnlinePlayList onlinePlayList) {
        // Null gives false; otherwise membership follows the equals of the stored objects.
        // containsMusic uses the same rule.
        return null != onlinePlayList && onlinePlaylists.contains(onlinePlayList);
    }

    @Override
    public void addOnlinePlaylist(IOnlinePlayList onlinePlayList) {
        // Memory only; an equal entry already present is left as is. addMusic follows the same
        // pattern.
        if (!onlinePlaylists.contains(onlinePlayList)){
            onlinePlaylists.add(onlinePlayList);
        }
    }

    @Override
    public void removeOnlinePlaylist(IOnlinePlayList onlinePlayList) {
        if (onlinePlaylists.contains(onlinePlayList)){
            onlinePlaylists.remove(onlinePlayList);
        }
    }

    @Override
    public void addAllOnlinePlaylists(Collection<? extends IOnlinePlayList> onlinePlayLists) {
        // Adds every element without the duplicate check that addOnlinePlaylist performs.
        onlinePlaylists.addAll(onlinePlayLists);
    }

    @Override
    public void refreshOnlinePlaylists() {
        loadOnlinePlaylists();
    }

    @Override
    public boolean containsMusic(Music music) {
        return null != music && musics.contains(music);
    }

    @Override
    public void addMusic(Music music) {
        if (!musics.contains(music)){
            musics.add(music);
        }
    }

    @Override
    public void removeMusic(Music music) {
        if (musics.contains(music)){
            musics.remove(music);
        }
    }

    @Override
    public void refreshFavorites() {
        loadFavorites();
    }

    // marks finished downloads (status -3) of the download play list as downloaded
    private void markDownloadedMusic(){
        // Fetches the single DOWNLOAD playlist, takes its tracks, stops if there are none, flags
        // qualifying tracks, writes them back and posts an event when anything changed. Every
        // step, including the final callback, runs on IO threads.
        getSession()
                .getPlayListDao()
                .queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal()))
                .rx()
                .unique()
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        PlayList playList = (PlayList) o;
                        return playList.getMusics();
                    }
                })
                .filter(new Func1() {
                    @Override
                    public Object call(Object o) {
                        List<Music> musics = (List<Music>) o;
                        // A null or empty track list ends the chain here, so onNext is never
                        // called and no event is posted.
                        return null != musics && musics.size() > 0;
                    }
                })
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        List<Music> musics = (List<Music>) o;
                        ArrayList<Music> tempList = new ArrayList<>();
                        for (Music temp : musics){
                            // A track qualifies only with a non-zero download id and status -3;
                            // each gets MPEG-4 720p stream metadata built from its stored URL and
                            // is marked downloaded. For example, five tracks of which two qualify
                            // give a two-element batch.
                            if (temp.getDownloadId() != 0 && temp.getStatus() == -3){
                                temp.setStreamMetaData(new StreamMetaData(temp.getYoutubeUrl(), MediaFormat.MPEG_4, VideoResolution.RES_720P));
                                temp.setDownloaded(true);
                                tempList.add(temp);
                            }
                        }
                        if (tempList.size() > 0){
                            // The batch is written in one transaction through the manager's main
                            // session, fetched with getSession(false) so its cache is not cleared
                            // mid-update.
                            DatabaseManager.getInstance()
                                    .getSession(false)
                                    .getMusicDao()
                                    .updateInTx(tempList);
                            // true means at least one row was updated; false means no track
                            // qualified.
                            return true;
                        }
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<Boolean>(){
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (aBoolean){
                            // Because observeOn uses an IO scheduler, this event is posted from a
                            // background thread.
                            EventBusManager.getInstance().postEvent(new EventSubscriber<>());
                        }
                    }
                });
    }
}
