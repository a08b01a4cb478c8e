/*
 * Binds a loading layout: a FrameLayout root with a ProgressBar inside. Unlike most bindings here,
 * the root is public, as loadingView. The constructor marks the binding dirty and requests a
 * rebind, and executeBindings resets the flag.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/common_loading_layout.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class CommonLoadingBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.progress_bar, 1);
    }

    /**
     * Taken from slot 0, and its tag is cleared in the constructor.
     */
    public final FrameLayout loadingView;
    public final ProgressBar progressBar;
    private long dirtyFlags = -1L;

    public CommonLoadingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and progress_bar at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.loadingView = (FrameLayout) bindings[0];
        this.loadingView.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Requests a pass that ends in executeBindings, which sets the flag written just above
        // back to zero.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
