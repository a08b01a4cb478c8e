/*
 * DataHolder subclass that stores the given LikeChannelVideo in the inherited data field.
 */
package offline.music.songs.free.music.player.event;

import offline.music.songs.free.music.player.dao.entity.LikeChannelVideo;

public class ChannelVideoLikeModel extends DataHolder<LikeChannelVideo> {

    public ChannelVideoLikeModel(LikeChannelVideo video) {
        super(video);
    }
}
