/*
 * Supplies the short-video parts of the liked-video list: a repository for LikeShortVideo rows,
 * the shared ShortVideoLikeManager instance as the queue, the fragment that the queue header opens
 * and the manager screen. It also handles the empty-view action button: it opens SoundMainActivity
 * on tab 2, pops the parent if that parent is a SoundLikeActivity, and logs a tracking event.
 * Every other click goes to the base class, which handles the queue header and the manager button.
 */
package offline.music.songs.free.music.player.like.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.entity.LikeShortVideo;
import offline.music.songs.free.music.player.like.repository.LikeShortVideoRepository;
import offline.music.songs.free.music.player.like.repository.VideoLikeRepository;
import offline.music.songs.free.music.player.like.store.LikeStore;
import offline.music.songs.free.music.player.like.store.ShortVideoLikeManager;
import offline.music.songs.free.music.player.like.activity.SoundLikeActivity;
import offline.music.songs.free.music.player.like.activity.SoundLikeManagerActivity;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import com.raldeza.music.business.tracking.FirebaseTracker;

public class SoundLikedShortVideoFragment extends SoundLikedVideoFragment<LikeShortVideo> {

  @Override
  protected VideoLikeRepository<LikeShortVideo> createRepository() {
    return new LikeShortVideoRepository();
  }

  @Override
  protected LikeStore<LikeShortVideo> createDownloadQueue() {
    return ShortVideoLikeManager.getInstance();
  }

  @Override
  protected SoundLikingVideoFragment<LikeShortVideo> createLikingFragment() {
    return new SoundLikingShortVideoFragment();
  }

  @Override
  protected SoundLikeManagerActivity createManagerActivity() {
    // This subclass passes true and 1; the subscription variant passes true and 2.
    return SoundLikeManagerActivity.newInstance(true, 1);
  }

  @Override
  protected void trackShareEvent() {
    FirebaseTracker.track(getAppContext(),
        "下载中心分享", "点击入口", "短视频分享");
  }

  @Override
  public void onClick(View v) {
    // Only the empty-view action button takes this branch, and it returns early so the base
    // handler never sees it.
    if (v.getId() == R.id.btn_action) {
      FragmentActivity activity = getActivity();
      // A detached fragment has no activity to start from, so nothing happens, and no tracking
      // event is logged either.
      if (activity == null) {
        return;
      }
      Intent intent = new Intent(activity, SoundMainActivity.class);
      intent.putExtra("main_tab_key", 2);
      // SINGLE_TOP reuses a SoundMainActivity already at the top of the stack instead of stacking
      // a second one, so the tab extra reaches it through onNewIntent.
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      activity.startActivity(intent);

      Fragment fragment = getParentFragment();
      if (fragment != null && fragment instanceof SoundLikeActivity) {
        ((SoundLikeActivity) fragment).pop();
      }

      FirebaseTracker.track(getAppContext(),
          "下载中心引导使用", "点击入口", "去下载短视频");
      return;
    }
    super.onClick(v);
  }
}
