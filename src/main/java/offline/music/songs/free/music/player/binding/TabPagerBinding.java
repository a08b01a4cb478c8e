/*
 * Binds a LinearLayout root that holds a SmartTabLayout and a ViewPager, found by id in slots 1
 * and 2. The constructor fills three slots, registers the binding on the root and asks for a
 * rebind. Since nothing is bound to data, executeBindings only clears the flag.
 */
package offline.music.songs.free.music.player.binding;

import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import offline.music.songs.free.music.player.R;

public class TabPagerBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedIds = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The tab strip and the pager take slots 1 and 2 after the root at 0, which gives the 3
        // below.
        viewIdMap.put(R.id.tab_layout, 1);
        viewIdMap.put(R.id.view_pager, 2);
    }
    // views
    private final LinearLayout rootLayout;
    public final SmartTabLayout tabLayout;
    public final ViewPager viewPager;

    public TabPagerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedIds, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The cast needs R.id.tab_layout to be a SmartTabLayout in the layout; any other type
        // throws ClassCastException here.
        this.tabLayout = (SmartTabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, as no field slots are reserved.
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, as the layout declares no variables.
     */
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
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

}
