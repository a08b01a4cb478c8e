/*
 * Holds the views of a list screen with a play-all row, a floating bar, and a RecyclerView over
 * loading and empty overlays. The root LinearLayout is slot 0, and the FrameLayout in slot 1 holds
 * the two includes as child bindings in slots 2 and 3. The other four views come by id in slots 4
 * to 7. The rebind cycle tracks one dirty bit and forwards every step to the loading and empty
 * child bindings.
 */
package offline.music.songs.free.music.player.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class PlayAllBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedIds = new android.databinding.ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The includes sit inside the slot-1 FrameLayout, not the root, so slot 1 is the key;
        // their bindings take slots 2 and 3.
        includedIds.setIncludes(1, new String[] {"common_loading_layout", "empty_view"}, new int[] {2, 3}, new int[] {R.layout.common_loading_layout, R.layout.empty_view});
        viewIdMap.put(R.id.play_all, 4);
        viewIdMap.put(R.id.floating_bar, 5);
        viewIdMap.put(R.id.floating_download, 6);
        viewIdMap.put(R.id.recyclerView, 7);
    }
    // views
    public final EmptyViewBinding emptyView;
    /**
     * Bound from R.id.floating_bar. The field is typed TextView, so the cast in the constructor
     * fails if that id names another kind of view.
     */
    public final TextView floatingBarText;
    public final ImageView floatingDownloadIcon;
    public final CommonLoadingBinding loadingLayout;
    private final LinearLayout linearContainer;
    private final FrameLayout frameContainer;
    public final LinearLayout playAllButton;
    public final RecyclerView recyclerView;

    public PlayAllBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two field slots are reserved, which matches the 0x4 flag bit used by invalidateAll.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedIds, viewIdMap);
        this.emptyView = (EmptyViewBinding) bindings[3];
        setContainedBinding(this.emptyView);
        this.floatingBarText = (TextView) bindings[5];
        this.floatingDownloadIcon = (ImageView) bindings[6];
        this.loadingLayout = (CommonLoadingBinding) bindings[2];
        setContainedBinding(this.loadingLayout);
        this.linearContainer = (LinearLayout) bindings[0];
        // Both containers are located by layout tag rather than by id, and that tag is cleared
        // once they are assigned.
        this.linearContainer.setTag(null);
        this.frameContainer = (FrameLayout) bindings[1];
        this.frameContainer.setTag(null);
        this.playAllButton = (LinearLayout) bindings[4];
        this.recyclerView = (RecyclerView) bindings[7];
        setRootTag(root);
        // Every child field is assigned above, which invalidateAll needs because it calls
        // loadingLayout and emptyView.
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
        // The children are asked only after the binding's own flag is found to be zero; either
        // child with pending work makes the answer true.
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
            // The flag is read and zeroed in one locked block, so an invalidateAll on another
            // thread cannot run between the two steps.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(loadingLayout);
        executeBindingsOn(emptyView);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

}
