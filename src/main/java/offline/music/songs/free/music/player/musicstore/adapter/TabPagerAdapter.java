/*
 * Feeds pages from a list of TabItem entries, giving each page the fragment and title stored at
 * the same index.
 */
package offline.music.songs.free.music.player.musicstore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import offline.music.songs.free.music.player.mainpage.TabItem;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private List<TabItem> tabs;

    public TabPagerAdapter(FragmentManager fm, List<TabItem> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the fragment already held by the TabItem instead of building a new one.
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        // A null tab list yields zero pages.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
