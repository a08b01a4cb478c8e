/*
 * Hosts one tab per video category. startLoading asks the presenter to load while the pager and
 * tabs stay invisible. The presenter answers through showCategories, which builds a
 * SoundListVideoFragment with its own model and ListVideoPresenter per category and wires up the
 * pager and tabs. The first VideosLoadedEvent reveals them and hides the progress bar.
 * ListVideoFlags events mark the current tab visible. accept must supply the presenter before
 * onViewCreated, since startLoading uses it unchecked. On destroy, the presenter is paused and the
 * shared player is stopped and cleared.
 */
package offline.music.songs.free.music.player.ui.listvideo;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.VideosBinding;
import offline.music.songs.free.music.player.ui.listvideo.adapter.ListVideoPagerAdapter;
import offline.music.songs.free.music.player.ui.listvideo.autoplay.ListVideoPlayerManager;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideoCategory;
import offline.music.songs.free.music.player.ui.listvideo.state.ListVideoFlags;
import offline.music.songs.free.music.player.ui.listvideo.state.VideosLoadedEvent;
import offline.music.songs.free.music.player.utils.ListUtils;
import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;

public class SoundListVideoParentFragment extends BaseFragment<VideosBinding> implements ViewPager.OnPageChangeListener,
        ListVideoContract.View2 {

    /**
     * Ensures the pager and tabs are revealed only on the first VideosLoadedEvent.
     */
    private boolean videosLoaded;

    private ListVideoContract.Presenter presenter;
    /**
     * Parallel to tabFragments: title i belongs to fragment i, and the adapter receives both
     * lists.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();
    private ListVideoPagerAdapter pagerAdapter;
    private List<ListVideoCategory> categories;

    public static SoundListVideoParentFragment newInstance() {
        return new SoundListVideoParentFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_listvideo_parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startLoading();
    }

    private void startLoading() {
        presenter.play();
        binding.pager.setVisibility(View.INVISIBLE);
        binding.tabLayout.setVisibility(View.INVISIBLE);
        // Only configures the error view; showEmptyState decides when it appears.
        initErrorView();
    }

    protected void initErrorView() {
        binding.emptyView.addMusicButton.setText(R.string.common_reload);
        binding.emptyView.emptyImage.setBackground(null);
        binding.emptyView.emptyImage.setImageResource(R.mipmap.img_network_error);
        binding.emptyView.emptyText.setText(R.string.load_error_try_later);
        binding.emptyView.emptyHint.setVisibility(View.GONE);
        // Reload hides the error view and asks the presenter to load again.
        binding.emptyView.addMusicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEmptyState(false);
                presenter.play();
            }
        });
    }

    private void setupTabs() {
        for (ListVideoCategory cat : this.categories) {
            tabTitles.add(cat.getTitle());
            ListVideoModelImpl model = new ListVideoModelImpl(getActivity());
            SoundListVideoFragment fragment = SoundListVideoFragment.newInstance(cat);
            new ListVideoPresenter(fragment, model);
            tabFragments.add(fragment);
        }
        // More than 4 categories make the tabs scrollable, so 5 scroll and 4 stay fixed.
        binding.tabLayout.setTabMode(this.categories.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        // The tabs are bound to the pager before the adapter is set.
        binding.tabLayout.setupWithViewPager(binding.pager);

        pagerAdapter = new ListVideoPagerAdapter(getChildFragmentManager(), tabFragments, tabTitles);
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.addOnPageChangeListener(this);
        // The pager does not report the initially shown page to a newly added listener, so page 0
        // is tracked by hand.
        onPageSelected(0);
    }

    @Subscribe
    public void onVideosOk(VideosLoadedEvent e) {
        if (!videosLoaded) {
            videosLoaded = true;
            binding.pager.setVisibility(View.VISIBLE);
            binding.tabLayout.setVisibility(View.VISIBLE);
            setLoading(false);
        }
    }

    @Subscribe
    public void onEvent(ListVideoFlags flags) {
        // The event may arrive before the view or categories exist, and each guard drops it in
        // that case.
        if (null == binding) {
            return;
        }
        if (null == binding.pager) {
            return;
        }
        if (ListUtils.isEmpty(categories)) {
            return;
        }
        // Only an enabled flag acts, marking the fragment of the current tab as visible to the
        // user.
        if (flags.getEnabled()) {
            pagerAdapter.getItem(binding.pager.getCurrentItem()).setUserVisibleHint(true);
        }
    }

    @Override
    public void accept(ListVideoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCategories(List<ListVideoCategory> categories) {
        // Each call runs setupTabs, which appends to the title and fragment lists.
        this.categories = categories;
        setupTabs();
    }

    @Override
    public void showEmptyState(boolean visible) {
        binding.emptyView.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoading(boolean visible) {
        binding.loadingLayout.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // The presenter may be unset if accept was never called. The shared player is stopped and
        // its current item cleared whether or not it was.
        super.onDestroy();
        if (null != presenter) {
            presenter.pause();
        }
        ListVideoPlayerManager.getInstance().stopAndReset();
        ListVideoPlayerManager.getInstance().clearCurrent();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Also called from setupTabs; the guard covers a call before categories arrive.
        if (ListUtils.isEmpty(categories)) {
            return;
        }
        // The selected category's title is reported to both trackers under the same event name.
        String catName = categories.get(position).getTitle();
        FirebaseTracker.track(SoundMusicApplication.getInstance(), "短视频分类", "点击入口", catName);
        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "短视频分类", "点击入口", catName);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
