/*
 * Feeds a fragment pager from a list of TabItem entries, taking each page's fragment and title
 * from the entry at that position.
 */
package offline.music.songs.free.music.player.like.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import offline.music.songs.free.music.player.mainpage.TabItem;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<TabItem> tabs;

    public TabPagerAdapter(FragmentManager fm, List<TabItem> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // No null check here, but a null list yields zero pages, so the pager never asks for one.
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than throwing.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs == null ? "" : tabs.get(position).title;
    }
}
