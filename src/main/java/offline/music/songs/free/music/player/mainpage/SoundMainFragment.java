/*
 * Hosts the main screen: a four-page ViewPager with tabs, under a collapsing app bar that holds a
 * search bar, plus a floating action button (FAB). initTabs reuses child fragments that are
 * already attached, or creates new ones. It builds the adapter and starts on page 1.
 * onPageSelected then drives the video flags, FAB visibility and analytics as the user changes
 * pages, and remembers the previous page in lastPage. The FAB shows a download/like action or a
 * gift box depending on AppSettings.isDownloadEnabled. A loaded LoadState only marks it for
 * refresh through pendingRefresh, and the refresh runs when this fragment becomes visible again or
 * when a page that shows the FAB is selected. An intent given to newInstance can choose the
 * starting page once views and tabs exist.
 */
package offline.music.songs.free.music.player.mainpage;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.FragmentSoundMainBinding;
import offline.music.songs.free.music.player.event.BaseItem;
import offline.music.songs.free.music.player.event.LoadState;
import offline.music.songs.free.music.player.event.NamedCount;
import offline.music.songs.free.music.player.like.adapter.TabPagerAdapter;
import offline.music.songs.free.music.player.mainpage.listener.ToggleListener;
import offline.music.songs.free.music.player.musicstore.fragment.SoundPlayListFragment;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.subscriptions.SoundSubscriptionsFragment;
import offline.music.songs.free.music.player.ui.listvideo.ListVideoCategoryModelImpl;
import offline.music.songs.free.music.player.ui.listvideo.ListVideoCategoryPresenter;
import offline.music.songs.free.music.player.ui.listvideo.SoundListVideoParentFragment;
import offline.music.songs.free.music.player.ui.listvideo.autoplay.ListVideoPlayerManager;
import offline.music.songs.free.music.player.ui.listvideo.state.ListVideoFlags;
import offline.music.songs.free.music.player.ui.onlinemusic.fragment.SoundOnlineMusicFragment;
import offline.music.songs.free.music.player.ui.onlinemusic.playlist.OnlineMusicPresenter;
import offline.music.songs.free.music.player.ui.search.fragment.SoundSearchActivity;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.data.AppSettings;
import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;

public class SoundMainFragment extends BaseFragment<FragmentSoundMainBinding> implements ViewPager.OnPageChangeListener, ToggleListener {

    /**
     * Set by a loaded LoadState and cleared by refreshIfPending, which then posts one FAB refresh.
     */
    private boolean pendingRefresh;

    private boolean pendingResume = false;

    /**
     * 上次显示的页面
     */
    private double lastPage = -1;

    /**
     * Null until initTabs runs, so onEvent(NamedCount) checks it, and handleIntent depends on
     * initTabs having run first.
     */
    private TabPagerAdapter pagerAdapter;
    private SoundPlayListFragment playListFragment;
    /**
     * Kept so onHiddenChanged can tell whether the video page's fragment exists before posting
     * visibility flags for it.
     */
    private SoundListVideoParentFragment videoFragment;

    /**
     * Stores the intent in the arguments under "FRAGMENT_INTENT". onViewCreated later passes those
     * arguments to onLazyInitView, which hands the intent to handleIntent.
     */
    public static SoundMainFragment newInstance(Intent intent) {
        SoundMainFragment fragment = new SoundMainFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("FRAGMENT_INTENT", intent);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setReturning() {
        this.pendingResume = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initTabs must create pagerAdapter before onLazyInitView, because
        // handleIntent reads pagerAdapter.getCount() to range-check the requested page.
        initViews();
        initTabs();
        onLazyInitView(getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingResume) {
            pendingResume = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && AppSettings.shouldShowQuitRecommend()) {
            EventBusManager.getInstance().postEvent(new BaseItem());
        }

        // lastPage starts at -1, so before any page change the current child receives
        // setUserVisibleHint(!hidden). Once page 2 was the last selected, visibility goes to the
        // video page as a ListVideoFlags event instead.
        if (lastPage != 2) {
            pagerAdapter.getItem(binding.viewPager.getCurrentItem()).setUserVisibleHint(!hidden);
        } else {
            if (null != videoFragment) {
                EventBusManager.getInstance().postEvent(new ListVideoFlags(!hidden, false));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the page listener added in initTabs and the tab listeners that
        // setupWithViewPager registered.
        binding.viewPager.clearOnPageChangeListeners();
        binding.tabLayout.clearOnTabSelectedListeners();
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sound_main;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any result with request code 1010 opens the create-playlist login dialog, whatever the
        // resultCode or data.
        if (requestCode == 1010) {
            DialogHelper.showCreatePlaylistLoginDialog(getActivity());
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The bundle here is the arguments bundle passed from onViewCreated, not saved state. It
        // is null when the fragment was built without newInstance.
        if (null != savedInstanceState) {
            handleIntent(savedInstanceState.getParcelable("FRAGMENT_INTENT"));
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        refreshIfPending();
    }

    @Override
    public void onFragmentVisible(me.yokeyword.fragmentation.ISupportFragment fragment) {
        super.onFragmentVisible(fragment);
        // Compares simple class names, so any visible fragment of that class posts the plain
        // string event "EVENT_OTHER_SHOW".
        if (fragment.getClass().getSimpleName().equals(SoundSubscriptionsFragment.class.getSimpleName())) {
            EventBusManager.getInstance().postEvent("EVENT_OTHER_SHOW");
        }
    }

    @Subscribe
    public void onEvent(NamedCount item) {
        // Selects page 0 when the adapter has two pages and page 1 when it has three. Any other
        // count leaves the current page unchanged.
        if (TextUtils.equals(item.name, "CUSTOM_MUSIC_CHANGED") && null != pagerAdapter) {
            if (pagerAdapter.getCount() == 2) {
                binding.viewPager.setCurrentItem(0);
            } else if (pagerAdapter.getCount() == 3) {
                binding.viewPager.setCurrentItem(1);
            }
        }
    }

    @Subscribe
    public void onEvent(LoadState event) {
        // A loaded event only defers the FAB refresh. Any other event, null included, refreshes
        // the FAB on a later pass of the UI loop via post, unless the fragment is detached.
        if (null != event && event.getLoaded()) {
            // 推迟到页面再次可见时刷新
            pendingRefresh = true;
        } else if (!isDetached()) {
            binding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    refreshGiftButton();
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 重新回到本地页
        if (position == 0) {
            // Only page 0 triggers the first-enter guide and the library analytics event.
            if (null != playListFragment) {
                playListFragment.showFirstEnterGuide();
            }
            FirebaseTracker.track(getAppContext(), "My Library\u9875\u8fdb\u5165", "\u70b9\u51fb\u5165\u53e3", "My Library\u9875\u8fdb\u5165");
        }
        // These checks read lastPage before it is overwritten below. For example, moving from 2 to
        // 1 sends the restart action, stops and resets the list video player, posts
        // ListVideoFlags(false, true) and then shows the FAB.
        if (lastPage == 2 && position != lastPage) {
            // 重新播放上次播放的视频
            PlayService.sendActionToService(getAppContext(), "online.oflline.music.player.local.player.ACTION_MEDIA_RESTART_LIST_VIDEO");
        }
        if (position != 2) {
            ListVideoPlayerManager.getInstance().stopAndReset();
            if (lastPage == 2) {
                EventBusManager.getInstance().postEvent(new ListVideoFlags(false, true));
            }
        } else {
            EventBusManager.getInstance().postEvent(new ListVideoFlags(true, true));
            FirebaseTracker.track(getAppContext(), "Short_Video", "String", "Slide_into_shortvideo");
            AppsFlyerTracker.trackWithValue(getAppContext(), "Short_Video", "String", "Slide_into_shortvideo");
        }

        // Must stay after the checks above so they compare against the previous page. The first
        // selection after initTabs sees -1.
        lastPage = position;
        // FAB rule by page: hidden on 0 and 3; on 2 shown only when downloads are enabled; shown
        // on any other page. Every branch that shows the FAB also flushes a deferred refresh.
        if (position == 0 || position == 3) {
            binding.fabAction.hide();
        } else if (position == 2) {
            if (AppSettings.isDownloadEnabled()) {
                binding.fabAction.show();
                refreshIfPending();
            } else {
                binding.fabAction.hide();
            }
        } else {
            binding.fabAction.show();
            refreshIfPending();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onToggled(boolean collapsed) {
        // Called by the online fragment, which registers this fragment in initTabs. Collapsed
        // shows the FAB and expanded hides it, calling show or hide only when the state differs.
        if (collapsed) {
            if (!binding.fabAction.isShown()) {
                binding.fabAction.show();
            }
        } else {
            if (binding.fabAction.isShown()) {
                binding.fabAction.hide();
            }
        }
    }

    private void handleIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        // 重置ViewPager至指定页面
        int tabIndex = intent.getIntExtra("main_tab_key", -1);
        // A missing extra gives -1, and both that and an index at or past the page count leave the
        // page unchanged. A valid index overrides the default page set in initTabs.
        if (tabIndex >= 0 && tabIndex < pagerAdapter.getCount()) {
            binding.viewPager.setCurrentItem(tabIndex);
        }
        // notification logger
        String warpMark = intent.getStringExtra("come_from_notification");
        // The notification analytics event is sent only when the extra is present and non-empty.
        if (!TextUtils.isEmpty(warpMark)) {
            FirebaseTracker.track(getAppContext(), "\u63a8\u9001\u901a\u77e5\u70b9\u51fb", "\u70b9\u51fb\u5165\u53e3", warpMark);
        }
    }

    private void initTabs() {
        ArrayList<TabItem> tabs = new ArrayList<>();

        // After recreation, findChildFragment reuses the child fragment already attached, so each tab
        // keeps a single instance.
        videoFragment = findChildFragment(SoundListVideoParentFragment.class);
        if (null == videoFragment) {
            videoFragment = SoundListVideoParentFragment.newInstance();
        }

        // Created for its effect on the video fragment; the instance itself is not kept here.
        new ListVideoCategoryPresenter(videoFragment,
                new ListVideoCategoryModelImpl(getActivity()));

        // Online
        SoundOnlineMusicFragment onlineFragment = findChildFragment(SoundOnlineMusicFragment.class);
        if (null == onlineFragment) {
            onlineFragment = SoundOnlineMusicFragment.newInstance();
        }
        // Reused or new, the online fragment always gets this fragment as its toggle listener and
        // a fresh OnlineMusicPresenter.
        onlineFragment.setToggleListener(this);
        onlineFragment.accept(new OnlineMusicPresenter(getAppContext(), onlineFragment));

        playListFragment = findChildFragment(SoundPlayListFragment.class);
        if (null == playListFragment) {
            playListFragment = new SoundPlayListFragment();
        }

        NavigationFragment me = findChildFragment(NavigationFragment.class);
        if(me==null){
            me = new NavigationFragment();
        }
        // Insertion order fixes the page indices used throughout this class: 0 playlist fragment,
        // 1 online, 2 video, 3 navigation. The last two titles are empty, so those tabs show only
        // icons.
        tabs.add(new TabItem(getString(R.string.title_music_store), R.drawable.ic_local_tab_selector, playListFragment));
        tabs.add(new TabItem(getString(R.string.title_online_music), R.drawable.ic_online_tab_selector, onlineFragment));
        tabs.add(new TabItem("", R.drawable.ic_short_video_tab_selector, videoFragment));
        tabs.add(new TabItem("", R.drawable.ic_menu_tab_selector, me));
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabs);
        // A limit of 3 across four pages keeps every page alive, since no page is more than three
        // positions from another.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager recreates the tabs from the adapter, so the icons are applied
        // afterwards by index, in the same order as the tabs list.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // 默认走Online
        binding.viewPager.setCurrentItem(1);
        // Registered after setCurrentItem(1), so the initial selection does not reach
        // onPageSelected and lastPage stays -1.
        binding.viewPager.addOnPageChangeListener(this);
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (null != tab) {
                tab.setIcon(tabs.get(i).iconRes);
            }
        }
    }

    private void initViews() {
        // A tap records that main-page search was used, logs an analytics event and opens
        // SoundSearchActivity through start.
        binding.searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsUtils.putBoolean("MAIN_PAGE_SEARCH_USED", true);
                FirebaseTracker.track(getAppContext(),
                        "\u641c\u7d22", "\u70b9\u51fb\u5165\u53e3", "\u4e3b\u9875\u641c\u7d22\u6309\u94ae");
                start(new SoundSearchActivity());
            }
        });
        // Applies the FAB icon, tint and click action once when the views are first set up.
        refreshGiftButton();

        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // 折叠比例: 0 展开, 1 完全折叠
                    float fraction = Math.abs(offset * 1.0f) / appBarLayout.getTotalScrollRange();
                    // Worked example: an offset of -150 with a total scroll range of 300 gives a
                    // fraction of 0.5, so the toolbar's top padding becomes half the status bar
                    // height and the search bar's alpha becomes 0.5.
                    binding.toolbar.setPadding(0, (int) (DisplayUtils.getStatusBarHeight() * fraction), 0, 0);
                    binding.searchBar.setAlpha(1.0f - fraction);
                }
            }
        });
    }

    /**
     * Does nothing without a context. The click listener re-reads isDownloadEnabled at tap time,
     * so a tap follows the current setting even if the icon has not been refreshed yet.
     */
    private void refreshGiftButton() {
        if (getContext() == null) {
            return;
        }

        if (AppSettings.isDownloadEnabled()) {
            binding.fabAction.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_down_large));
            binding.fabAction.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.down_blue)));
        } else {
            binding.fabAction.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_gift));
            binding.fabAction.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorPrimary)));
        }
        binding.fabAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppSettings.isDownloadEnabled()) {
                    AppNavigator.openLikePage(getActivity());
                    FirebaseTracker.track(getAppContext(), "\u793c\u7269\u76d2\u559c\u6b22\u6309\u94ae", "\u70b9\u51fb\u5165\u53e3",
                            "\u793c\u7269\u76d2\u559c\u6b22\u6309\u94ae\u70b9\u51fb\u6b21\u6570");
                } else {
                    openGiftBox();
                }
            }
        });
    }

    /**
     * The recommend fragment opens only when the host is SoundMainActivity, but the analytics
     * event is sent in every case.
     */
    private void openGiftBox() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SoundMainActivity) {
            ((SoundMainActivity) activity).showRecommendFragment();
        }
        FirebaseTracker.track(getAppContext(), "\u4e3b\u9875\u793c\u7269\u76d2", "\u70b9\u51fb\u5165\u53e3", "\u4e3b\u9875\u793c\u7269\u76d2");
    }

    /**
     * The flag is cleared before posting, so several calls after one LoadState post at most one
     * refresh. If the fragment is detached, the flag is still cleared and the refresh is dropped.
     */
    private void refreshIfPending() {
        if (pendingRefresh) {
            pendingRefresh = false;
            if (!isDetached()) {
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        refreshGiftButton();
                    }
                });
            }
        }
    }
}
