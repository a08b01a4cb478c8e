/*
 * Supplies the custom video list as an Rx observable; CustomVideoInteractor implements it.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import java.util.List;

import offline.music.songs.free.music.player.data.CustomVideoData;

public interface CustomVideoProvider {

    rx.Observable<List<CustomVideoData>> loadCustomVideos();
}
