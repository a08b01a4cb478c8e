/*
 * Holds a FrameLayout root and the RecyclerView inside it, found by R.id.rvSongs. The constructor
 * maps two slots and requests a first rebind; with no variables or includes, later passes only
 * clear the dirty flag.
 */
package offline.music.songs.free.music.player.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import offline.music.songs.free.music.player.R;

public class SongsListBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedIds = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slot 0 is the root, so the one id takes slot 1 and the array needs 2.
        viewIdMap.put(R.id.rvSongs, 1);
    }
    // views
    private final FrameLayout rootContainer;
    public final RecyclerView songsRecyclerView;

    public SongsListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedIds, viewIdMap);
        this.rootContainer = (FrameLayout) bindings[0];
        // The root is located through its layout tag, which is cleared here after assignment.
        this.rootContainer.setTag(null);
        this.songsRecyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        // This is the last step, so the rebind request sees a fully built binding.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * True only while the flag set by invalidateAll has not yet been cleared by executeBindings.
     */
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
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

}
