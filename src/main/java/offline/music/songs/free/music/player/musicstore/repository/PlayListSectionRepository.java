/*
 * Builds the playlist section of the home items from the database. It loads every non-download
 * playlist and re-sorts it with PlayListOrderComparator. The recent-add list and non-empty system
 * lists go to the top level, and other empty lists are dropped. The remaining playlists are
 * grouped under a single expandable custom-playlists item appended last.
 */
package offline.music.songs.free.music.player.musicstore.repository;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.PlayListOrderComparator;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.musicstore.model.ExpandableItem;

public class PlayListSectionRepository implements HomeSource {

    @Override
    public List<MultiItemEntity> getHomeItems() {
        List<MultiItemEntity> entities = new ArrayList<>();
        // The query orders by PlayListOrder, then by newest CreateTime. Collections.sort is
        // stable, so this query order only breaks ties the comparator leaves.
        List<PlayList> playLists = DatabaseManager.getInstance().getSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.notEq(PlayList.PlayListType.DOWNLOAD.ordinal()))
                .orderAsc(PlayListDao.Properties.PlayListOrder)
                .orderDesc(PlayListDao.Properties.CreateTime)
                .list();

        Collections.sort(playLists, new PlayListOrderComparator());

        List<PlayList> addedPlayLists = new ArrayList<>();
        for (PlayList playList : playLists) {
            List<Music> musics = playList.getMusics();
            // RECENT_ADD always goes to the top level, even when it has no music.
            if (playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
                addedPlayLists.add(playList);
                entities.add(playList);
            } else if (musics != null && musics.size() > 0) {
                // A non-empty playlist that is not a system list is not added here, so it stays in
                // playLists and becomes a custom child.
                if (playList.isSystemPlayList()) {
                    addedPlayLists.add(playList);
                    entities.add(playList);
                }
            } else {
                // Any other empty playlist is left out of both levels.
                addedPlayLists.add(playList);
            }
        }

        if (addedPlayLists.size() > 0) {
            playLists.removeAll(addedPlayLists);
        }

        // The raw List lets the remaining PlayList items be set as sub-items without a generic
        // cast.
        List customLists = new ArrayList<>(playLists);
        ExpandableItem parent = new ExpandableItem(R.string.play_list_custom_title);
        parent.setSubItems(customLists);

        // The custom section is always appended, even when it has no children.
        entities.add(parent);

        return entities;
    }

    @Override
    public void setShowSurvey(boolean showSurvey) {

    }
}
