/*
 * Supplies a FragmentPagerAdapter with pages from a fragment list and tab titles from a parallel
 * string list. The page count follows the fragment list, so a titles list, when given, needs at
 * least as many entries.
 */
package offline.music.songs.free.music.player.ui.alarm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class AlarmPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public AlarmPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles list gives every page an empty title instead of throwing.
        return titles == null ? "" : titles.get(position);
    }
}
