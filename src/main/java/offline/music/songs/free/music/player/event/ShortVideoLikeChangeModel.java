/*
 * DataHolder subclass storing one LikeShortVideo in data. It has the same shape as
 * ShortVideoLikeModel and differs only by class.
 */
package offline.music.songs.free.music.player.event;

import offline.music.songs.free.music.player.dao.entity.LikeShortVideo;

public class ShortVideoLikeChangeModel extends DataHolder<LikeShortVideo> {

    public ShortVideoLikeChangeModel(LikeShortVideo video) {
        super(video);
    }
}
