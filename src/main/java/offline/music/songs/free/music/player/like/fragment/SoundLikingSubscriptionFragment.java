/*
 * Fills the hooks of SoundLikingVideoFragment for liked channel videos. Deletion goes through
 * LikeChannelVideoRepository, download state comes from the ChannelVideoLikeManager singleton, and
 * each deleted video is posted as a ChannelVideoLikeChangeModel event. The manager button opens
 * the manager screen with argument 2 under request code 1013, and onCreate adds one tracking event
 * after the parent's setup.
 */
package offline.music.songs.free.music.player.like.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.eventbus.EventBusManager;

import offline.music.songs.free.music.player.dao.entity.LikeChannelVideo;
import offline.music.songs.free.music.player.event.ChannelVideoLikeChangeModel;
import offline.music.songs.free.music.player.like.activity.SoundLikeManagerActivity;
import offline.music.songs.free.music.player.like.store.ChannelVideoLikeManager;
import offline.music.songs.free.music.player.like.store.LikeStore;
import offline.music.songs.free.music.player.like.repository.LikeChannelVideoRepository;
import offline.music.songs.free.music.player.like.repository.VideoLikeRepository;

public class SoundLikingSubscriptionFragment extends SoundLikingVideoFragment<LikeChannelVideo> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same first two labels as the music and short-video screens; only the last one differs.
        FirebaseTracker.track(getAppContext(),
                "\u4e0b\u8f7d\u4e2d\u5fc3\u5206\u7c7b\u4f7f\u7528",
                "\u70b9\u51fb\u5165\u53e3",
                "\u6b63\u5728\u4e0b\u8f7d\u8ba2\u9605");
    }

    @Override
    protected VideoLikeRepository<LikeChannelVideo> createDeleter() {
        return new LikeChannelVideoRepository();
    }

    @Override
    protected LikeStore<LikeChannelVideo> createLikingManager() {
        // Returns the shared singleton rather than a new store, so state is shared with every
        // other user of that manager.
        return ChannelVideoLikeManager.getInstance();
    }

    @Override
    protected void onManagerClick() {
        // Request code 1013 keeps this result apart from the music (1011) and short-video (1012)
        // screens.
        startForResult(SoundLikeManagerActivity.newInstance(false, 2), 1013);
    }

    @Override
    protected void onVideoDeleted(LikeChannelVideo video) {
        EventBusManager.getInstance().postEvent(new ChannelVideoLikeChangeModel(video));
    }
}
