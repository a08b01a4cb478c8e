/*
 * Wraps a layout whose root view is itself a RecyclerView, with no child ids to map and no
 * expressions to bind. The root fills the single slot that mapBindings() produces and also serves
 * as the recyclerView field.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

public class RecyclerBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;

    /**
     * No id map is needed: the only view bound is the root in slot 0, so mapBindings() is asked
     * for 1 entry.
     */
    private static final SparseIntArray viewIds = null;

    public final RecyclerView recyclerView;
    private long dirtyFlags = -1L;

    public RecyclerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewIds);
        this.recyclerView = (RecyclerView) bindings[0];
        // The recycler view's plain tag is cleared, then setRootTag() attaches this binding to it
        // as the root.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Marks all bindings dirty.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The flag goes from -1 to 0x1 before the pass is requested, so hasPendingBindings() is
        // true until executeBindings() zeroes it.
        requestRebind();
    }

    // True while a binding is still dirty.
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

    // The layout binds no expressions; the dirty flags are only cleared.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The swap runs under invalidateAll()'s lock, so a later mark is kept.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
