/*
 * Contract for refreshing one stored online playlist's details and emitting that playlist
 * afterwards.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;

/**
 * 用来给外部提供歌单数据同步服务
 */

public interface PlayListInfoSync {

    rx.Observable<OnlinePlayList> syncPlayList(OnlinePlayList data);
}
