/*
 * Builds the home list from the local database on the calling thread. System playlists sit at the
 * top level, user and YouTube-imported playlists go into a custom expandable group, other online
 * playlists into a second group, and a quick survey may come first. While building, it keeps a
 * single download playlist and deletes any others. showSurvey only gates the survey entry.
 */
package offline.music.songs.free.music.player.musicstore.repository;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.PlayListOrderComparator;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayListDao;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.musicstore.model.ExpandableItem;
import offline.music.songs.free.music.player.musicstore.model.TypedItem;
import offline.music.songs.free.music.player.net.model.QuickSurvey;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class MusicStoreHomeRepository implements HomeSource {

    private boolean showSurvey = true;

    @Override
    public List<MultiItemEntity> getHomeItems(){
        List<MultiItemEntity> rs = new ArrayList<>();
        DaoSession daoSession = DatabaseManager.getInstance().getSession();
        PlayListDao playListDao = daoSession.getPlayListDao();
        OnlinePlayListDao onlinePlayListDao = daoSession.getOnlinePlayListDao();

        // Download playlists are left out here; one is added back below only when downloads are
        // enabled.
        List<PlayList> playLists = playListDao.queryBuilder()
                .where(PlayListDao.Properties.PlayListType.notEq(PlayList.PlayListType.DOWNLOAD.ordinal()))
                .orderAsc(PlayListDao.Properties.PlayListOrder)
                .orderDesc(PlayListDao.Properties.CreateTime).list();

        List<OnlinePlayList> youTubePlayLists = onlinePlayListDao.queryBuilder()
                .where(OnlinePlayListDao.Properties.OnlinePlayListType.eq(OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT.ordinal()))
                .list();

        //合并下载列表，只显示一个
        if (AppSettings.isDownloadEnabled()){
            List<PlayList> downloadPlayLists = playListDao.queryBuilder()
                    .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal()))
                    .list();
            if (downloadPlayLists != null && downloadPlayLists.size() >0){
                // The first download playlist joins the list and the rest are deleted in one
                // transaction, so this read also writes to the database.
                playLists.add(downloadPlayLists.get(0));
                downloadPlayLists.remove(0);
                //删除多余的下载歌单
                if (downloadPlayLists.size() >0){
                    playListDao.deleteInTx(downloadPlayLists);
                }
            }
        }
        // Sorting again puts the appended download playlist in place among the others.
        Collections.sort(playLists,new PlayListOrderComparator());
        List<PlayList> systems = new ArrayList<>();
        // System playlists become top-level entries in sorted order and are then removed from
        // playLists, leaving only user lists for the group.
        for(PlayList playList:playLists){
            if (playList.isSystemPlayList()){
                systems.add(playList);
                rs.add(playList);
            }
        }
        if (systems.size() > 0){
            playLists.removeAll(systems);
        }
        // Index 0 puts this marker ahead of the system playlists.
        rs.add(0,new TypedItem(-4));
        //默认列表
        List songLists = new ArrayList<>(playLists);
        if (youTubePlayLists != null && youTubePlayLists.size() > 0) {
            songLists.addAll(youTubePlayLists);
        }

        int limit = 0;
        // With no lists, a TypedItem(-1) is appended, limit becomes 1, then TypedItem(-3) goes
        // first, giving [(-3), (-1)] and position 2; with three lists nothing is appended and
        // position is 1.
        if (songLists.size()<=1){
            //只有默认列表，在下面加一个提示引导
            limit=1;
            songLists.add(new TypedItem(-1));
        }
        songLists.add(0,new TypedItem(-3));
        ExpandableItem topItem = new ExpandableItem(R.string.play_list_custom_title);
        topItem.position=limit+1;
        topItem.setSubItems(songLists);
        rs.add(topItem);

        //在线列表
        List<OnlinePlayList> onlines = onlinePlayListDao.queryBuilder()
                .where(OnlinePlayListDao.Properties.OnlinePlayListType.notEq(OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT.ordinal()))
                .orderAsc(OnlinePlayListDao.Properties.OnlinePlayListOrder)
                .orderDesc(OnlinePlayListDao.Properties.CreateTime).list();
        // The online group appears only when such playlists exist.
        if (onlines != null && onlines.size() >0){
            ExpandableItem onlineItem = new ExpandableItem(R.string.play_list_online_title);
            onlineItem.setSubItems(new ArrayList<>(onlines));
            rs.add(onlineItem);
        }

        //加入调查问卷
        QuickSurvey quickSurvey = PrefsUtils.getQuickSurvey();
        // The survey needs showSurvey, a stored survey with a non-empty URL, shouldShowSurvey, and
        // the preference, which defaults to true; it is then placed ahead of every other item.
        if (showSurvey && quickSurvey != null && !TextUtils.isEmpty(quickSurvey.getQuickSurveyUrl())){
            if (quickSurvey.shouldShowSurvey() && PrefsUtils.getBoolean("PREFS_KEY_QUICK_SURVEY_SHOW", true)) {
                rs.add(0,quickSurvey);
            }
        }
        return rs;
    }

    @Override
    public void setShowSurvey(boolean show) {
        this.showSurvey = show;
    }

}
