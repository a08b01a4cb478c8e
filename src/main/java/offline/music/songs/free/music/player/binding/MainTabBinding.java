/*
 * Maps a CoordinatorLayout into fields: a toolbar frame, a toolbar, a search button, a tab strip
 * and a ViewPager. The views are found through the id-to-slot table filled in the static block.
 * With no variables or observables, invalidateAll and executeBindings only set and reset a single
 * dirty flag. The constructor leaves the binding dirty, so the first scheduled pass runs once and
 * does nothing else.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import offline.music.songs.free.music.player.R;

public class MainTabBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final CoordinatorLayout coordinatorRoot;
    public final ImageButton searchButton;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final FrameLayout toolbarLayout;
    public final ViewPager viewPager;
    private long mDirtyFlags = -1;

    static {
        // Slots follow the order of these puts, 1 to 5, leaving 0 for the root, so mapBindings is
        // asked for six.
        sViewsWithIds.put(R.id.toolbar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.search_item_btn, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }

    public MainTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.coordinatorRoot = (CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        // The search_item_btn view in slot 3 must be an ImageButton for this cast to succeed.
        this.searchButton = (ImageButton) bindings[3];
        this.tabLayout = (TabLayout) bindings[4];
        this.toolbar = (Toolbar) bindings[2];
        this.toolbarLayout = (FrameLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag this binding uses. hasPendingBindings reports true until
            // executeBindings resets the flag to 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no field change is ever acted on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
