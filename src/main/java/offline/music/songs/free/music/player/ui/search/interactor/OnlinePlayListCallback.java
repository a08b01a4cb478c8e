/*
 * Callback that receives an online playlist once it is ready.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import offline.music.songs.free.music.player.data.IOnlinePlayList;

public interface OnlinePlayListCallback {

	void onPlayListReady(IOnlinePlayList onlinePlayList);
}
