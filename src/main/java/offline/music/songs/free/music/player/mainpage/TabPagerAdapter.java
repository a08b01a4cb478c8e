/*
 * Backs a FragmentPagerAdapter with a list of TabItems, one page per item, and returns each item's
 * stored fragment for its position.
 */
package offline.music.songs.free.music.player.mainpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<TabItem> items;

    public TabPagerAdapter(FragmentManager fragmentManager, List<TabItem> items) {
        super(fragmentManager);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return items == null ? 0 : items.size();
    }
}
