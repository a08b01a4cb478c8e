/*
 * Search contract for playlists: paged IPlayList search and the playlist-ready callback, plus
 * keyword search over locally stored PlayList rows.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import java.util.List;

import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.data.IPlayList;

/**
 * 用来查找获取线上歌单列表的接口
 */

public interface PlayListSearchInteractor extends SearchInteractor<IPlayList>, OnlinePlayListCallback {
    rx.Observable<List<PlayList>> searchPlayLists(String keyword);
}
