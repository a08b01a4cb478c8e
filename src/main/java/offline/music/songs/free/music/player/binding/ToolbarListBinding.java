/*
 * Holds a toolbar over a frame that stacks a RecyclerView with loading and empty overlays. The
 * root LinearLayout is slot 0, and the inner FrameLayout in slot 1 holds both includes as child
 * bindings in slots 2 and 3. The toolbar and the list come by id in slots 4 and 5. Each step of
 * the rebind cycle also reaches the two children, loading first and then empty.
 */
package offline.music.songs.free.music.player.binding;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import offline.music.songs.free.music.player.R;

public class ToolbarListBinding extends android.databinding.ViewDataBinding  {

    /**
     * Sized to the six binding slots.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedIds = new android.databinding.ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The includes are registered on slot 1, the inner FrameLayout, and their bindings fill
        // slots 2 and 3.
        includedIds.setIncludes(1, new String[] {"common_loading_layout", "empty_view"}, new int[] {2, 3}, new int[] {R.layout.common_loading_layout, R.layout.empty_view});
        viewIdMap.put(R.id.toolbar, 4);
        viewIdMap.put(R.id.recyclerView, 5);
    }
    // views
    public final EmptyViewBinding emptyView;
    public final CommonLoadingBinding loadingLayout;
    private final LinearLayout linearContainer;
    private final FrameLayout frameContainer;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public ToolbarListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Reserves two field slots, so the binding's own flag in invalidateAll is bit 2, 0x4.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedIds, viewIdMap);
        this.emptyView = (EmptyViewBinding) bindings[3];
        setContainedBinding(this.emptyView);
        this.loadingLayout = (CommonLoadingBinding) bindings[2];
        // Each child is linked to this binding, so its rebind requests come through here.
        setContainedBinding(this.loadingLayout);
        this.linearContainer = (LinearLayout) bindings[0];
        this.linearContainer.setTag(null);
        this.frameContainer = (FrameLayout) bindings[1];
        this.frameContainer.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.toolbar = (Toolbar) bindings[4];
        setRootTag(root);
        // Needs both child fields set above, because invalidateAll forwards to them.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x4L;
        }
        loadingLayout.invalidateAll();
        emptyView.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Each child is asked in turn only when this binding has no pending flag of its own.
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (emptyView.hasPendingBindings()) {
            return true;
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
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The child bindings are executed right away in this pass, loading before empty.
        executeBindingsOn(loadingLayout);
        executeBindingsOn(emptyView);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

}
