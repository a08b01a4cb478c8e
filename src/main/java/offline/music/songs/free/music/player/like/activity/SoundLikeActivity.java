/*
 * Hosts three pages of liked content (music, short video and subscriptions) in a ViewPager with
 * tabs, and opens a per-tab search screen from the search button. setupViews builds the tab list
 * and adapter in onViewCreated, and it must run before selectEnterPage because that method
 * bounds-checks against pagerAdapter. The starting tab comes from the "extra_download_enter_page"
 * argument on creation, and again from each new bundle delivered to the existing instance. Page
 * selections are reported to FirebaseTracker. The search button maps the current page index to a
 * search fragment class, which is started only when an instance of that class is not already
 * added.
 */
package offline.music.songs.free.music.player.like.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.log.Logger;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.MainTabBinding;
import offline.music.songs.free.music.player.like.adapter.TabPagerAdapter;
import offline.music.songs.free.music.player.like.fragment.SoundLikedMusicFragment;
import offline.music.songs.free.music.player.like.fragment.SoundLikedShortVideoSearchFragment;
import offline.music.songs.free.music.player.like.fragment.SoundLikedShortVideoFragment;
import offline.music.songs.free.music.player.like.fragment.SoundLikedSubscriptionFragment;
import offline.music.songs.free.music.player.like.fragment.SoundLikedSubscriptionSearchFragment;
import offline.music.songs.free.music.player.like.fragment.SoundMusicSearchActivity;
import offline.music.songs.free.music.player.mainpage.TabItem;

public class SoundLikeActivity extends BaseFragment<MainTabBinding> implements ViewPager.OnPageChangeListener, View.OnClickListener {

  /**
   * Built once in setupViews; selectEnterPage reads its count to reject out-of-range indices.
   */
  private TabPagerAdapter pagerAdapter;

  @Override protected int getLayoutId() {
    return R.layout.activity_sound_like;
  }

  @Override protected boolean usesStatusBarPadding() {
    return true;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setThemeAware(true);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupViews();
    selectEnterPage(getArguments());
  }

  /**
   * Called when this instance is reused with new arguments, so the requested tab is switched
   * without rebuilding the pager.
   */
  @Override public void onNewBundle(Bundle newBundleData) {
    super.onNewBundle(newBundleData);
    selectEnterPage(newBundleData);
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.search_item_btn) {
      openSearch();
    }
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  /**
   * Maps the page index to a fixed tracking label: 0 and 1 each get their own label, and any other
   * index, including 2, gets the third. The event name and action are the same for every page.
   */
  @Override public void onPageSelected(int pos) {
    String label = null;
    if (pos == 0) {
      label = "已下载音乐";
    } else if (pos == 1) {
      label = "已下载短视频";
    } else {
      label = "已下载订阅";
    }
    FirebaseTracker.track(getAppContext(), "下载中心分类使用", "点击入口", label);
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  @Override protected View getPaddingView() {
    return binding.toolbarLayout;
  }

  private void selectEnterPage(Bundle bundle) {
    if (bundle == null) {
      return;
    }
    // getInt yields 0 when the key is absent, so a bundle without it selects the first tab. With
    // three tabs only 0 to 2 pass the check below; for example, 3 or -1 leaves the current tab
    // unchanged.
    int ep = bundle.getInt("extra_download_enter_page");
    if (ep < 0 || ep >= pagerAdapter.getCount()) {
      return;
    }

    binding.viewPager.setCurrentItem(ep);
  }

  private void setupViews() {
    binding.searchButton.setOnClickListener(this);

    ArrayList<TabItem> items = new ArrayList<>();
    // Each page first looks up an existing child fragment of its class and creates a new one only
    // when none is found, so instances already held by the child fragment manager are reused.
    SoundLikedMusicFragment likedMusicFragment = findChildFragment(SoundLikedMusicFragment.class);
    if (likedMusicFragment == null) {
      likedMusicFragment = new SoundLikedMusicFragment();
    }
    SoundLikedShortVideoFragment shortVideoFragment = findChildFragment(SoundLikedShortVideoFragment.class);
    if (shortVideoFragment == null) {
      shortVideoFragment = new SoundLikedShortVideoFragment();
    }
    SoundLikedSubscriptionFragment likedSubscriptionFragment = findChildFragment(SoundLikedSubscriptionFragment.class);
    if (likedSubscriptionFragment == null) {
      likedSubscriptionFragment = new SoundLikedSubscriptionFragment();
    }

    // Insertion order sets the tab indices that onPageSelected, selectEnterPage and openSearch
    // rely on: 0 is music, 1 is short video and 2 is subscriptions.
    items.add(new TabItem(getString(R.string.download_tab_music), likedMusicFragment));
    items.add(new TabItem(getString(R.string.download_tab_short_video), shortVideoFragment));
    items.add(new TabItem(getString(R.string.download_tab_subscriptions),
        likedSubscriptionFragment));

    pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), items);
    // A limit of 3 with only three pages keeps every page alive while switching tabs.
    binding.viewPager.setOffscreenPageLimit(3);
    binding.viewPager.setAdapter(pagerAdapter);
    binding.tabLayout.setupWithViewPager(binding.viewPager);
    binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
    binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        pop();
      }
    });

    binding.viewPager.addOnPageChangeListener(this);
  }

  private void openSearch() {
    // Indices outside 0 to 2 leave cls null, and startSearchFragment then does nothing.
    int pos = binding.viewPager.getCurrentItem();
    Class cls = null;
    if (pos == 0) {
      cls = SoundMusicSearchActivity.class;
    } else if (pos == 1) {
      cls = SoundLikedShortVideoSearchFragment.class;
    } else if (pos == 2) {
      cls = SoundLikedSubscriptionSearchFragment.class;
    }

    startSearchFragment(cls);
  }

  private void startSearchFragment(Class cls) {
    if (cls == null) {
      return;
    }

    try {
      // If an instance of this class is already added, nothing is started, so repeated taps do not
      // open a second search screen; a found but unadded instance is started again.
      SupportFragment foundFragment = (SupportFragment) findFragment(cls);
      if (foundFragment != null && foundFragment.isAdded()) {
        return;
      }
      if (foundFragment == null) {
        // Reflective creation needs a no-argument constructor; any failure here, including the
        // cast, is caught below and only logged.
        foundFragment = (SupportFragment) cls.newInstance();
      }
      // Reuses an existing instance instead of stacking a new one
      start(foundFragment, 1);
    } catch (Exception e) {
      Logger.debug("TAG", e.toString());
    }
  }
}
