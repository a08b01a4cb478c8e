/*
 * Binds a layout holding a refresh container with a list and a text view, plus two included
 * layouts whose bindings become fields of this one. The constructor maps all of them in one pass
 * and registers the included bindings as contained ones. From then on, invalidation, pending
 * checks and execution are each passed on to those included bindings, loading first and then
 * empty. This binding binds nothing of its own, so its flag only records that a pass is owed.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldeza.music.uikit.widget.pickerview.refresh.RecyclerRefreshLayout;

import offline.music.songs.free.music.player.R;

public class VideoListBinding extends ViewDataBinding {

    /**
     * Sized 6 to match the mapBindings() count: the root in slot 0, the two layouts the root
     * includes in slots 1 and 2, and the three ids in slots 3 to 5.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(6);

    private static final SparseIntArray viewIds;

    static {
        includes.setIncludes(0, new String[]{"common_loading_layout", "empty_view"}, new int[]{1, 2}, new int[]{R.layout.common_loading_layout, R.layout.empty_view});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.list_video_refresh_layout, 3);
        viewIds.put(R.id.list_video_recycler, 4);
        viewIds.put(R.id.list_video_refresh_txt, 5);
    }

    public final EmptyViewBinding emptyView;
    public final RecyclerView recyclerView;
    public final RecyclerRefreshLayout refreshLayout;
    public final TextView refreshTxt;
    public final CommonLoadingBinding loadingLayout;
    private final FrameLayout rootLayout;
    private long dirtyFlags = -1L;

    public VideoListBinding(DataBindingComponent bindingComponent, View root) {
        // Passes a local field count of 2, where the bindings here without included layouts pass
        // 0.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIds);
        this.emptyView = (EmptyViewBinding) bindings[2];
        setContainedBinding(this.emptyView);
        this.recyclerView = (RecyclerView) bindings[4];
        // The refresh container has its own type from a UI kit library, and this cast needs the
        // view at slot 3 to be of that type.
        this.refreshLayout = (RecyclerRefreshLayout) bindings[3];
        this.refreshTxt = (TextView) bindings[5];
        this.loadingLayout = (CommonLoadingBinding) bindings[1];
        setContainedBinding(this.loadingLayout);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll() dereferences both included bindings, so it must come after those fields are set.
        invalidateAll();
    }

    // Marks this binding and the included layouts dirty.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Stores 0x4. executeBindings() zeroes it, while the included bindings keep their own
            // flags.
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
        // Checked after this binding's lock is released. The first included binding that reports
        // pending work ends the search early.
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
        // The included layouts run in the order invalidateAll() marks them: loading first, then empty.
        executeBindingsOn(loadingLayout);
        executeBindingsOn(emptyView);
    }
}
