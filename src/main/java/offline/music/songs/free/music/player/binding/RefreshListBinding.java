/*
 * Holds a root frame with a RecyclerRefreshLayout around a nested RecyclerView, plus empty and
 * loading overlays that are bound as child bindings. The root FrameLayout at slot 0 carries both
 * includes, with empty_view in slot 1 and common_loading_layout in slot 2. The refresh layout and
 * the list come by id in slots 3 and 4. Every step of the rebind cycle handles the empty child
 * before the loading child, in the order they are listed in includedIds.
 */
package offline.music.songs.free.music.player.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.raldeza.music.uikit.widget.pickerview.refresh.RecyclerRefreshLayout;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.widget.SoundNestedRecyclerView;

public class RefreshListBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedIds = new android.databinding.ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The order of the names matches the slot order: empty_view binds to slot 1 and
        // common_loading_layout to slot 2.
        includedIds.setIncludes(0, new String[] {"empty_view", "common_loading_layout"}, new int[] {1, 2}, new int[] {R.layout.empty_view, R.layout.common_loading_layout});
        viewIdMap.put(R.id.refresh_layout, 3);
        viewIdMap.put(R.id.online_recyclerView, 4);
    }
    // views
    public final EmptyViewBinding emptyView;
    public final CommonLoadingBinding loadingLayout;
    private final FrameLayout rootContainer;
    public final SoundNestedRecyclerView onlineRecyclerView;
    public final RecyclerRefreshLayout refreshLayout;

    public RefreshListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two field slots are reserved, so invalidateAll marks bit 2, 0x4.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedIds, viewIdMap);
        this.emptyView = (EmptyViewBinding) bindings[1];
        setContainedBinding(this.emptyView);
        this.loadingLayout = (CommonLoadingBinding) bindings[2];
        setContainedBinding(this.loadingLayout);
        this.rootContainer = (FrameLayout) bindings[0];
        this.rootContainer.setTag(null);
        // R.id.online_recyclerView must be a SoundNestedRecyclerView for this cast to succeed.
        this.onlineRecyclerView = (SoundNestedRecyclerView) bindings[4];
        this.refreshLayout = (RecyclerRefreshLayout) bindings[3];
        setRootTag(root);
        // The child fields are set above, which invalidateAll needs because it calls both
        // children.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x4L;
        }
        emptyView.invalidateAll();
        loadingLayout.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending bindings makes this binding report pending too.
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        if (loadingLayout.hasPendingBindings()) {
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
        // The children run their bindings now, empty before loading.
        executeBindingsOn(emptyView);
        executeBindingsOn(loadingLayout);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

}
