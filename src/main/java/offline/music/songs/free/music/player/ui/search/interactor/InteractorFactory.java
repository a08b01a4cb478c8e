/*
 * Picks the interactor for a playlist: null yields null, local playlists get a
 * LocalPlayListInteractor, SoundCloud and YouTube types get their own track interactors, and any
 * other online type is chosen by its online address.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import android.text.TextUtils;

import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.data.IPlayList;

public class InteractorFactory {

	public static PlayListInteractor create(IPlayList playList) {
		if (playList == null) {
			return null;
		}
		if (playList.isLocalPlayList()) {
			return new LocalPlayListInteractor((PlayList) playList);
		}
		IOnlinePlayList onlinePlayList = (IOnlinePlayList) playList;
		// Types with no case fall through to the address check; LOCAL_CUSTOM_SERVICE_ID means ids
		// stored on the device, any other address is treated as a remote list.
		switch (onlinePlayList.getPlayListType()) {
			case SOUND_CLOUD: {
				return new SoundCloudPlayListTrackInteractor(
					onlinePlayList);
			}
			case YOUTUBE:
			case YOUTUBE_IMPORT:
				return new YouTubePlayListVideoInteractor(
					onlinePlayList);
		}
		if (TextUtils.equals(onlinePlayList.getOnlineAddress(), IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID)) {
			return new CustomIdsInteractor(onlinePlayList);
		} else {
			return new RemoteIdsInteractor(onlinePlayList);
		}

	}
}
