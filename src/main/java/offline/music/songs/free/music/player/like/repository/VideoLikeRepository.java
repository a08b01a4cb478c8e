/*
 * Narrows LikeRepository to items that are IDownloadableVideo and adds no methods of its own.
 */
package offline.music.songs.free.music.player.like.repository;

import offline.music.songs.free.music.player.data.IDownloadableVideo;

public interface VideoLikeRepository<D extends IDownloadableVideo> extends LikeRepository<D> {

}
