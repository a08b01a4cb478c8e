/*
 * DataHolder subclass that keeps the given LikeShortVideo in the inherited data field.
 */
package offline.music.songs.free.music.player.event;

import offline.music.songs.free.music.player.dao.entity.LikeShortVideo;

public class ShortVideoLikeModel extends DataHolder<LikeShortVideo> {

    public ShortVideoLikeModel(LikeShortVideo video) {
        super(video);
    }
}
