/*
 * Supplies the channel-subscription parts of the liked-video list: a LikeChannelVideoRepository,
 * the shared ChannelVideoLikeManager as the queue, the subscription liking fragment and the
 * manager screen, which is opened with index 2. It also handles the empty-view action button: it
 * builds a subscriptions screen, pushes it onto the parent SoundLikeActivity and then logs a
 * tracking event. All other clicks go to the base class.
 */
package offline.music.songs.free.music.player.like.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.entity.LikeChannelVideo;
import offline.music.songs.free.music.player.like.repository.LikeChannelVideoRepository;
import offline.music.songs.free.music.player.like.repository.VideoLikeRepository;
import offline.music.songs.free.music.player.like.store.ChannelVideoLikeManager;
import offline.music.songs.free.music.player.like.store.LikeStore;
import offline.music.songs.free.music.player.like.activity.SoundLikeActivity;
import offline.music.songs.free.music.player.like.activity.SoundLikeManagerActivity;
import offline.music.songs.free.music.player.subscriptions.SoundSubscriptionsFragment;
import offline.music.songs.free.music.player.subscriptions.SubscriptionManager;
import offline.music.songs.free.music.player.subscriptions.SubscriptionsPresenter;
import offline.music.songs.free.music.player.utils.AppContextUtils;
import com.raldeza.music.business.tracking.FirebaseTracker;

public class SoundLikedSubscriptionFragment extends SoundLikedVideoFragment<LikeChannelVideo> {

  @Override
  protected VideoLikeRepository<LikeChannelVideo> createRepository() {
    return new LikeChannelVideoRepository();
  }

  @Override
  protected LikeStore<LikeChannelVideo> createDownloadQueue() {
    return ChannelVideoLikeManager.getInstance();
  }

  @Override
  protected SoundLikingVideoFragment<LikeChannelVideo> createLikingFragment() {
    return new SoundLikingSubscriptionFragment();
  }

  @Override
  protected SoundLikeManagerActivity createManagerActivity() {
    return SoundLikeManagerActivity.newInstance(true, 2);
  }

  @Override
  protected void trackShareEvent() {
    FirebaseTracker.track(getAppContext(),
        "下载中心分享", "点击入口", "订阅分享");
  }

  @Override
  public void onClick(View v) {
    // Unlike the short-video variant, no activity is launched here. The new screen lives in the
    // parent's fragment stack, so without a SoundLikeActivity parent only the tracking call runs.
    if (v.getId() == R.id.btn_action) {
      Fragment fragment = getParentFragment();
      if (fragment != null && fragment instanceof SoundLikeActivity) {
        SoundSubscriptionsFragment subscriptionsFragment = SoundSubscriptionsFragment.newInstance();
        // The presenter is built only to be wired to the new fragment and is not kept here. Its
        // SubscriptionManager gets the application context rather than this fragment's context.
        new SubscriptionsPresenter(subscriptionsFragment,
            new SubscriptionManager(AppContextUtils.getContext()));
        ((SoundLikeActivity) fragment).start(subscriptionsFragment);
      }

      // This event is logged whether or not a parent was found.
      FirebaseTracker.track(getAppContext(),
          "下载中心引导使用", "点击入口", "导入YouTube订阅");
      return;
    }
    super.onClick(v);
  }
}
