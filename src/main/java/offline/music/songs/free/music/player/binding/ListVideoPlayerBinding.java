/*
 * Gives typed access to a layout whose root frame holds an included controller layout, a player
 * container and a thumbnail image. The static block declares the include, so mapBindings places
 * the controller's own binding object in slot 1 instead of a view. That child binding is kept in
 * step with this one: invalidateAll, hasPendingBindings and executeBindings each pass the call on
 * to it after handling this binding's own flag.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import offline.music.songs.free.music.player.R;

public class ListVideoPlayerBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;
    static {
        // The IncludedLayouts table is sized to the 4 binding slots. setIncludes(0, …) says the
        // include sits inside slot 0, the root, and puts its binding at slot 1, which is why the
        // ids below start at 2.
        includes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(0, new String[] {"layout_list_video_fullscreen_controller"},
                new int[] {1},
                new int[] {R.layout.layout_list_video_fullscreen_controller});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.list_video_player_container, 2);
        viewsWithIds.put(R.id.thumb, 3);
    }
    // views
    public final LayoutListVideoFullscreenControllerBinding listVideoController;
    public final FrameLayout playerContainer;
    private final FrameLayout rootLayout;
    public final ImageView thumbImage;
    private long mDirtyFlags = -1L;

    public ListVideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.listVideoController = (LayoutListVideoFullscreenControllerBinding) bindings[1];
        // Registers the controller binding as contained in this one, so it is driven from this
        // binding's passes.
        setContainedBinding(this.listVideoController);
        this.playerContainer = (FrameLayout) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thumbImage = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the bit just above the one local field bit reserved by the count of 1 passed
            // to super.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated before this binding requests its rebind, so the scheduled pass
        // finds it dirty.
        listVideoController.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (listVideoController.hasPendingBindings()) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the controller's pending bindings inside this binding's pass, so one parent pass
        // also refreshes the included layout.
        executeBindingsOn(listVideoController);
        // batch finished
    }
}
