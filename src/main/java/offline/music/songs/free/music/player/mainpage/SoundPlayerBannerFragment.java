/*
 * Shows a mini player banner: a track ViewPager, a play/pause icon, a playlist button, two
 * progress indicators and a swipe gesture area, all fed by the play service from
 * BasePlayerFragment. When the service is ready, onPlayServiceReady attaches a PlayerPagerAdapter,
 * and onMusicChanged refreshes it and snaps the pager back to page 1. When a swipe settles on a
 * page above 1 the next track plays, and below 1 the previous one. Playback callbacks keep the
 * icon and progress bars in step. A swipe hint (SwipePlayTipsFragment) is requested while music
 * plays or on a Marker event; it is deferred to onResume when the fragment is not resumed, and
 * swiping tracks turns it off for good.
 */
package offline.music.songs.free.music.player.mainpage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.View;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.binding.PlayBannerBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.enums.ViewMode;
import offline.music.songs.free.music.player.event.Marker;
import offline.music.songs.free.music.player.play.FloatWindowManager;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.play.fragment.SoundPlayingBottomFragment;
import offline.music.songs.free.music.player.ui.theme.data.ThemeManager;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.widget.slide.SwipeCallback;
import offline.music.songs.free.music.player.widget.slide.SwipeGestureListener;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.player.PlayerEvent;

import org.greenrobot.eventbus.Subscribe;

public class SoundPlayerBannerFragment extends BasePlayerFragment<PlayBannerBinding>
        implements ViewPager.OnPageChangeListener, View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Null until onPlayServiceReady builds it.
     */
    private PlayerPagerAdapter pagerAdapter;

    /**
     * Set when the hint is requested while the fragment is not resumed. onResume shows the hint
     * and clears the flag.
     */
    private boolean pendingTips;
    /**
     * Set on the first showSwipeTips call. It blocks further hints for this fragment instance even
     * if the preference still allows them.
     */
    private boolean tipsShown;

    public static SoundPlayerBannerFragment newInstance() {

        SoundPlayerBannerFragment fragment = new SoundPlayerBannerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with removeFragment in onDestroy.
        ThemeManager.getInstance().addFragment(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All three views share onClick, which dispatches on the view id.
        binding.playContainer.setOnClickListener(this);
        binding.playListIcon.setOnClickListener(this);
        binding.gestureLayout.setOnClickListener(this);
        // 监听 ViewPager 状态、滚动事件.
        binding.viewPager.addOnPageChangeListener(this);
        binding.viewPager.setOffscreenPageLimit(3);

        // Only an upward swipe does anything: it opens the player screen. The other directions are
        // empty.
        SwipeGestureListener listener = new SwipeGestureListener();
        binding.gestureLayout.setGestureDetector(new GestureDetector(SoundMusicApplication.getInstance(), listener));
        listener.setCallback(new SwipeCallback() {
            @Override
            public void onSwipeUp() {
                openPlayActivity();
                FirebaseTracker.track(getAppContext(), "\u64ad\u653ebanner", "\u70b9\u51fb\u5165\u53e3", "\u4e0a\u6ed1");
            }

            @Override
            public void onSwipeDown() {
            }

            @Override
            public void onSwipeRight() {
            }

            @Override
            public void onSwipeLeft() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume switches the float window to banner mode.
        FloatWindowManager.getInstance().setDisplayMode(ViewMode.BANNER);

        if (pendingTips) {
            showSwipeTips();
            pendingTips = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeManager.getInstance().removeFragment(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sound_player_banner;
    }

    @Override
    protected void onPlayServiceReady() {
        // Returns without building the adapter if either the service or the view binding is
        // missing.
        if (null == playService || null == binding) {
            return;
        }

        if (playService.isPlaying()) {
            showSwipeTipsIfNeeded();
        }

        List<Music> musicList = playService.getPlayList();
        // A null or empty playlist disables the gesture area.
        if (null == musicList || musicList.isEmpty()) {
            binding.gestureLayout.setEnabled(false);
        }
        pagerAdapter = new PlayerPagerAdapter(playService);

        pagerAdapter.setPageListener(this);
        binding.viewPager.setAdapter(pagerAdapter);
        // Syncs the banner with the current track right after the adapter is attached.
        onMusicChanged(playService.getCurrentMusic());
    }

    @Override
    public void onMusicChanged(Music music) {
        if (null == playService || null == binding || null == binding.gestureLayout) {
            return;
        }

        binding.gestureLayout.setEnabled(true);
        // When not playing, both max and progress are 0, so the bar reads as empty. Buffered
        // progress is reset for the new track.
        binding.songProgressBar.setMax(playService.isPlaying() ?
                playService.getDuration() : 0);
        binding.songProgressBar.setProgress(playService.isPlaying() ?
                playService.getPlayPosition() : 0);
        binding.songProgressBar.setSecondaryProgress(0);
        if (playService.isPreparing()) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        // Preparing counts as playing, so the icon turns to its selected state before playback
        // actually starts.
        if (playService.isPlaying() || playService.isPreparing()) {
            binding.playIcon.setSelected(true);
        } else {
            binding.playIcon.setSelected(false);
        }

        pagerAdapter.refresh();
        // Snaps back to the middle page without animation, so pages 0 and 2 stay available as
        // previous and next swipe targets.
        binding.viewPager.setCurrentItem(1, false);
    }

    @Override
    public void onPlayStarted() {
        binding.playIcon.setSelected(true);
        binding.songProgressBar.setSecondaryProgress(0);
        binding.progressBar.setVisibility(View.INVISIBLE);

        if (null != playService) {
            binding.songProgressBar.setMax(playService.getDuration());
        }
    }

    @Override
    public void onPlayPaused() {
        binding.playIcon.setSelected(false);
        binding.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgressUpdate(int position) {
        // If no max is set yet, for example when progress arrives before onPlayStarted, the
        // duration is read from the service first.
        if (binding.songProgressBar.getMax() <= 0) {
            if (null != playService) {
                binding.songProgressBar.setMax(playService.getDuration());
            }
        }
        binding.songProgressBar.setProgress(position);
    }

    @Override
    public void onBufferUpdate(int percent) {
        if (percent > 0) {
            // The multiplication runs before the integer division: max 200000 at 40 percent gives
            // 80000. A percent of 0 leaves the earlier secondary progress in place.
            binding.songProgressBar.setSecondaryProgress(binding.songProgressBar.getMax() * percent / 100);
        }
    }

    @Override
    public void onPlayerFinished() {
        binding.songProgressBar.setProgress(0);
        // After playback finishes, swiping is disabled and the progress bar is reset.
        binding.gestureLayout.setEnabled(false);
        binding.playIcon.setSelected(false);
        if (null != pagerAdapter) {
            pagerAdapter.refresh();
        }
    }

    @Override
    public void clearKeepScreenOn() {
        binding.songProgressBar.setProgress(0);
        if (null != pagerAdapter) {
            pagerAdapter.refresh();
        }
    }

    @Override
    public void onPlayerEvent(PlayerEvent mp, int what, int extra) {
        super.onPlayerEvent(mp, what, extra);
        // Only these two event codes are handled here; each toggles the loading spinner, and all
        // other codes are ignored.
        switch (what) {
            case 701: // buffering start
                binding.progressBar.setVisibility(View.VISIBLE);
                break;
            case 702: // buffering end
                binding.progressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Acts only once scrolling settles, and compares the index with the middle page 1. Landing
        // on 2 plays the next track and landing on 0 the previous one; the track change that
        // follows snaps the pager back to 1 through onMusicChanged.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int i = binding.viewPager.getCurrentItem();
            if (i > 1) {
                skipToNext();
                FirebaseTracker.track(getAppContext(), "\u64ad\u653ebanner", "\u70b9\u51fb\u5165\u53e3", "\u4e0b\u4e00\u66f2");
                /**
                 * 一旦实现滑动，不再显示tip。
                 */
                PrefsUtils.putBoolean("SWIPE_PLAY_TIPS", false);
            } else if (i < 1) {
                skipToPrevious();
                FirebaseTracker.track(getAppContext(), "\u64ad\u653ebanner", "\u70b9\u51fb\u5165\u53e3", "\u4e0a\u4e00\u66f2");
                // Swiping backwards also turns off the hint for good.
                PrefsUtils.putBoolean("SWIPE_PLAY_TIPS", false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_banner:
                openPlayActivity();
                break;
            case R.id.iv_play_container:
                togglePlayback();
                FirebaseTracker.track(getAppContext(), "\u64ad\u653ebanner", "\u70b9\u51fb\u5165\u53e3", "\u64ad\u653e\u6682\u505c");
                break;
            case R.id.iv_play_list:
                openPlayingList();
                FirebaseTracker.track(getAppContext(), "\u64ad\u653ebanner", "\u70b9\u51fb\u5165\u53e3", "\u64ad\u653e\u5217\u8868");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // An item click in the adapter also opens the player screen.
        openPlayActivity();
    }

    @Subscribe
    public void onEvent(Marker mark) {
        // Another trigger for the hint besides playback being active when the service becomes
        // ready.
        showSwipeTipsIfNeeded();
    }

    private void openPlayingList() {
        SoundPlayingBottomFragment.newInstance().showIn(getChildFragmentManager());
    }

    private void togglePlayback() {
        if (null != playService) {
            playService.play();
        }
    }

    private void skipToPrevious() {
        if (null != playService) {
            playService.previous();
        }
    }

    private void skipToNext() {
        if (null != playService) {
            playService.next();
        }
    }

    private void showSwipeTipsIfNeeded() {
        // The preference defaults to true, so the hint can appear until a swipe clears it. It
        // never appears twice for this instance.
        if (!PrefsUtils.getBoolean("SWIPE_PLAY_TIPS", true) || tipsShown) {
            return;
        }

        FragmentActivity context = getActivity();
        // The hint is only shown when the host activity is SoundMainActivity.
        if (null == context || !(context instanceof SoundMainActivity)) {
            return;
        }

        if (isResumed()) {
            showSwipeTips();
        } else {
            // onResume时显示
            pendingTips = true;
        }
    }

    private void showSwipeTips() {
        // The flag is set before adding the fragment, so repeated requests cannot add a second
        // hint.
        tipsShown = true;
        SwipePlayTipsFragment fragment =
                findFragment(SwipePlayTipsFragment.class);
        if (null == fragment) {
            fragment = new SwipePlayTipsFragment();
        }
        // Adds the hint only if it is not already added; commitAllowingStateLoss lets the add run
        // even after the state has been saved.
        if (!fragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.fragment, fragment).commitAllowingStateLoss();
        }
    }

    public void onDrawableLoaded(Drawable background) {
        if (null == binding) {
            return;
        }
        View root = binding.getRoot();
        // A null drawable falls back to the black_20p_color resource.
        if (null == background) {
            root.setBackgroundColor(ContextCompat.getColor(getAppContext(), R.color.black_20p_color));
        } else {
            root.setBackground(background);
        }
    }

    public void updateBannerAlpha(int color) {
        if (null == binding) {
            return;
        }
        // Replaces any drawable set by onDrawableLoaded with a plain color.
        binding.getRoot().setBackgroundColor(color);
    }

    private void openPlayActivity() {
        SoundPlayActivity.launch(getActivity());
    }
}
