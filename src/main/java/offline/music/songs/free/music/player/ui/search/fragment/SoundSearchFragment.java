/*
 * Shows search results in two pager tabs, songs first and then playlists, and passes the shared
 * search presenter to both child fragments. setPresenter must be called before the view is
 * created, or setupTabs returns early and no tabs are built. Child fragments already known to the
 * fragment manager are reused instead of being created again.
 */
package offline.music.songs.free.music.player.ui.search.fragment;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.TabPagerBinding;
import offline.music.songs.free.music.player.mainpage.TabItem;
import offline.music.songs.free.music.player.ui.search.SearchFactory;
import offline.music.songs.free.music.player.ui.search.adapter.SearchPagerAdapter;
import offline.music.songs.free.music.player.ui.search.presenter.SearchInputContract;

public class SoundSearchFragment extends BaseFragment<TabPagerBinding> {

    private SearchInputContract.Presenter presenter;

    public SoundSearchFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // YouTube forces this view visible at creation; for SoundCloud, visibility is left to the
        // host's onSearch.
        if (presenter != null && presenter.getSearchType() == SearchFactory.SearchType.YOUTUBE) {
            view.setVisibility(View.VISIBLE);
        }
        setupTabs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sound_search;
    }

    public void setPresenter(SearchInputContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void setupTabs() {
        if (presenter == null) {
            return;
        }

        ArrayList<TabItem> tabItemList = new ArrayList<>();
        // An existing child fragment is reused so that a restored instance keeps its state and is
        // not duplicated.
        SearchMusicFragment musicFragment = findFragment(SearchMusicFragment.class);
        if (musicFragment == null) {
            musicFragment = new SearchMusicFragment();
        }
        musicFragment.accept(presenter);

        SearchPlayListFragment playListFragment = findFragment(SearchPlayListFragment.class);
        if (playListFragment == null) {
            playListFragment = new SearchPlayListFragment();
        }
        playListFragment.accept(presenter);

        // Tab order follows list order, so songs come at index 0 and playlists at index 1.
        tabItemList.add(new TabItem(getString(R.string.play_list_tab_local), musicFragment));
        tabItemList.add(new TabItem(getString(R.string.play_list_text), playListFragment));

        SearchPagerAdapter adapter = new SearchPagerAdapter(getChildFragmentManager(), tabItemList);
        binding.viewPager.setAdapter(adapter);
        // The tab strip is bound only after the pager has its adapter, so it can read the tab
        // titles.
        binding.tabLayout.setViewPager(binding.viewPager);
    }
}
