/*
 * Holds the view binding for a layout whose only mapped view is its ConstraintLayout root. The
 * constructor maps the tree once, keeps the root, and calls invalidateAll, which sets dirtyFlags
 * and asks for a rebind. executeBindings later resets the flag, after which hasPendingBindings
 * reports false.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.support.constraint.ConstraintLayout;

/**
 * Typed references for layout/activity_splash_ad.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class ActivitySplashAdBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Both tables are null because the layout has no include tags and no id-bearing views to map,
     * so mapBindings fills just slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout mboundView0;
    private long dirtyFlags = -1L;

    public ActivitySplashAdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 1 sizes the returned array, and slot 0 holds the root view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
