/*
 * Fills the hooks of SoundLikingVideoFragment for liked short videos. Deletion goes through
 * LikeShortVideoRepository, download state comes from the ShortVideoLikeManager singleton, and
 * each deleted video is posted as a ShortVideoLikeChangeModel event. The manager button opens the
 * manager screen with argument 1 under request code 1012, and onCreate adds one tracking event
 * after the parent's setup.
 */
package offline.music.songs.free.music.player.like.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.eventbus.EventBusManager;

import offline.music.songs.free.music.player.dao.entity.LikeShortVideo;
import offline.music.songs.free.music.player.event.ShortVideoLikeChangeModel;
import offline.music.songs.free.music.player.like.activity.SoundLikeManagerActivity;
import offline.music.songs.free.music.player.like.store.LikeStore;
import offline.music.songs.free.music.player.like.store.ShortVideoLikeManager;
import offline.music.songs.free.music.player.like.repository.LikeShortVideoRepository;
import offline.music.songs.free.music.player.like.repository.VideoLikeRepository;

public class SoundLikingShortVideoFragment extends SoundLikingVideoFragment<LikeShortVideo> {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same first two labels as the music and subscription screens; only the last one differs.
        FirebaseTracker.track(getAppContext(),
                "\u4e0b\u8f7d\u4e2d\u5fc3\u5206\u7c7b\u4f7f\u7528",
                "\u70b9\u51fb\u5165\u53e3",
                "\u6b63\u5728\u4e0b\u8f7d\u77ed\u89c6\u9891");
    }

    @Override
    protected VideoLikeRepository<LikeShortVideo> createDeleter() {
        return new LikeShortVideoRepository();
    }

    @Override
    protected LikeStore<LikeShortVideo> createLikingManager() {
        // Returns the shared singleton rather than a new store, so state is shared with every
        // other user of that manager.
        return ShortVideoLikeManager.getInstance();
    }

    @Override
    protected void onManagerClick() {
        // Request code 1012 keeps this result apart from the music (1011) and subscription (1013)
        // screens.
        startForResult(SoundLikeManagerActivity.newInstance(false, 1), 1012);
    }

    @Override
    protected void onVideoDeleted(LikeShortVideo video) {
        EventBusManager.getInstance().postEvent(new ShortVideoLikeChangeModel(video));
    }
}
