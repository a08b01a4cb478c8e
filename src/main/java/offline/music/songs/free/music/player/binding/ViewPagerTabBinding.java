/*
 * Gives typed access to a layout's toolbar, SmartTabLayout tab strip and ViewPager under a linear
 * root. mapBindings fills four slots: the root at 0 and the three ids at 1 to 3 in registration
 * order. No data is bound, so the other methods only set, test and clear one dirty flag.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ViewPagerTabBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.toolbar, 1);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.tabLayout, 2);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.viewPager, 3);
    }
    // views
    private final LinearLayout rootLayout;
    /**
     * This is the SmartTabLayout library's view, not the design library TabLayout used elsewhere
     * in this package. The view inflated at tabLayout must be a SmartTabLayout, or the cast of
     * slot 2 throws.
     */
    public final SmartTabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;
    /**
     * Starts at -1 so the binding reads as pending from creation until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ViewPagerTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabLayout = (SmartTabLayout) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the pass's only effect, after which hasPendingBindings returns
        // false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
