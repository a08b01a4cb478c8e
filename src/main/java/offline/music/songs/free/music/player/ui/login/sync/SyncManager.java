/*
 * Coordinates cloud sync for the logged-in user. refresh copies local customized lists, online
 * playlists and playlist songs into a backup session. It then pulls the cloud playlists into the
 * playlist queue and uploads local covers. sync does only the pull and upload, and only when
 * neither queue is busy. addMusicTask and addCloudIds keep pending deletes in preferences, the
 * song queue drains them, and its empty callback starts sync. restoreLocalData writes the backup
 * back into the main session.
 */
package offline.music.songs.free.music.player.ui.login.sync;

import android.content.Context;
import android.text.TextUtils;

import com.raldeza.music.business.response.ApiResponse;
import com.raldeza.music.business.observer.BaseObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.CustomizedMusicList;
import offline.music.songs.free.music.player.dao.entity.CustomizedMusicListDao;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayListDao;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTableDao;
import offline.music.songs.free.music.player.data.CloudPlayList;
import offline.music.songs.free.music.player.data.DeleteTasks;
import offline.music.songs.free.music.player.net.MusicApiClient;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.ui.login.auth.LoginManager;
import offline.music.songs.free.music.player.ui.login.cloudsync.CloudSyncHelper;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class SyncManager implements SongSyncQueue.EmptyListener {

    /**
     * Created lazily by getInstance with a double check under the class lock, so callers share one
     * set of queues.
     */
    public static SyncManager instance;

    private final PlayListSyncQueue playListSync;
    private final SongSyncQueue songSync;

    private final PlayListImportTask coverSync;

    private SyncManager() {
        playListSync = new PlayListSyncQueue();
        songSync = new SongSyncQueue();
        coverSync = new PlayListImportTask();
        // This manager is the song queue's empty listener, so when pending deletes run out,
        // onEmpty starts a normal sync.
        songSync.setListener(this);
    }

    public static SyncManager getInstance() {
        if (instance == null) {
            synchronized (SyncManager.class) {
                if (instance == null) {
                    instance = new SyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clearing first drops queued items and unsubscribes in-flight requests from earlier runs, so
     * the new run starts from empty queues.
     */
    public void refresh() {
        playListSync.clear();
        songSync.clear();
        coverSync.clear();

        // A refresh uses per-playlist completion instead of the single end-of-run event that sync
        // uses.
        playListSync.setNotifyOnFinish(true);

        // The backup stream carries no data; flatMap only makes the remote fetch wait until the
        // backup writes finish.
        syncCloudLists()
                .flatMap(new rx.functions.Func1<Object, rx.Observable<List<PlayList>>>() {
                    @Override
                    public rx.Observable<List<PlayList>> call(Object cloudLists) {
                        return fetchRemote(cloudLists);
                    }

                    public rx.Observable<List<PlayList>> fetchRemote(Object cloudLists) {
                        return fetchRemotePlayLists();
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<List<PlayList>>() {
                    @Override
                    public void onNext(List<PlayList> playLists) {
                        super.onNext(playLists);
                        playListSync.addAll(playLists);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Reached only after the fetched playlists were added, so the queue is
                        // filled before it drains. An error in the chain skips this, and then
                        // neither the playlists nor the covers start.
                        playListSync.startSync();
                        uploadCovers();
                    }
                });

        // These two start straight away, not after the backup, and are not tied to the chain
        // above.
        PlayListCloudSync.syncCloudData();
        PlayListCloudSync.downloadOnlinePlayLists();
    }

    public void sync() {
        boolean loggedIn = LoginManager.getInstance().isProviderLoggedIn();
        if (!loggedIn) {
            return;
        }

        // A run that is still uploading or deleting is left to finish, and this call does nothing
        // instead of queueing duplicates.
        if (playListSync.isBusy() || songSync.isBusy()) {
            return;
        }
        playListSync.setNotifyOnFinish(false);
        fetchRemotePlayLists()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<PlayList>>() {
                    @Override
                    public void onNext(List<PlayList> playLists) {
                        super.onNext(playLists);
                        playListSync.addAll(playLists);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        playListSync.startSync();
                    }
                });
        // Started on every sync that gets this far, alongside the fetch above.
        PlayListCloudSync.downloadOnlinePlayLists();
    }

    private rx.Observable<List<PlayList>> fetchRemotePlayLists() {
        return MusicApiClient.getInstance().getCloudCategories()
                .map(new rx.functions.Func1<ApiResponse<List<CloudPlayList>>, List<PlayList>>() {
                    @Override
                    public List<PlayList> call(ApiResponse<List<CloudPlayList>> response) {
                        // A null response passes null data on to CloudSyncHelper.syncPlayLists.
                        List<CloudPlayList> data = response != null ? response.getData() : null;
                        return CloudSyncHelper.syncPlayLists(data);
                    }
                })
                .filter(new rx.functions.Func1<List<PlayList>, Boolean>() {
                    @Override
                    public Boolean call(List<PlayList> playLists) {
                        // A null or empty result is dropped here, so subscribers get completion
                        // with no items, and startSync finds an empty queue.
                        return playLists != null && playLists.size() > 0;
                    }
                })
                .flatMap(new rx.functions.Func1<List<PlayList>, rx.Observable<List<PlayList>>>() {
                    @Override
                    public rx.Observable<List<PlayList>> call(List<PlayList> playLists) {
                        return syncIds(playLists);
                    }

                    public rx.Observable<List<PlayList>> syncIds(List<PlayList> playLists) {
                        return PlayListCloudSync.syncPlayListIds(playLists);
                    }
                });
    }

    /**
     * Copies three sets into the backup session in order: customized music lists, then online
     * playlists, then playlist songs and rows. Each step emits null; the stream serves only to
     * order the writes and to pass errors on.
     */
    private rx.Observable<Object> syncCloudLists() {
        final DaoSession session = DatabaseManager.getInstance().getSession();
        final DaoSession backup = DatabaseManager.getInstance().getBackupSession();
        final PlayListDao playListDao = session.getPlayListDao();
        final OnlinePlayListDao onlinePlayListDao = session.getOnlinePlayListDao();
        return session.getCustomizedMusicListDao().queryBuilder().rx()
                .list()
                .flatMap(new rx.functions.Func1<List<CustomizedMusicList>, rx.Observable<Object>>() {
                    @Override
                    public rx.Observable<Object> call(List<CustomizedMusicList> lists) {
                        return insertCustomized(lists);
                    }

                    public rx.Observable<Object> insertCustomized(List<CustomizedMusicList> customizedMusicLists) {
                        backup.getCustomizedMusicListDao().insertInTx(customizedMusicLists);
                        return saveOnlinePlayLists(backup, onlinePlayListDao);
                    }
                })
                .flatMap(new rx.functions.Func1<Object, rx.Observable<?>>() {
                    @Override
                    public rx.Observable<?> call(Object data) {
                        return save(data);
                    }

                    public rx.Observable<?> save(Object data) {
                        // The incoming value is ignored; this step only has to follow the online
                        // playlist copy.
                        return savePlayLists(backup, playListDao);
                    }
                });
    }

    private rx.Observable<Object> saveOnlinePlayLists(final DaoSession backup, OnlinePlayListDao onlinePlayListDao) {
        return onlinePlayListDao.queryBuilder().rx()
                .list()
                .map(new rx.functions.Func1<List<OnlinePlayList>, Object>() {
                    @Override
                    public Object call(List<OnlinePlayList> onlinePlayLists) {
                        return insertOnline(onlinePlayLists);
                    }

                    public Object insertOnline(List<OnlinePlayList> onlinePlayLists) {
                        backup.getOnlinePlayListDao().insertInTx(onlinePlayLists);
                        return null;
                    }
                });
    }

    /**
     * Covers CUSTOM, YOUTUBE and FAVORITE playlists. Song rows are copied for all three types, but
     * only non-favorite playlist rows themselves are copied.
     */
    private rx.Observable<Object> savePlayLists(final DaoSession backup, PlayListDao playListDao) {
        final rx.Observable<List<PlayList>> list = playListDao.queryBuilder()
                .whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                        PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.YOUTUBE.ordinal()),
                        PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                .rx()
                .list();
        return list.map(new rx.functions.Func1<List<PlayList>, Object>() {
            @Override
            public Object call(List<PlayList> lists) {
                return copyPlayLists(lists);
            }

            public Object copyPlayLists(List<PlayList> lists) {
                if (lists != null && lists.size() > 0) {
                    for (PlayList playList : lists) {
                        List<PlayMusicTable> playMusicTables = playList.getPlayMusicTables();
                        backup.getPlayMusicTableDao().insertInTx(playMusicTables);

                        if (playList.getPlayListType() != PlayList.PlayListType.FAVORITE) {
                            backup.getPlayListDao().insertInTx(playList);
                        }
                    }
                }
                return null;
            }
        });
    }

    /**
     * Replaces the main session's customized lists and online playlists with the backup copies and
     * refreshes the online playlist data. It then rebuilds the playlists, all on the io scheduler.
     */
    public void restoreLocalData() {
        final DaoSession backup = DatabaseManager.getInstance().getBackupSession();
        final DaoSession session = DatabaseManager.getInstance().getSession();
        final CustomizedMusicListDao customizedDao = session.getCustomizedMusicListDao();
        final OnlinePlayListDao onlineDao = session.getOnlinePlayListDao();
        customizedDao.rx().deleteAll().flatMap(new rx.functions.Func1<Void, rx.Observable<Object>>() {
            @Override
            public rx.Observable<Object> call(Void aVoid) {
                return restore(aVoid);
            }

            public rx.Observable<Object> restore(Void aVoid) {
                customizedDao.deleteAll();
                List<CustomizedMusicList> customizedMusicLists = backup.getCustomizedMusicListDao()
                        .queryBuilder().list();
                customizedDao.insertInTx(customizedMusicLists);

                onlineDao.deleteAll();
                List<OnlinePlayList> onlinePlayLists = backup.getOnlinePlayListDao()
                        .queryBuilder()
                        .list();
                onlineDao.insertInTx(onlinePlayLists);
                // Refreshed only after the online rows are rewritten, so it picks up the restored
                // set.
                DatabaseManager.getInstance().refreshOnlinePlaylists();

                return replaceLocalPlayLists(session, backup);
            }
        })
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Object>());
    }

    /**
     * Empties the current CUSTOM, YOUTUBE and FAVORITE playlists in the main session, inserts the
     * backup's lists and songs under new ids, and finally resets the backup.
     */
    private rx.Observable<Object> replaceLocalPlayLists(final DaoSession session, final DaoSession backup) {
        return session.getPlayListDao().queryBuilder()
                .whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                        PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.YOUTUBE.ordinal()),
                        PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                .rx()
                .list()
                .map(new rx.functions.Func1<List<PlayList>, Object>() {
                    @Override
                    public Object call(List<PlayList> lists) {
                        return clearOld(lists);
                    }

                    public Object clearOld(List<PlayList> lists) {
                        if (lists != null && lists.size() > 0) {
                            for (PlayList playList : lists) {
                                // Every matching list loses its song rows. Non-favorite lists are
                                // deleted outright, while the favorite list row is kept in place.
                                session.getPlayMusicTableDao().deleteInTx(playList.getPlayMusicTables());
                                if (playList.getPlayListType() != PlayList.PlayListType.FAVORITE) {
                                    session.getPlayListDao().delete(playList);
                                } else {
                                    // A cloud id of 0 is what buildPlayListPayloads treats as not
                                    // yet on the cloud, so the kept favorite list counts as unsent
                                    // again.
                                    playList.setCloudPlayListId(0L);
                                    session.getPlayListDao().update(playList);
                                    DatabaseManager.getInstance().refreshFavorites();
                                }
                            }
                        }
                        return null;
                    }
                })
                .map(new rx.functions.Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        PlayListDao backupPlayListDao = backup.getPlayListDao();
                        PlayListDao sessionPlayListDao = session.getPlayListDao();
                        PlayMusicTableDao playMusicTableDao = session.getPlayMusicTableDao();
                        List<PlayList> backupLists = backupPlayListDao.queryBuilder()
                                .whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                                        PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.YOUTUBE.ordinal()),
                                        PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                                .list();
                        if (backupLists != null && backupLists.size() > 0) {
                            for (PlayList backupList : backupLists) {
                                List<PlayMusicTable> playMusicTables = backupList.getPlayMusicTables();
                                if (backupList.getPlayListType() != PlayList.PlayListType.FAVORITE) {
                                    // The backup id is cleared so insert assigns a fresh
                                    // main-session id, which is stored back on the object for the
                                    // song rows below.
                                    backupList.setPlayListId(null);
                                    backupList.setPlayListId(sessionPlayListDao.insert(backupList));
                                }
                                // Song rows lose their own id so insertInTx creates new rows, and
                                // they take the list's id; a favorite list keeps the id it already
                                // carried.
                                for (PlayMusicTable table : playMusicTables) {
                                    table.setPlayMusicId(null);
                                    table.setPlayListId(backupList.getPlayListId());
                                }
                                playMusicTableDao.insertInTx(playMusicTables);
                            }
                        }

                        // Reached only after every backup list has been copied over; an exception
                        // above skips it and leaves the backup in place.
                        DatabaseManager.getInstance().resetBackup();

                        return null;
                    }
                });
    }

    /**
     * Reads, changes and saves the delete tasks stored in preferences, creating the container and
     * song list the first time; a null task changes nothing.
     */
    public void addMusicTask(DeleteTasks.DeleteMusicTask task) {
        if (task == null) {
            return;
        }

        DeleteTasks deleteTasks = PrefsUtils.getDeleteTasks();
        if (deleteTasks == null) {
            deleteTasks = new DeleteTasks();
        }

        ArrayList<DeleteTasks.DeleteMusicTask> deleteMusicTasks = deleteTasks.getDeleteMusicTasks();
        if (deleteMusicTasks == null) {
            deleteMusicTasks = new ArrayList<>();
            deleteTasks.setDeleteMusicTasks(deleteMusicTasks);
        }
        deleteMusicTasks.add(task);
        PrefsUtils.saveDeleteTasks(deleteTasks);
    }

    public void addCloudIds(PlayList... playLists) {
        if (playLists == null || playLists.length <= 0) {
            return;
        }
        DeleteTasks deleteTasks = PrefsUtils.getDeleteTasks();
        if (deleteTasks == null) {
            deleteTasks = new DeleteTasks();
        }

        // Kept as a set, so the same cloud id added twice is stored once.
        HashSet<Long> deletePlayListTasks = deleteTasks.getDeletePlayListTasks();
        if (deletePlayListTasks == null) {
            deletePlayListTasks = new HashSet<>();
            deleteTasks.setDeletePlayListTasks(deletePlayListTasks);
        }

        for (PlayList playList : playLists) {
            // Lists never uploaded have cloud id 0 and are skipped; if all are skipped, the task
            // object is still saved with an empty set.
            if (playList.getCloudPlayListId() != 0) {
                deletePlayListTasks.add(playList.getCloudPlayListId());
            }
        }

        PrefsUtils.saveDeleteTasks(deleteTasks);
    }

    /**
     * Does nothing offline. With no stored deletes it syncs at once; otherwise the deletes go
     * first, and sync follows through onEmpty.
     */
    public void syncOnNetworkAvailable(Context context) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            DeleteTasks tasks = PrefsUtils.getDeleteTasks();
            if (tasks == null) {
                sync();
            } else {
                songSync.add(tasks);
                songSync.processNext();
            }
        }
    }

    /**
     * Queues CUSTOM and YOUTUBE playlists whose cover is a local file for upload by coverSync.
     * Example: a path without "http" is kept, one containing "http" is left out, and an empty path
     * is left out.
     */
    public void uploadCovers() {
        DatabaseManager.getInstance().getSession().getPlayListDao()
                .queryBuilder()
                .whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                        PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.YOUTUBE.ordinal()))
                .rx()
                .list()
                .map(new rx.functions.Func1<List<PlayList>, List<PlayList>>() {
                    @Override
                    public List<PlayList> call(List<PlayList> lists) {
                        return filterLocalCovers(lists);
                    }

                    public List<PlayList> filterLocalCovers(List<PlayList> lists) {
                        if (lists != null && lists.size() > 0) {
                            ArrayList<PlayList> playLists = new ArrayList<>();
                            for (PlayList list : lists) {
                                String picPath = list.getPicPath();
                                if (!TextUtils.isEmpty(picPath) && !String.valueOf(picPath).contains("http")) {
                                    playLists.add(list);
                                }
                            }
                            return playLists;
                        }
                        // Null instead of an empty list when the query found nothing; onNext
                        // guards against it.
                        return null;
                    }
                })
                .subscribe(new BaseObserver<List<PlayList>>() {
                    @Override
                    public void onNext(List<PlayList> playLists) {
                        super.onNext(playLists);
                        if (playLists != null && playLists.size() > 0) {
                            coverSync.addAll(playLists);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Called on completion even when no playlist qualified.
                        coverSync.processNext();
                    }
                });
    }

    @Override
    public void onEmpty() {
        sync();
    }
}
