/*
 * Pushes local playlist changes to the user's cloud account and pulls cloud lists back into the
 * local database, through a set of static methods that each call MusicApiClient and turn the
 * ApiResponse into a Boolean or into the local entity. Almost every method first checks
 * LoginManager and returns a ready value without any request when no user is logged in. Methods
 * that return an Observable leave subscribing and thread choice to the caller. The void methods
 * subscribe themselves on the io scheduler and deliver on the main thread. Successful responses
 * write cloud ids back into the local DAO rows, and later calls such as syncPlayListMusic,
 * fetchPlayListSongs and uploadPlayListCover read those ids, with 0 meaning the item has no cloud
 * copy yet. Deletions that fail while the device is offline are handed to SyncManager for a later
 * retry.
 */
package offline.music.songs.free.music.player.ui.login.sync;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.response.ApiResponse;
import com.raldeza.music.eventbus.EventBusManager;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.CustomizedMusicList;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.MusicDao;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayListDao;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTableDao;
import offline.music.songs.free.music.player.data.CloudMusic;
import offline.music.songs.free.music.player.data.CloudMusicUpload;
import offline.music.songs.free.music.player.data.CloudOnlinePlayList;
import offline.music.songs.free.music.player.data.CloudPlayListCreate;
import offline.music.songs.free.music.player.data.CloudPlayListId;
import offline.music.songs.free.music.player.data.CustomClasses;
import offline.music.songs.free.music.player.data.DeleteTasks;
import offline.music.songs.free.music.player.data.OnlineSong;
import offline.music.songs.free.music.player.data.UrlInfo;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.eventbus.PlayerEventSubscriber;
import offline.music.songs.free.music.player.net.MusicApiClient;
import offline.music.songs.free.music.player.net.SoundApiFactory;
import offline.music.songs.free.music.player.net.model.DataResponse;
import offline.music.songs.free.music.player.ui.login.auth.LoginManager;
import offline.music.songs.free.music.player.ui.login.cloudsync.CloudSyncHelper;
import offline.music.songs.free.music.player.ui.settings.LanguageManager;
import offline.music.songs.free.music.player.utils.CountFormatter;
import offline.music.songs.free.music.player.utils.NetworkUtils;

public class PlayListCloudSync {
    /**
     * Creates the cloud category for one local playlist, stores the returned cloud id on the local
     * row, then uploads the playlist's songs. The Boolean the chain finally emits comes from
     * syncPlayListMusic, not from the category request. If the category was not created, the
     * playlist keeps its old cloud id, so the song step returns false unless the list already had
     * one.
     */
    public static Observable<Boolean> uploadPlayList(final PlayList playList) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return Observable.just(false);
        }

        if (playList == null) {
            return Observable.just(false);
        }

        Observable<Boolean> observable = MusicApiClient.getInstance().createCloudCategory(playList.getPlayListOrder(), playList.getCloudPlayListType(), playList.getPicPath(), playList.getDisPlayName(SoundMusicApplication.getInstance()))
                .map(new Func1<ApiResponse<CloudPlayListId>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<CloudPlayListId> response) {
                        // Codes 200 and 203 both count as success here, while most other requests
                        // in this class accept only 200.
                        if (response != null && (response.getCode() == 200 || response.getCode() == 203)) {
                            CloudPlayListId playListId = response.getData();
                            if (playListId != null) {
                                playList.setCloudPlayListId(playListId.getPlayListId());
                                // The id must be stored on this same object before the flatMap
                                // below, because syncPlayListMusic reads getCloudPlayListId from
                                // it and stops when it is 0.
                                DatabaseManager.getInstance().getSession().getPlayListDao().update(playList);
                                return true;
                            }
                        }

                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean uploaded) {
                        if (uploaded) {
                            EventBusManager.getInstance().postStickyEvent(new EventSubscriber<>());
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean uploaded) {
                        // Runs whatever the upload result was.
                        return syncPlayListMusic(playList);
                    }
                });
        return observable;
    }

    /**
     * Creates cloud copies of several online playlists in one batch request. The server answers
     * with a map from the local online playlist id, as a string, to the new cloud id.
     */
    public static Observable<Boolean> uploadOnlinePlayLists(final OnlinePlayList ... lists) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return Observable.just(false);
        }

        // A null array is rejected here, and null elements are skipped in the loop below.
        if (lists == null) {
            return Observable.just(false);
        }

        List<CloudOnlinePlayList> cloudLists = SyncPayloadBuilder.getInstance()
                .buildOnlinePlayLists(lists);
        if (cloudLists != null && cloudLists.size() > 0) {
            return MusicApiClient.getInstance().createOnlineMsList(cloudLists)
                    .flatMap(new Func1<ApiResponse<Map<String, Long>>, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(ApiResponse<Map<String, Long>> response) {
                            if (response != null
                                    && (response.getCode() == 200 || response.getCode() == 203)) {
                                Map<String, Long> map = response.getData();
                                if (map != null) {
                                    OnlinePlayListDao dao = DatabaseManager.getInstance()
                                            .getSession().getOnlinePlayListDao();
                                    for (OnlinePlayList list : lists) {
                                        if (list == null) {
                                            continue;
                                        }

                                        // Example: a list with local id 42 gives the key "42";
                                        // with a response map of {"42": 9001} the list gets cloud
                                        // id 9001 and its row is updated. A missing key or a cloud
                                        // id of 0 leaves the row unchanged.
                                        String idStr = String.valueOf(list.getOnlinePlayListId());
                                        if (map.containsKey(idStr)) {
                                            Long cloudId = map.get(idStr);
                                            if (cloudId != null && cloudId != 0) {
                                                list.setCloudOnlinePlayListId(cloudId);
                                                dao.update(list);
                                            }
                                        }
                                    }
                                }
                            }

                            // The result depends only on the response code, so it is true even
                            // when the map is null or no list matched.
                            return Observable.just(response != null
                                    && (response.getCode() == 200 || response.getCode() == 203));
                        }
                    });
        }
        // Reached when the builder returns null or an empty list, so no request is sent.
        return Observable.just(false);
    }

    /**
     * Batch form of the category creation in uploadPlayList, without the song upload. It emits the
     * same list instance it was given, with cloud ids filled in where the server returned them. A
     * failed response code or an empty payload still emits the list unchanged, so callers can
     * treat the result as the list to go on with.
     */
    public static Observable<List<PlayList>> syncPlayListIds(final List<PlayList> playLists) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return Observable.just(playLists);
        }

        List<CloudPlayListCreate> playListCreates = SyncPayloadBuilder.getInstance()
                .buildPlayListPayloads(SoundMusicApplication.getInstance(), playLists);

        if (playListCreates != null && playListCreates.size() > 0) {
            return MusicApiClient.getInstance().createCloudCategoryBatch(playListCreates)
                    .flatMap(new Func1<ApiResponse<Map<String, Integer>>, Observable<List<PlayList>>>() {
                        @Override
                        public Observable<List<PlayList>> call(ApiResponse<Map<String, Integer>> response) {
                            if (response != null
                                    && (response.getCode() == 200 || response.getCode() == 203)) {
                                Map<String, Integer> map = response.getData();
                                if (map != null) {
                                    PlayListDao dao = DatabaseManager.getInstance()
                                            .getSession().getPlayListDao();
                                    for (PlayList list : playLists) {
                                        if (list == null) {
                                            continue;
                                        }

                                        // Keys are local playlist ids as strings and values are
                                        // Integer cloud ids, unlike the Long values returned for
                                        // online playlists.
                                        String idStr = String.valueOf(list.getPlayListId());
                                        if (map.containsKey(idStr)) {
                                            Integer cloudId = map.get(idStr);
                                            if (cloudId != null && cloudId != 0) {
                                                list.setCloudPlayListId(cloudId);
                                                dao.update(list);
                                            }
                                        }
                                    }
                                }
                            }

                            return Observable.just(playLists);
                        }
                    });
        }
        return Observable.just(playLists);
    }

    /**
     * Deletes the cloud categories of the given playlists and subscribes itself, so callers get no
     * result. SyncPayloadBuilder joins their cloud ids into one string, and an empty string means
     * nothing is sent.
     */
    public static void removePlayLists(final PlayList ... playLists) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }

        String ids = SyncPayloadBuilder.getInstance().joinCloudIds(playLists);
        if (TextUtils.isEmpty(ids)) {
            return;
        }

        MusicApiClient.getInstance().deleteCloudCategories(ids)
                .map(new Func1<ApiResponse<Object>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<Object> response) {
                        // Only code 200 counts as success here.
                        return response != null && response.getCode() == 200;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayerEventSubscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Keep the ids to retry once the network is back
                        if (!NetworkUtils.isNetworkAvailable(SoundMusicApplication.getInstance())) {
                            SyncManager.getInstance().addCloudIds(playLists);
                        }
                    }
                });
    }

    /**
     * Deletes the cloud copies of the given online playlists in one request and subscribes itself.
     * Every element must be non-null, since each one is read by position when the id array is
     * filled.
     */
    public static void deleteOnlinePlayLists(final OnlinePlayList ... lists) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }

        if (lists == null || lists.length <= 0) {
            return;
        }

        Long[] ids = new Long[lists.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = lists[i].getCloudOnlinePlayListId();
        }

        MusicApiClient.getInstance().deleteOnlineMsList(ids)
                .map(new Func1<ApiResponse<Object>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<Object> response) {
                        return response != null && response.getCode() == 200;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayerEventSubscriber<>());
    }

    /**
     * Sends order, cloud id, cover path and display name together in one update. It therefore also
     * pushes a changed cover path, which is how uploadPlayListCover uses it. The cloud id is not
     * checked for 0 here.
     */
    public static Observable<Boolean> updatePlayListName(final PlayList playList, Context context) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return Observable.just(false);
        }

        if (playList == null) {
            return Observable.just(false);
        }

        return MusicApiClient.getInstance().updateCloudCategory(playList.getPlayListOrder(), playList.getCloudPlayListId(), playList.getPicPath(), playList.getDisPlayName(context))
                .map(new Func1<ApiResponse<Object>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<Object> response) {
                        return response != null && response.getCode() == 200;
                    }
                });
    }

    /**
     * Sends the new order of all given playlists as one batch map built by SyncPayloadBuilder. A
     * null or empty map emits false without a request.
     */
    public static Observable<Boolean> sortPlayLists(List<PlayList> models) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return Observable.just(false);
        }

        HashMap<String, Long> orderMap = SyncPayloadBuilder.getInstance().buildOrderMap(models);
        if (orderMap != null && orderMap.size() > 0) {
            return MusicApiClient.getInstance().updateCloudCategoryBatch(orderMap)
                    .map(new Func1<ApiResponse<Object>, Boolean>() {
                        @Override
                        public Boolean call(ApiResponse<Object> response) {
                            return response != null && response.getCode() == 200;
                        }
                    });
        }
        return Observable.just(false);
    }

    /**
     * Same as sortPlayLists, for online playlists through updateOnlineMsList.
     */
    public static Observable<Boolean> sortOnlinePlayLists(List<OnlinePlayList> models) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return Observable.just(false);
        }

        HashMap<String, Long> orderMap = SyncPayloadBuilder.getInstance().buildOnlineOrderMap(models);
        if (orderMap != null && orderMap.size() > 0) {
            return MusicApiClient.getInstance().updateOnlineMsList(orderMap)
                    .map(new Func1<ApiResponse<Object>, Boolean>() {
                        @Override
                        public Boolean call(ApiResponse<Object> response) {
                            return response != null && response.getCode() == 200;
                        }
                    });
        }
        return Observable.just(false);
    }

    /**
     * Uploads a prepared set of songs to a cloud playlist and writes the returned cloud song ids
     * back to the local rows. Unlike most methods here it does not check the login itself. The
     * response maps each local music id, as a string, to its cloud song id.
     */
    public static Observable<Boolean> uploadPlayListMusic(final CloudMusicUpload upload) {
        if (upload == null) {
            return Observable.just(false);
        }

        return MusicApiClient.getInstance().createPlayList(SyncPayloadBuilder.getInstance().toJson(upload))
                .map(new Func1<ApiResponse<Map<String, Integer>>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<Map<String, Integer>> response) {
                        if (response != null && response.getCode() == 200) {
                            Map<String, Integer> map = response.getData();
                            if (map != null) {
                                // getUploadCloudMusics must not return null, since the loop reads
                                // it directly.
                                List<OnlineSong> uploadMusic = upload.getUploadCloudMusics();
                                DaoSession session = DatabaseManager.getInstance().getSession();
                                PlayMusicTableDao playMusicTableDao = session.getPlayMusicTableDao();
                                MusicDao musicDao = session.getMusicDao();
                                for (OnlineSong song : uploadMusic) {
                                    PlayMusicTable table = song.getMusicTable();
                                    if (table == null) {
                                        continue;
                                    }

                                    // Example: a row with music id 15 and a response of {"15":
                                    // 300} sets cloud id 300 on both the Music row and the
                                    // PlayMusicTable row. Rows missing from the map, or mapped to
                                    // 0, keep their old ids.
                                    String songIdStr = String.valueOf(table.getMusicId());
                                    if (map.containsKey(songIdStr)) {
                                        Integer cloudSongId = map.get(songIdStr);
                                        if (cloudSongId != null && cloudSongId != 0) {
                                            // Each matched row must have a Music attached, since
                                            // it is updated without a null check.
                                            Music music = table.getMusic();
                                            music.setCloudMusicId(cloudSongId);
                                            musicDao.update(music);
                                            table.setCloudMusicId(cloudSongId);
                                            playMusicTableDao.update(table);
                                        }
                                    }
                                }
                                // True once the map is present, even if no song matched.
                                return true;
                            }
                        }

                        return false;
                    }
                });
    }

    /**
     * Pulls the songs of one cloud playlist and hands them to CloudSyncHelper.syncPlayMusic,
     * always emitting the same playList object. The playList must be non-null, because its cloud
     * id is read before any request.
     */
    public static Observable<PlayList> fetchPlayListSongs(final PlayList playList) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return Observable.just(playList);
        }

        if (playList.getCloudPlayListId() == 0) {
            return Observable.just(playList);
        }

        return MusicApiClient.getInstance().getPlayList(playList.getCloudPlayListId())
                .map(new Func1<ApiResponse<List<CloudMusic>>, PlayList>() {
                    @Override
                    public PlayList call(ApiResponse<List<CloudMusic>> response) {
                        // On any code other than 200 the playlist is emitted unchanged and nothing
                        // is merged.
                        if (response != null && response.getCode() == 200) {
                            List<CloudMusic> cloudMusics = response.getData();
                            CloudSyncHelper.syncPlayMusic(playList, cloudMusics);
                        }

                        return playList;
                    }
                });
    }

    /**
     * Deletes songs from a cloud playlist and subscribes itself. The music ids are joined into one
     * string by CountFormatter.joinIds. On an offline error the same ids go into a
     * DeleteMusicTask, the task type that PlayMusicUploadWorker sends again through
     * deletePlayListSongs.
     */
    public static void removeMusicFromPlayList(final long playListId, final long ... musicId) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }

        // A playlist id of 0 or an empty id array means there is nothing to delete, so no request
        // is made.
        if (playListId == 0 || musicId == null || musicId.length <= 0) {
            return;
        }

        MusicApiClient.getInstance().deletePlayListSongs(playListId, CountFormatter.joinIds(musicId))
                .map(new Func1<ApiResponse<Object>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<Object> response) {
                        return response != null && response.getCode() == 200;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayerEventSubscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Queue the removal to retry once the network is back
                        if (!NetworkUtils.isNetworkAvailable(SoundMusicApplication.getInstance())) {
                            DeleteTasks.DeleteMusicTask task = new DeleteTasks.DeleteMusicTask(playListId, musicId);
                            SyncManager.getInstance().addMusicTask(task);
                        }
                    }
                });
    }

    /**
     * Sends the song order of a playlist as JSON built from the playlist and the given rows. An
     * empty JSON string emits false without a request.
     */
    public static Observable<Boolean> addMusicToPlayList(PlayList playList, List<PlayMusicTable> tables) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return Observable.just(false);
        }

        String ordersJson = SyncPayloadBuilder.getInstance().buildPlayListOrderJson(playList, tables);
        if (TextUtils.isEmpty(ordersJson)) {
            return Observable.just(false);
        }

        return MusicApiClient.getInstance().updatePlayList(ordersJson)
                .map(new Func1<ApiResponse<Object>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<Object> response) {
                        return response != null && response.getCode() == 200;
                    }
                });
    }

    /**
     * Uploads the playlist's local cover image and then sends the returned URL as the new cover
     * path. Four local checks run before any network call: login, a non-zero cloud id, a non-empty
     * picture path and an existing file.
     */
    public static Observable<Boolean> uploadPlayListCover(final PlayList playList) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return Observable.just(false);
        }

        if (playList == null || playList.getCloudPlayListId() == 0) {
            return Observable.just(false);
        }

        if (TextUtils.isEmpty(playList.getPicPath())) {
            return Observable.just(false);
        }

        File file = new File(playList.getPicPath());
        if (!file.exists()) {
            return Observable.just(false);
        }

        // The file is sent as the multipart part "file" with type image/jpeg, whatever its real
        // format.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        return MusicApiClient.getInstance().uploadFile(part)
                .flatMap(new Func1<UrlInfo, Observable<PlayList>>() {
                    @Override
                    public Observable<PlayList> call(UrlInfo urlInfo) {
                        // Only a non-empty URL that differs from the current path is stored, and
                        // the row is then updated through the reactive DAO; otherwise null is
                        // emitted.
                        if (urlInfo != null && !TextUtils.isEmpty(urlInfo.getUrl())
                                && !TextUtils.equals(urlInfo.getUrl(), playList.getPicPath())) {
                            playList.setPicPath(urlInfo.getUrl());
                            return DatabaseManager.getInstance().getSession()
                                    .getPlayListDao().rx().update(playList);
                        } else {
                            return Observable.just((PlayList) null);
                        }
                    }
                })
                .filter(new Func1<PlayList, Boolean>() {
                    @Override
                    public Boolean call(PlayList updated) {
                        return updated != null;
                    }
                })
                .flatMap(new Func1<PlayList, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(PlayList updated) {
                        // Pushes the new URL, now held in picPath, to the cloud category.
                        return updatePlayListName(updated,
                                SoundMusicApplication.getInstance());
                    }
                });
    }

    /**
     * Uploads the songs of one playlist that are not fully on the cloud yet. It reads the
     * playlist's rows, keeps those missing a cloud music id or a cloud playlist id, and sends them
     * in one payload. There is no login check here, and a cloud id of 0 emits false at once.
     */
    public static Observable<Boolean> syncPlayListMusic(final PlayList playList) {
        if (playList == null || playList.getCloudPlayListId() == 0) {
            return Observable.just(false);
        }

        return DatabaseManager.getInstance().getSession().getPlayMusicTableDao().queryBuilder()
                .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()))
                .rx().list()
                .timeout(3000, TimeUnit.MILLISECONDS)
                .filter(new Func1<List<PlayMusicTable>, Boolean>() {
                    @Override
                    public Boolean call(List<PlayMusicTable> tables) {
                        return tables != null && tables.size() > 0;
                    }
                })
                .map(new Func1<List<PlayMusicTable>, List<PlayMusicTable>>() {
                    @Override
                    public List<PlayMusicTable> call(List<PlayMusicTable> tables) {
                        List<PlayMusicTable> unSyncTables = new ArrayList<>();
                        for (PlayMusicTable table : tables) {
                            // Example: a row with cloud music id 300 but cloud playlist id 0 is
                            // still uploaded again; only rows with both ids non-zero are skipped.
                            if (table.getCloudMusicId() == 0 || table.getCloudPlayListId() == 0) {
                                unSyncTables.add(table);
                            }
                        }

                        return unSyncTables;
                    }
                })
                .filter(new Func1<List<PlayMusicTable>, Boolean>() {
                    @Override
                    public Boolean call(List<PlayMusicTable> tables) {
                        return tables != null && tables.size() > 0;
                    }
                })
                .flatMap(new Func1<List<PlayMusicTable>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<PlayMusicTable> tables) {
                        return uploadPlayListMusic(SyncPayloadBuilder.getInstance()
                                .buildSongPayload(playList.getCloudPlayListId(),
                                        tables.toArray(new PlayMusicTable[tables.size()])));
                    }
                });
    }

    /**
     * Fetches two things at once: the ids of the user's cloud custom categories, and the category
     * list from the cached API for the current language, with 70 passed as the last argument. zip
     * waits for one result from each, then CloudSyncHelper merges them locally and the local lists
     * are uploaded back.
     */
    public static void syncCloudData() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }

        Observable.zip(MusicApiClient.getInstance().getCustomCategoryList(),
                SoundApiFactory.getCachedLoggingApi(SoundMusicApplication.getInstance())
                        .getCustomCategories(LanguageManager.getInstance()
                                .getLanguageCode(), 70),
                new Func2<ApiResponse<List<Long>>, DataResponse<ArrayList<CustomClasses>>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(ApiResponse<List<Long>> data1,
                                                 DataResponse<ArrayList<CustomClasses>> data2) {
                        CloudSyncHelper.syncCustomizedMusicLists(data1, data2);

                        // Called only after syncCustomizedMusicLists has returned; it starts its
                        // own subscription, so its result does not reach this chain.
                        uploadCustomizedMusicLists();

                        // The zipped item carries no data; null is emitted as the single item.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayerEventSubscriber<>());
    }

    /**
     * Sends the class ids of all locally saved customized lists, in query order, as one list. It
     * does not check the login, and an empty table ends the chain without a request.
     */
    public static void uploadCustomizedMusicLists() {
        DatabaseManager.getInstance().getSession().getCustomizedMusicListDao()
                .queryBuilder().rx().list()
                .filter(new Func1<List<CustomizedMusicList>, Boolean>() {
                    @Override
                    public Boolean call(List<CustomizedMusicList> lists) {
                        return lists != null && lists.size() > 0;
                    }
                })
                .map(new Func1<List<CustomizedMusicList>, List<Long>>() {
                    @Override
                    public List<Long> call(List<CustomizedMusicList> lists) {
                        List<Long> classIds = new ArrayList<>();
                        for (CustomizedMusicList list : lists) {
                            classIds.add(list.getClassId());
                        }
                        return classIds;
                    }
                })
                .flatMap(new Func1<List<Long>, Observable<ApiResponse<Object>>>() {
                    @Override
                    public Observable<ApiResponse<Object>> call(List<Long> longs) {
                        return MusicApiClient.getInstance().createCustomCategoryList(longs);
                    }
                })
                .map(new Func1<ApiResponse<Object>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<Object> response) {
                        return response != null && response.getCode() == 200;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver());
    }

    /**
     * Downloads the user's cloud online playlists and hands them to
     * CloudSyncHelper.syncOnlinePlayLists. The lists that call returns are then uploaded through
     * uploadOnlinePlayLists to get cloud ids. The database session is closed when the chain ends,
     * whether it completes or fails.
     */
    public static void downloadOnlinePlayLists() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }

        MusicApiClient.getInstance().getOnlineMsList()
                .map(new Func1<ApiResponse<List<CloudOnlinePlayList>>, List<OnlinePlayList>>() {
                    @Override
                    public List<OnlinePlayList> call(ApiResponse<List<CloudOnlinePlayList>> response) {
                        // Unlike the other requests, the response code is not checked here; any
                        // response carrying data is merged.
                        if (response != null) {
                            List<CloudOnlinePlayList> cloudOnlinePlayLists = response.getData();
                            if (cloudOnlinePlayLists != null) {
                                return CloudSyncHelper.syncOnlinePlayLists(cloudOnlinePlayLists);
                            }
                        }

                        // A null item here makes the flatMap below emit false, so the chain still
                        // completes and the session is still closed.
                        return null;
                    }
                })
                .flatMap(new Func1<List<OnlinePlayList>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<OnlinePlayList> lists) {
                        if (lists != null && lists.size() > 0) {
                            return uploadOnlinePlayLists(lists.toArray(
                                    new OnlinePlayList[lists.size()]));
                        } else {
                            return Observable.just(false);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        // The session is closed on completion and on error.
                        DatabaseManager.getInstance().closeSession();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        DatabaseManager.getInstance().closeSession();
                    }
                });
    }
}
