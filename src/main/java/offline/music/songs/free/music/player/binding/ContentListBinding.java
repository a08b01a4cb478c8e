/*
 * Wraps a frame that stacks a loading overlay, an empty-state view and a RecyclerView. The root
 * FrameLayout in slot 0 carries both includes, which are bound as child bindings in slots 1 and 2,
 * while the RecyclerView comes from viewIdMap in slot 3. Invalidation, pending checks and
 * rebinding pass through to the two children in a fixed order: loading first, then empty.
 */
package offline.music.songs.free.music.player.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import offline.music.songs.free.music.player.R;

public class ContentListBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedIds = new android.databinding.ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Both includes hang off slot 0, the root itself. Their bindings land in slots 1 and 2 and
        // the RecyclerView takes slot 3, which gives the 4 slots below.
        includedIds.setIncludes(0, new String[] {"common_loading_layout", "empty_view"}, new int[] {1, 2}, new int[] {R.layout.common_loading_layout, R.layout.empty_view});
        viewIdMap.put(R.id.recyclerView, 3);
    }
    // views
    public final EmptyViewBinding emptyView;
    public final CommonLoadingBinding loadingLayout;
    private final FrameLayout container;
    public final RecyclerView recyclerView;

    public ContentListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two field slots are reserved here, so invalidateAll uses bit 2 (0x4) as this binding's
        // own flag.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedIds, viewIdMap);
        this.emptyView = (EmptyViewBinding) bindings[2];
        setContainedBinding(this.emptyView);
        this.loadingLayout = (CommonLoadingBinding) bindings[1];
        setContainedBinding(this.loadingLayout);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        // This runs after both child fields are set, because it calls invalidateAll on them.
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
        // Pending work in either child counts as pending for this binding.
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
        // Nothing of this binding's own is bound; each pass only executes the children's bindings.
        executeBindingsOn(loadingLayout);
        executeBindingsOn(emptyView);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

}
