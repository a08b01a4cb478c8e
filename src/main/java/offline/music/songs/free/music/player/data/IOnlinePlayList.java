/*
 * Extends the playlist contract with an online address and a playlist type; the constant evaluates
 * to the string "-1".
 */
package offline.music.songs.free.music.player.data;

import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;

public interface IOnlinePlayList extends IPlayList {
    String LOCAL_CUSTOM_SERVICE_ID = Long.toString(-1);

    String getOnlineAddress();

    OnlinePlayList.OnlinePlayListType getPlayListType();
}
