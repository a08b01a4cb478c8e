/*
 * Gives callers references to a screen made of a toolbar, a RecyclerView and three included
 * layouts (import, loading and empty). Those layouts get their own bindings. mapBindings builds
 * the included bindings into slots 1 to 3 and puts the toolbar and list into slots 4 and 5. The
 * constructor registers each included binding as contained. The parent keeps its children in step:
 * invalidateAll and hasPendingBindings reach all three, and executeBindings runs them in a fixed
 * order after clearing its own flags.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import offline.music.songs.free.music.player.R;

public class SubscriptionsBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The size 6 matches the array length passed to mapBindings in the constructor.
        sIncludes = new IncludedLayouts(6);
        // included layouts occupy binding indices 1 to 3 under the root at index 0
        sIncludes.setIncludes(0, new String[]{
                "subscriptions_import_layout", "common_loading_layout", "empty_view"},
                new int[]{1, 2, 3},
                new int[]{R.layout.subscriptions_import_layout,
                        R.layout.common_loading_layout,
                        R.layout.empty_view});
        // Slots 4 and 5 follow the three slots taken by the includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.list_video_recycler, 5);
    }

  
    public final RecyclerView listVideoRecycler;

    public final CommonLoadingBinding commonLoadingLayout;
    private final ConstraintLayout rootLayout;

    public final SubscriptionsImportBinding subscriptionsImportLayout;
    public final EmptyViewBinding emptyView;
    public final Toolbar toolbar;
    /**
     * Starts with all bits set, so it is pending from construction.
     */
    private long dirtyFlags = -1L;

    public SubscriptionsBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 given to the base is this binding's count of local fields, while the other
        // bindings in this document pass 0.
        super(bindingComponent, root, 3);
        // Slots 1 to 3 hold binding objects for the included layouts rather than views, which is
        // why they are cast to binding types below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.emptyView = (EmptyViewBinding) bindings[3];
        // Registers the included binding as contained, so its rebind requests go through this
        // binding; executeBindings runs it via executeBindingsOn.
        setContainedBinding(this.emptyView);
        this.listVideoRecycler = (RecyclerView) bindings[5];
        this.commonLoadingLayout = (CommonLoadingBinding) bindings[2];
        setContainedBinding(this.commonLoadingLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the plain tag on the ConstraintLayout root before setRootTag stores this binding
        // on it.
        this.rootLayout.setTag(null);
        this.subscriptionsImportLayout = (SubscriptionsImportBinding) bindings[1];
        setContainedBinding(this.subscriptionsImportLayout);
        this.toolbar = (Toolbar) bindings[4];
        setRootTag(root);
        // Must follow the assignments above, because invalidateAll dereferences all three included
        // bindings; calling it earlier would throw NullPointerException.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is 1 << 3, setting bit 3 and leaving bits 0 to 2 clear. Any non-zero value
                // still counts as pending.
                dirtyFlags = 0x8L;
        }
        // Invalidates each included binding too, so the whole tree is marked for rebinding before
        // requestRebind.
        this.subscriptionsImportLayout.invalidateAll();
        this.commonLoadingLayout.invalidateAll();
        this.emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending if any included binding still has work, even when this
        // binding's own flags are 0.
        if (subscriptionsImportLayout.hasPendingBindings()) {
            return true;
        }
        if (commonLoadingLayout.hasPendingBindings()) {
            return true;
        }
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is turned down.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every observed-field change reported to this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the lock before the children run, so a new invalidation
        // during their work sets fresh flags.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs import, then loading, then empty.
        executeBindingsOn(subscriptionsImportLayout);
        executeBindingsOn(commonLoadingLayout);
        executeBindingsOn(emptyView);
    }
}
