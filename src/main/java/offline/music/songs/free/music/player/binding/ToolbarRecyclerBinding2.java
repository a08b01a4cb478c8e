/*
 * Holds a LinearLayout root with a toolbar frame, a Toolbar, an add ImageButton and a
 * RecyclerView, each found by id. The constructor maps five slots, assigns the fields, stores
 * itself on the root and requests a rebind. No variables, includes or observed fields exist, so
 * the rebind cycle only sets, tests and clears a single dirty bit.
 */
package offline.music.songs.free.music.player.binding;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import offline.music.songs.free.music.player.R;

public class ToolbarRecyclerBinding2 extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedIds = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The frame, toolbar, button and list take slots 1 to 4 after the root at 0, so the array
        // has 5.
        viewIdMap.put(R.id.toolbar_layout, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.iv_add, 3);
        viewIdMap.put(R.id.recyclerView, 4);
    }
    // views
    public final ImageButton addButton;
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final FrameLayout toolbarLayout;

    public ToolbarRecyclerBinding2(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero field slots are reserved, which is why the flag bit is 0x1.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedIds, viewIdMap);
        // Bound from R.id.iv_add; the cast requires an ImageButton there.
        this.addButton = (ImageButton) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is found through its layout tag, which is cleared after assignment.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.toolbar = (Toolbar) bindings[2];
        this.toolbarLayout = (FrameLayout) bindings[1];
        setRootTag(root);
        // Requested last, so every field exists before the first rebind.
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
            // Cleared under the lock shared with invalidateAll and hasPendingBindings; no view is
            // updated in this pass.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

}
