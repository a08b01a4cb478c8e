/*
 * Reconciles locally stored music data with lists fetched from the server, through the greenDAO
 * session from DatabaseManager. Each method loads the local rows, then links or adds entries from
 * the server data, and deletes local rows whose recorded server id no longer appears on the
 * server. Rows with server id 0 count as never linked and are kept. The methods share no state and
 * need no call order, though syncPlayMusic uses the given PlayList's id both to find and to create
 * its rows. Deletion runs only when both the local and the server lists are non-empty, so an empty
 * server reply removes nothing.
 */
package offline.music.songs.free.music.player.ui.login.cloudsync;

import android.text.TextUtils;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.raldeza.music.business.response.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.AlbumDao;
import offline.music.songs.free.music.player.dao.entity.ArtistDao;
import offline.music.songs.free.music.player.dao.entity.CustomizedMusicList;
import offline.music.songs.free.music.player.dao.entity.CustomizedMusicListDao;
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
import offline.music.songs.free.music.player.data.CloudOnlinePlayList;
import offline.music.songs.free.music.player.data.CloudPlayList;
import offline.music.songs.free.music.player.data.CustomClasses;
import offline.music.songs.free.music.player.net.model.DataResponse;
import offline.music.songs.free.music.player.utils.MusicUtils;

public class CloudSyncHelper {
    /**
     * Returns the synced custom, YouTube and favorite playlists, with the favorite list, if any,
     * appended last. Entries new to the server come from toPlayList and are appended to the
     * result; this method makes no DAO insert for them. Example: local Rock has server id 0 and
     * Jazz has 5, and the server sends only {7, Rock}. Rock is linked to 7 and updated, Jazz's id
     * 5 is absent so Jazz is deleted, and the result is [Rock, favorite].
     */
    public static List<PlayList> syncPlayLists(List<CloudPlayList> cloudPlayLists) {
        Map<String, PlayList> localPlayLists = new HashMap<>();//(name,PlayList)
        SoundMusicApplication app = SoundMusicApplication.getInstance();
        PlayListDao playListDao = DatabaseManager.getInstance().getSession().getPlayListDao();
        //获取自定义歌单、网络歌单和收藏歌单
        List<PlayList> playLists= playListDao.queryBuilder().
                whereOr(PlayListDao.Properties.PlayListType.eq
                                (PlayList.PlayListType.CUSTOM.ordinal()),
                        PlayListDao.Properties.PlayListType.eq
                                (PlayList.PlayListType.YOUTUBE.ordinal()),
                        PlayListDao.Properties.PlayListType.eq
                                (PlayList.PlayListType.FAVORITE.ordinal())).list();
        PlayList collectPlayList = null;
        if (playLists != null && playLists.size() > 0) {
            //收藏歌单单独保存，其余歌单按显示名称索引
            for (PlayList playList : playLists) {
                if (playList.getPlayListType() == PlayList.PlayListType.FAVORITE) {
                    collectPlayList = playList;
                } else {
                    // Keys are display names resolved with the application context. If two local
                    // lists share a name, only the later one stays in the map, but both stay in
                    // playLists.
                    localPlayLists.put(playList.getDisPlayName(app), playList);
                }
            }
        }
        if (playLists == null) {
            //如果列表歌单为null,则新生成列表歌单
            playLists = new ArrayList<>();
        } else if (collectPlayList != null) {
            //先移除收藏歌单，最后再添加回来
            playLists.remove(collectPlayList);
        }
        ArrayList<Long> cloudPlayListIds = new ArrayList<>();
        if (cloudPlayLists != null && cloudPlayLists.size() > 0) {
            //1、首先更新收藏歌单cloudPlayListId
            //2、判断本地名称和服务器名称相同的歌单修改cloudPlayListId
            //3、如果本地列表歌单中没有与服务器相同的名称，则向列表歌单中添加歌单
            for (CloudPlayList cloudPlayList : cloudPlayLists) {
                String cloudName = cloudPlayList.getName();
                // Ids are collected before the empty-name check, so a server list with no name
                // still counts as present and keeps its linked local list from deletion.
                cloudPlayListIds.add(cloudPlayList.getPlaylistId());
                if (TextUtils.isEmpty(cloudName)) {
                    continue;
                }
                //服务器类型为1的歌单对应本地收藏歌单
                if (cloudPlayList.getPlaylistType() == 1 && collectPlayList != null) {
                    if (collectPlayList.getCloudPlayListId() != cloudPlayList.getPlaylistId()) {
                        collectPlayList.setCloudPlayListId(cloudPlayList.getPlaylistId());
                        playListDao.update(collectPlayList);
                    }
                } else if (localPlayLists.containsKey(cloudName)) {
                    //如果本地列表歌单中的名称和服务器相同，则关联服务器歌单
                    PlayList playList = localPlayLists.get(cloudName);
                    if (playList.getCloudPlayListId() != cloudPlayList.getPlaylistId()) {
                        playList.setCloudPlayListId(cloudPlayList.getPlaylistId());
                        playListDao.update(playList);
                    }
                } else {
                    playLists.add(cloudPlayList.toPlayList());
                }
            }
        }
        //删除服务器已经不存在，但是本地数据库中还存在的歌单
        if (playLists.size() > 0 && cloudPlayListIds.size() > 0) {
            ArrayList<PlayList> delete = new ArrayList<>();
            for (PlayList playList : playLists) {
                long cloudPlayListId = playList.getCloudPlayListId();
                //如果本地数据中列表歌单中的服务器Id不为空，则认为该歌单在服务器存在，需要在服务器Ids中做一层判断
                if (cloudPlayListId != 0 && !cloudPlayListIds.contains(cloudPlayListId)) {
                    delete.add(playList);
                }
            }
            if (delete.size() > 0) {
                //同时删除本地数据库中的数据
                playLists.removeAll(delete);
                // The returned list and the batch delete use the same collection, so the result
                // matches the database after this step.
                playListDao.deleteInTx(delete);
            }
        }
        //在生成的最终的数据结构中添加收藏歌单
        if (collectPlayList != null) {
            playLists.add(collectPlayList);
        }
        //返回同步后的歌单列表
        return playLists;
    }

    public static List<PlayMusicTable> syncPlayMusic(PlayList playList, List<CloudMusic> cloudMusics) {
        Map<String, PlayMusicTable> localPlayMusic = new HashMap<>();//(path,PlayMusicTable)
        DaoSession daoSession = DatabaseManager.getInstance().getSession();
        MusicDao musicDao = daoSession.getMusicDao();
        AlbumDao albumDao = daoSession.getAlbumDao();
        ArtistDao artistDao = daoSession.getArtistDao();
        PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
        // Rows are then keyed by the path of their Music; a later row with the same path replaces
        // the earlier one in the map.
        List<PlayMusicTable> playMusicTables = playMusicTableDao
                .queryBuilder().where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId())).list();
        if (playMusicTables != null && playMusicTables.size() > 0) {
            for (PlayMusicTable p : playMusicTables) {
                Music m = p.getMusic();
                String musicPath = m.getPath();
                localPlayMusic.put(musicPath, p);
            }
        }
        if(playMusicTables==null){
            playMusicTables=new ArrayList<>();
        }
        ArrayList<Long> cloudMusicIds = new ArrayList<>();
        if (cloudMusics != null && cloudMusics.size() > 0) {
            for (CloudMusic cloudMusic : cloudMusics) {
                // Every mpId is recorded, even for entries skipped below for an empty URL, so
                // their linked local rows are not deleted.
                cloudMusicIds.add(cloudMusic.getMpId());
                String cloudPath = cloudMusic.getMusicUrl();
                if (TextUtils.isEmpty(cloudPath)) {
                    continue;
                }
                // The local file path is matched against the server's music URL. The server's mpId
                // is written to both the Music row and the link row, each updated only when it
                // differs.
                if (localPlayMusic.containsKey(cloudPath)) {
                    //如果已经存在于本地
                    PlayMusicTable playMusicTable = localPlayMusic.get(cloudPath);
                    Music music = playMusicTable.getMusic();
                    if (music.getCloudMusicId() != cloudMusic.getMpId()) {
                        music.setCloudMusicId(cloudMusic.getMpId());
                        musicDao.update(music);
                    }
                    if (playMusicTable.getCloudMusicId() != cloudMusic.getMpId()) {
                        playMusicTable.setCloudMusicId(cloudMusic.getMpId());
                        playMusicTableDao.update(playMusicTable);
                    }
                } else {
                    //向本地添加音乐，而且与播放列表添加关联关系
                    Music newMusic = MusicUtils.saveCloudMusic(cloudMusic,musicDao,artistDao,albumDao);
                    PlayMusicTable playMusicTable=new PlayMusicTable(null,playList.getPlayListId(),cloudMusic.getSort(),cloudMusic.getCreateTime(),newMusic.getMusicId(),cloudMusic.getMpId(),cloudMusic.getMcId());
                    playMusicTableDao.insert(playMusicTable);
                    // Appending the new row puts it in the returned list and in the deletion pass
                    // below.
                    playMusicTables.add(playMusicTable);
                }
            }
        }
        //服务器的音乐已经校正，然后校正本地的音乐和服务器相同
        if (playMusicTables.size() > 0 && cloudMusicIds.size() > 0) {
            //删除服务器中已经不存在的音乐
            ArrayList<PlayMusicTable> delete = new ArrayList<>();
            for (PlayMusicTable playMusicTable : playMusicTables) {
                long cloudMusicId = playMusicTable.getCloudMusicId();
                //cloudMusicId不为0且服务器中不存在的记录需要删除
                if (cloudMusicId != 0 && !cloudMusicIds.contains(cloudMusicId)) {
                    delete.add(playMusicTable);
                }
            }
            if (delete.size() > 0) {
                //本地中多余的用户记录即为服务器删除的
                playMusicTables.removeAll(delete);
                playMusicTableDao.deleteInTx(delete);
            }
        }
        return playMusicTables;
    }

    /**
     * Adds customized lists and never removes them. Each id the user has is looked up among the
     * system classes and stored with that class's title if it is not already present. Any null
     * response or null data returns without touching the database.
     */
    public static void syncCustomizedMusicLists(ApiResponse<List<Long>> userCustomMusicList, DataResponse<ArrayList<CustomClasses>> systemCustomMusicList) {
        if (userCustomMusicList == null) {
            return;
        }
        if (systemCustomMusicList == null) {
            return;
        }
        List<Long> userMusicListIdData = userCustomMusicList.getData();
        ArrayList<CustomClasses> systemMusicListData = systemCustomMusicList.getData();
        if (userMusicListIdData == null) {
            return;
        }
        if (systemMusicListData == null) {
            return;
        }
        //按id索引系统指定歌单
        ImmutableMap<Long, CustomClasses> music_map = Maps.uniqueIndex(systemMusicListData,
                new Function<CustomClasses, Long>() {
                    @Override
                    public Long apply(CustomClasses customClasses) {
                        if (customClasses == null) {
                            return 0L;
                        }
                        return customClasses.getClassId();
                    }
                });
        //用户指定歌单
        if (userMusicListIdData.size() > 0) {
            //注意：用户的指定歌单只会返回其id
            List<CustomizedMusicList> newClasses = new ArrayList<>();
            CustomizedMusicListDao c_class_dao = DatabaseManager.getInstance().getSession().getCustomizedMusicListDao();
            //已有分类
            List<CustomizedMusicList> hasClasses = c_class_dao.queryBuilder().list();
            CustomizedMusicList musicMusicList;
            for (Long musicId : userMusicListIdData) {
                CustomClasses customClasses = music_map.get(musicId);
                // User ids with no matching system class are skipped, so no row is stored without
                // a title.
                if (customClasses == null) {
                    continue;
                }
                musicMusicList = new CustomizedMusicList(musicId, customClasses.getTitle());
                // Presence is decided by CustomizedMusicList.equals against the stored rows; if
                // the query returned null, nothing is added.
                if (hasClasses != null && !hasClasses.contains(musicMusicList)) {
                    newClasses.add(musicMusicList);
                }
            }
            if (newClasses.size() > 0) {
                // All new rows are inserted in one transaction.
                c_class_dao.insertInTx(newClasses);
            }
        }
    }

    /**
     * Inserts server playlists not yet stored, then deletes stored ones whose server id is gone.
     * When deletion runs, it returns only the stored lists with server id 0, which are the ones
     * needing repair. Otherwise it returns every stored list as loaded before the inserts.
     */
    public static List<OnlinePlayList> syncOnlinePlayLists(List<CloudOnlinePlayList> cloudOnlinePlayLists) {
        OnlinePlayListDao onlinePlayListDao = DatabaseManager.getInstance().getSession().getOnlinePlayListDao();
        //已有的推荐歌单
        List<OnlinePlayList> playLists = onlinePlayListDao.queryBuilder().list();
        if (playLists == null) {
            playLists = new ArrayList<>();
        }
        ArrayList<Long> cloudPlayListIds = new ArrayList<>();
        if (cloudOnlinePlayLists != null && cloudOnlinePlayLists.size() > 0) {
            for (CloudOnlinePlayList cloudPlayList : cloudOnlinePlayLists) {
                cloudPlayListIds.add(cloudPlayList.getMoId());
                // The check looks for a CloudOnlinePlayList in a list of OnlinePlayList, so its
                // result rests on those classes' equals.
                if (!playLists.contains(cloudPlayList)) {
                    //当播放列表不存在时，则添加到数据库中
                    Object albumArt = cloudPlayList.getDisPlayCover();
                    String cloudName = cloudPlayList.getDisPlayName();
                    // Creation and update times are both set to the current time, and a cover that
                    // is not a String is stored as an empty string.
                    OnlinePlayList onlinePlayList = new OnlinePlayList(null, cloudName, System.currentTimeMillis(), System.currentTimeMillis()
                            , albumArt instanceof String?(String)albumArt:""
                            , cloudPlayList.getPlayListType(), cloudPlayList.getSort(), cloudPlayList.getMoId(), cloudPlayList.getOnlineAddress(), -1);
                    // Inserted rows are not added to playLists, so this call neither deletes nor
                    // returns them.
                    onlinePlayListDao.insert(onlinePlayList);
                }
            }
        }
        //下边是删除本地已有，但是服务器没有的歌单
        //1、删除那些cloudPlayListId不为0但是服务器不包含的
        //2、cloudPlayListId为0的歌单需要修复
        ArrayList<OnlinePlayList> delete;
        ArrayList<OnlinePlayList> repari;
        // As in the other methods, deletion needs both lists non-empty; an empty server reply
        // falls through and returns the stored lists unchanged.
        if (playLists.size() > 0 && cloudPlayListIds.size() > 0) {
            //需要删除歌单
            delete = new ArrayList<>();
            repari = new ArrayList<>();
            for (OnlinePlayList playList : playLists) {
                long cloudPlayListId = playList.getCloudOnlinePlayListId();
                if (cloudPlayListId == 0) {
                    repari.add(playList);
                } else {
                    if (!cloudPlayListIds.contains(cloudPlayListId)) {
                        delete.add(playList);
                    }
                }
            }
            if (delete.size() > 0) {
                //在本地数据库中删除服务器中删除的歌单
                playLists.removeAll(delete);
                onlinePlayListDao.deleteInTx(delete);
            }
            //返回需要修复的歌单
            return repari;
        }
        return playLists;
    }
}
