/*
 * Binds a layout that contains two included layouts plus a toolbar and a list, and exposes each as
 * a final field. The included layouts get their own binding objects, which this one registers as
 * contained bindings and then drives: invalidation, pending checks and execution all pass on to
 * both of them. This binding binds nothing itself, so its flag only tracks whether a pass is owed.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import offline.music.songs.free.music.player.R;

public class FamilyBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = new IncludedLayouts(5);

    private static final SparseIntArray viewIds;

    static {
        // Declares that the view in slot 0, the root, includes two layouts whose bindings go to
        // slots 1 and 2. Together with the ids at slots 3 and 4, this fills the 5 slots declared
        // above.
        includes.setIncludes(0, new String[]{"common_loading_layout", "empty_view"}, new int[]{1, 2}, new int[]{R.layout.common_loading_layout, R.layout.empty_view});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 3);
        viewIds.put(R.id.family_recycler, 4);
    }

    public final EmptyViewBinding emptyView;
    public final RecyclerView familyRecycler;
    public final CommonLoadingBinding loadingLayout;
    private final ConstraintLayout rootLayout;
    public final Toolbar toolbar;
    private long dirtyFlags = -1L;

    public FamilyBinding(DataBindingComponent bindingComponent, View root) {
        // Passes a local field count of 2, where the bindings in this package without included
        // layouts pass 0.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
        this.emptyView = (EmptyViewBinding) bindings[2];
        // Links the included binding to this one as its container.
        setContainedBinding(this.emptyView);
        this.familyRecycler = (RecyclerView) bindings[4];
        this.loadingLayout = (CommonLoadingBinding) bindings[1];
        setContainedBinding(this.loadingLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[3];
        setRootTag(root);
        // invalidateAll() calls into loadingLayout and emptyView, so it must run after both fields are
        // assigned.
        invalidateAll();
    }

    // Marks this binding and the included layouts dirty.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Stores 0x4 here, not the 0x1 used by bindings without includes. hasPendingBindings()
            // only tests for nonzero, so any set bit means a pass is owed.
            dirtyFlags = 0x4L;
        }
        loadingLayout.invalidateAll();
        emptyView.invalidateAll();
        requestRebind();
    }

    // True while this binding or an included layout is still dirty.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The included bindings are asked outside this binding's lock, so their own locks are
        // never held together with it.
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

    // No own expressions: clears the dirty flags, then runs the included layouts.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The included layouts run in the same order invalidateAll() marks them.
        executeBindingsOn(loadingLayout);
        executeBindingsOn(emptyView);
    }
}
