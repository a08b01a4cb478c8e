/*
 * Adapts the generic video search screen to short videos. The base class gets its repository and
 * like store from the two factory methods here. A tracking event is logged on creation. The action
 * button sends the user to a main-screen tab, and every other click falls through to the base
 * handler.
 */
package offline.music.songs.free.music.player.like.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.raldeza.music.business.tracking.FirebaseTracker;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.entity.LikeShortVideo;
import offline.music.songs.free.music.player.like.activity.SoundLikeActivity;
import offline.music.songs.free.music.player.like.store.LikeStore;
import offline.music.songs.free.music.player.like.store.ShortVideoLikeManager;
import offline.music.songs.free.music.player.like.repository.LikeShortVideoRepository;
import offline.music.songs.free.music.player.like.repository.VideoLikeRepository;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;

public class SoundLikedShortVideoSearchFragment extends SoundVideoSearchActivity<LikeShortVideo> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseTracker.track(getAppContext(), "下载搜索", "点击入口", "短视频搜索");
    }

    @Override
    protected VideoLikeRepository<LikeShortVideo> createRepository() {
        // Returns a new repository on each call, while the like store is the shared
        // ShortVideoLikeManager instance.
        return new LikeShortVideoRepository();
    }

    @Override
    protected LikeStore<LikeShortVideo> getLikeStore() {
        return ShortVideoLikeManager.getInstance();
    }

    @Override
    public void onClick(View v) {
        // Only btn_action is handled here; every other view goes to the base onClick.
        if (v.getId() == R.id.btn_action) {
            Activity activity = getActivity();
            if (null == activity)
                return;
            Intent intent = new Intent(activity, SoundMainActivity.class);
            // Opens main tab 2 with SINGLE_TOP, then pops the enclosing like screen if it is the
            // parent fragment. Without an attached activity, the click is ignored.
            intent.putExtra("main_tab_key", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            Fragment parentFragment = getParentFragment();
            if (null != parentFragment && parentFragment instanceof SoundLikeActivity) {
                SoundLikeActivity activity1 = (SoundLikeActivity) parentFragment;
                activity1.pop();
            }
        } else {
            super.onClick(v);
        }
    }
}
