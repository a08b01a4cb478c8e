/*
 * Serves a list of pre-built views to a ViewPager and uses each view itself as its page key, so
 * isViewFromObject is a plain identity check. The views are kept in the list, removed from and
 * re-added to the container as pages come and go.
 */
package offline.music.songs.free.music.player.ui.locker.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the lock screen, given as ready views.
 */
public class LockPagerAdapter extends PagerAdapter {

    private final List<View> views = new ArrayList<>();

    /**
     * The given list is copied, so later changes to the caller's list do not reach the pager. A
     * null list clears all pages.
     */
    public void setViews(List<View> views) {
        this.views.clear();
        if (views != null) {
            this.views.addAll(views);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The views are reused, so a view already attached to this container is not added a second
        // time.
        if (view.getParent() != container) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view leaves the container but stays in the list, so it can be shown again later.
        container.removeView((View) object);
    }
}
