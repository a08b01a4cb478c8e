/*
 * Binds a fullscreen FrameLayout that includes a nested controller layout and holds a thumbnail
 * image found by id. Invalidation, pending checks and rebinds are each forwarded to the nested
 * FullscreenControllerBinding, which keeps the two bindings in step. This binding has no variables
 * of its own.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import offline.music.songs.free.music.player.R;

public class FullscreenBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FullscreenControllerBinding fullscreenController;
    public final FrameLayout fullscreenContainer;
    public final ImageView thumbImage;
    private long mDirtyFlags = -1;

    static {
        // The included controller layout hangs off slot 0, the root, and its binding is stored in
        // slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_fullscreen_controller"}, new int[]{1}, new int[]{R.layout.layout_fullscreen_controller});
        // The view with id thumb lands in slot 2, so mapBindings needs three slots in total.
        sViewsWithIds.put(R.id.thumb, 2);
    }

    public FullscreenBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves a single local field slot, which pushes this binding's own invalidate-all
        // flag one bit higher, to 2.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.fullscreenController = (FullscreenControllerBinding) bindings[1];
        // Registering the child as contained makes its rebind requests run through this binding's
        // pass.
        setContainedBinding(this.fullscreenController);
        this.fullscreenContainer = (FrameLayout) bindings[0];
        this.fullscreenContainer.setTag(null);
        this.thumbImage = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The nested controller is invalidated as well, so both bindings are rebuilt in the single
        // pass requested next.
        this.fullscreenController.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked outside this object's lock, and pending work in either binding
        // makes the result true.
        if (this.fullscreenController.hasPendingBindings()) {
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
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the controller's pending bindings in this pass, after this binding's own flag has
        // been cleared.
        executeBindingsOn(this.fullscreenController);
    }
}
