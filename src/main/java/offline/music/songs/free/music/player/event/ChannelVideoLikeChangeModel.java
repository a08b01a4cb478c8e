/*
 * Wraps one LikeChannelVideo in a DataHolder. It has the same shape as ChannelVideoLikeModel, so
 * only the class type tells them apart.
 */
package offline.music.songs.free.music.player.event;

import offline.music.songs.free.music.player.dao.entity.LikeChannelVideo;

public class ChannelVideoLikeChangeModel extends DataHolder<LikeChannelVideo> {

    public ChannelVideoLikeChangeModel(LikeChannelVideo video) {
        super(video);
    }
}
