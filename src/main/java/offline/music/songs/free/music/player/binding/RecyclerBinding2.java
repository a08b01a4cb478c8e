/*
 * Binds a layout whose only view is its root RecyclerView. With both lookup tables null,
 * mapBindings fills a single slot, and the rebind cycle just sets and clears one dirty bit.
 */
package offline.music.songs.free.music.player.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

public class RecyclerBinding2 extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedIds = null;
    /**
     * Null because no view is looked up by id; the root is found through its layout tag.
     */
    private static final SparseIntArray viewIdMap = null;
    // views
    public final RecyclerView recyclerView;

    public RecyclerBinding2(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedIds, viewIdMap);
        this.recyclerView = (RecyclerView) bindings[0];
        // Clears the layout tag used to locate the root; setRootTag then stores this binding on
        // the same view.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
     * No variables exist, so every id is rejected.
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
