/*
 * Abstracts where list videos come from. getListVideos returns them as an Observable, and the two
 * delete methods remove a single video or a batch.
 */
package offline.music.songs.free.music.player.musicstore.repository;

import java.util.List;

import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import rx.Observable;

public interface ListVideoRepository {

    Observable<List<ListVideo>> getListVideos();

    void deleteListVideos(List<ListVideo> listVideos);

    void deleteListVideo(ListVideo listVideo);

}
