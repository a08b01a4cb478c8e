/*
 * Searches liked channel videos by giving the generic video search screen a
 * LikeChannelVideoRepository and the shared ChannelVideoLikeManager, and logs a tracking event
 * whenever it is created.
 */
package offline.music.songs.free.music.player.like.fragment;

import android.os.Bundle;

import offline.music.songs.free.music.player.dao.entity.LikeChannelVideo;
import offline.music.songs.free.music.player.like.repository.LikeChannelVideoRepository;
import offline.music.songs.free.music.player.like.repository.VideoLikeRepository;
import offline.music.songs.free.music.player.like.store.ChannelVideoLikeManager;
import offline.music.songs.free.music.player.like.store.LikeStore;
import com.raldeza.music.business.tracking.FirebaseTracker;

public class SoundLikedSubscriptionSearchFragment extends SoundVideoSearchActivity<LikeChannelVideo> {


  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This runs after super.onCreate, so it fires on every onCreate, including when the screen is
    // recreated.
    FirebaseTracker.track(getAppContext(), "下载搜索", "点击入口", "订阅搜索");
  }

  @Override protected VideoLikeRepository<LikeChannelVideo> createRepository() {
    return new LikeChannelVideoRepository();
  }

  @Override protected LikeStore<LikeChannelVideo> getLikeStore() {
    return ChannelVideoLikeManager.getInstance();
  }

}
