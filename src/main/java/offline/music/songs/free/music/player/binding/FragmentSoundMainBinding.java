/*
 * Holds typed references for a CoordinatorLayout screen with an AppBarLayout holding a Toolbar, a
 * search bar and a TabLayout, plus a ViewPager and a floating action button of the app's own
 * SoundCustomFloatingActionButton class. One mapBindings call fills seven slots. Nothing is bound
 * and nothing is included, so the flag methods only handle one dirty bit, and a rebind does
 * nothing but reset it.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.widget.SoundCustomFloatingActionButton;

/**
 * Typed references for layout/fragment_sound_main.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class FragmentSoundMainBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots run from app_bar_layout at 1 to fab_action at 6, with the root at slot 0.
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.search_bar, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.fab_action, 6);
    }

    public final AppBarLayout appBarLayout;
    public final SoundCustomFloatingActionButton fabAction;
    public final LinearLayout searchBar;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;
    private final CoordinatorLayout mboundView0;
    /**
     * All bits set at start, so pending bindings are reported until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public FragmentSoundMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of 7 equals the root plus the six ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[1];
        // The view at fab_action must be a SoundCustomFloatingActionButton, or this cast throws
        // ClassCastException.
        this.fabAction = (SoundCustomFloatingActionButton) bindings[6];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        this.searchBar = (LinearLayout) bindings[3];
        this.tabLayout = (TabLayout) bindings[4];
        this.toolbar = (Toolbar) bindings[2];
        this.viewPager = (ViewPager) bindings[5];
        setRootTag(root);
        // Schedules the first rebind after all fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false; no observed field exists that could request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
