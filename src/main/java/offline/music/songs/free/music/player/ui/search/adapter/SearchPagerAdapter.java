/*
 * Supplies search tabs to a ViewPager from a list of TabItem, each carrying a page fragment and
 * its title.
 */
package offline.music.songs.free.music.player.ui.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import offline.music.songs.free.music.player.mainpage.TabItem;

public class SearchPagerAdapter extends FragmentPagerAdapter {

    private List<TabItem> fragments;

    public SearchPagerAdapter(FragmentManager fm, List<TabItem> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).fragment;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager never asks getItem for a position.
        // getPageTitle applies the same guard and returns an empty string.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments == null ? "" : fragments.get(position).title;
    }
}
