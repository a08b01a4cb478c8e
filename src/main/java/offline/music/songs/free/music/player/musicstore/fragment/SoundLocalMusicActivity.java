/*
 * Hosts the local library screen as three tabs in a ViewPager: songs, videos and artists.
 * setupTabs builds the pager and its adapter. restoreSelectedTab then picks the starting tab from
 * the fragment arguments, and later from any bundle passed to onNewBundle. Because
 * restoreSelectedTab reads the adapter's page count, setupTabs must run before it. Opening the
 * screen logs tracking events through FirebaseTracker and AppsFlyerTracker, and each later change
 * of tab logs one more event for that tab.
 */
package offline.music.songs.free.music.player.musicstore.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;

import java.util.ArrayList;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.ViewPagerTabBinding;
import offline.music.songs.free.music.player.mainpage.TabItem;
import offline.music.songs.free.music.player.musicstore.adapter.TabPagerAdapter;
import offline.music.songs.free.music.player.musicstore.presenter.ListVideoPresenterImpl;
import offline.music.songs.free.music.player.musicstore.repository.LocalListVideoRepository;

public class SoundLocalMusicActivity extends BaseFragment<ViewPagerTabBinding>
    implements ViewPager.OnPageChangeListener {

  /**
   * Created in setupTabs and read by restoreSelectedTab to bound the requested tab index, so it is
   * null until the view has been set up.
   */
  private TabPagerAdapter pagerAdapter;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setThemeAware(true);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // This order is required, because restoreSelectedTab dereferences pagerAdapter and would fail
    // if it ran first.
    setupTabs();
    restoreSelectedTab(getArguments());
    // Two event pairs are logged on entry: a total-entry label and the same first-tab label that
    // onPageSelected sends for position 0. The pager starts on position 0, and that first page is
    // not reported through the page-change listener.
    FirebaseTracker.track(getAppContext(),  "本地", "点击入口", "总进入");
    AppsFlyerTracker.trackWithValue(getAppContext(),  "本地", "点击入口", "总进入");
    FirebaseTracker.track(getAppContext(),  "本地", "点击入口", "歌曲");
    AppsFlyerTracker.trackWithValue(getAppContext(),  "本地", "点击入口", "歌曲");
  }

  /**
   * The views and the adapter already exist at this point, so only the selected tab is reapplied
   * from the incoming bundle.
   */
  @Override public void onNewBundle(Bundle bundle) {
    super.onNewBundle(bundle);
    restoreSelectedTab(bundle);
  }

  @Override protected View getPaddingView() {
    return binding.toolbar;
  }

  public void setupTabs() {
    binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        pop();
      }
    });
    LocalListVideoRepository localListVideoRepository = new LocalListVideoRepository();
    ArrayList<TabItem> items = new ArrayList<>();
    // songs tab
    SongsFragment songsFragment = findChildFragment(SongsFragment.class);
    if (songsFragment == null) {
      songsFragment = new SongsFragment();
    }

    // video tab
    SoundVideosFragment videosFragment = findChildFragment(SoundVideosFragment.class);
    if (videosFragment == null) {
      videosFragment = new SoundVideosFragment();
    }
    // The presenter is not kept in a field here; videosFragment is passed to it as its view.
    ListVideoPresenterImpl listTracksPresenter = new ListVideoPresenterImpl(localListVideoRepository,
            videosFragment);

    // artist tab
    SoundArtistFragment artistFragment = findChildFragment(SoundArtistFragment.class);
    if (artistFragment == null) {
      artistFragment = new SoundArtistFragment();
    }

    // The order of these adds fixes the tab positions as 0 songs, 1 videos and 2 artists.
    // onPageSelected and the "music_store_tab_key" argument both rely on these positions.
    items.add(new TabItem(getString(R.string.play_list_tab_local), songsFragment));
    items.add(new TabItem(getString(R.string.local_videos), videosFragment));
    items.add(new TabItem(getString(R.string.play_list_tab_artist), artistFragment));

    pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), items);
    // With three pages, a limit of 2 keeps every page alive from any selection. From page 0 it
    // keeps pages 1 and 2, and from page 1 it keeps one page on each side.
    binding.viewPager.setOffscreenPageLimit(2);
    binding.viewPager.setAdapter(pagerAdapter);
    binding.tabLayout.setViewPager(binding.viewPager);
    binding.viewPager.addOnPageChangeListener(this);
  }

  private void restoreSelectedTab(Bundle bundle) {
    if (bundle == null) {
      return;
    }
    // A missing key returns -1, which fails the range check, so the current page is kept. With
    // three tabs, a value of 3 is ignored as well; only 0, 1 and 2 switch the page.
    int tabPosition = bundle.getInt("music_store_tab_key", -1);
    if (tabPosition >= 0 && tabPosition < pagerAdapter.getCount()) {
      binding.viewPager.setCurrentItem(tabPosition);
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_local_music;
  }

  @Override protected boolean usesStatusBarPadding() {
    return true;
  }

  @Override public void onPageScrolled(int i, float v, int i1) {
    
  }

  /**
   * Each case matches a tab position from setupTabs and sends a tab-specific label to both
   * trackers. A position outside 0 to 2 logs nothing.
   */
  @Override public void onPageSelected(int i) {
    switch (i) {
      case 0:
        FirebaseTracker.track(getAppContext(),  "本地", "点击入口", "歌曲");
        AppsFlyerTracker.trackWithValue(getAppContext(),  "本地", "点击入口", "歌曲");
        break;
      case 1:
        FirebaseTracker.track(getAppContext(),  "本地", "点击入口", "视频");
        AppsFlyerTracker.trackWithValue(getAppContext(),  "本地", "点击入口", "视频");
        break;
      case 2:
        FirebaseTracker.track(getAppContext(),  "本地", "点击入口", "艺术家");
        AppsFlyerTracker.trackWithValue(getAppContext(),  "本地", "点击入口", "艺术家");
        break;
    }
  }

  @Override public void onPageScrollStateChanged(int i) {
  }
}
