/*
 * Gives typed access to the toolbar, list, switch and container of an inflated layout by mapping
 * its four views that have ids once, in the constructor. The layout carries no bound expressions,
 * so the rest of the class only tracks, through one flag word, whether a rebind is owed.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import offline.music.songs.free.music.player.R;

public class AutoPlayBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;

    /**
     * Slot numbers for each id in the array from mapBindings(). With the root in slot 0 the array
     * holds 5 entries. For example, sc_auto becomes bindings[4], which is the autoSwitch field.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.recyclerView, 2);
        viewIds.put(R.id.auto, 3);
        viewIds.put(R.id.sc_auto, 4);
    }

    public final LinearLayout autoLayout;
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final SwitchCompat autoSwitch;
    public final Toolbar toolbar;
    /**
     * Holds -1 until the constructor's invalidateAll() sets it to 0x1. executeBindings() later
     * resets it to 0, after which hasPendingBindings() returns false.
     */
    private long dirtyFlags = -1L;

    public AutoPlayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
        this.autoLayout = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.autoSwitch = (SwitchCompat) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    // Marks all bindings dirty.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules a binding pass through the library. The flag is set first, so
        // hasPendingBindings() reports true until that pass clears it.
        requestRebind();
    }

    // True while a binding is still dirty.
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
        return false;
    }

    // The layout binds no expressions; the dirty flags are only cleared.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The read and clear share invalidateAll()'s lock.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
