/*
 * Binds a shared list layout under a FrameLayout root: a RecyclerView, an empty-state
 * LinearLayout, rescan and download buttons, and a second download button. The fields are filled
 * once in the constructor from six mapped slots. The remaining methods only track the single dirty
 * bit.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/common_recycler.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class CommonRecyclerBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
        // dl_button at slot 2 and empty_dl_button at slot 5 are separate views, read into dlButton
        // and emptyDlButton.
        sViewsWithIds.put(R.id.dl_button, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
        sViewsWithIds.put(R.id.rescan_button, 4);
        sViewsWithIds.put(R.id.empty_dl_button, 5);
    }

    public final TextView dlButton;
    public final TextView emptyDlButton;
    public final LinearLayout emptyView;
    public final RecyclerView recyclerView;
    public final TextView rescanButton;
    private final FrameLayout mboundView0;
    private long dirtyFlags = -1L;

    public CommonRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five ids at 1 to 5. The fields below are assigned in
        // name order, not slot order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.dlButton = (TextView) bindings[2];
        this.emptyDlButton = (TextView) bindings[5];
        this.emptyView = (LinearLayout) bindings[3];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.rescanButton = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Also called from the constructor, so every new instance starts with a rebind requested.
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
        // Returns false for every field, so a property change on an observable never schedules a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
