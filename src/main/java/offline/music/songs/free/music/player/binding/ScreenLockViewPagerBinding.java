/*
 * Exposes the screen-lock pager and a drag layout from an inflated layout whose root is a
 * RelativeLayout. The constructor maps the two listed ids into slots 1 and 2 of a three-slot array
 * and casts them to fields; the root takes slot 0. No variables exist, so the dirty-flag methods
 * only record whether a rebind is scheduled, and executeBindings just clears that record.
 */
package offline.music.songs.free.music.player.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ui.locker.view.ScreenLockViewPager;

public class ScreenLockViewPagerBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.screen_lock_viewpager, 1);
        sViewsWithIds.put(R.id.rl_drag, 2);
    }

    public final RelativeLayout dragLayout;
    public final RelativeLayout rootLayout;
    public final ScreenLockViewPager viewPager;

    private long mDirtyFlags = -1;

    public ScreenLockViewPagerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two ids. The count must exceed the highest index in
        // sViewsWithIds, which is 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.dragLayout = (RelativeLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager = (ScreenLockViewPager) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock as the writes in invalidateAll and executeBindings,
        // so it always sees a settled value.
        synchronized (this) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
