/*
 * Binds a layout with a tab bar, a pager and two included layouts, and exposes each as a final
 * field. The included layouts are declared empty view first, so their slots and every later step
 * follow that order: mapping, invalidation, pending checks and execution. This binding binds
 * nothing of its own, and its flag only records that a pass is owed until executeBindings() clears
 * it.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import offline.music.songs.free.music.player.R;

public class VideosBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = new IncludedLayouts(5);

    private static final SparseIntArray viewIds;

    static {
        // Here empty_view comes first, so it takes slot 1 and the loading layout takes slot 2, the
        // reverse of the other bindings with these includes. The tab and pager ids then fill slots
        // 3 and 4.
        includes.setIncludes(0, new String[]{"empty_view", "common_loading_layout"}, new int[]{1, 2}, new int[]{R.layout.empty_view, R.layout.common_loading_layout});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.videos_tab, 3);
        viewIds.put(R.id.videos_pager, 4);
    }

    public final EmptyViewBinding emptyView;
    public final CommonLoadingBinding loadingLayout;
    private final ConstraintLayout rootLayout;
    public final ViewPager pager;
    public final TabLayout tabLayout;
    private long dirtyFlags = -1L;

    public VideosBinding(DataBindingComponent bindingComponent, View root) {
        // Passes a local field count of 2, while the bindings here without included layouts pass
        // 0.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
        // The assignments must follow the include order above: bindings[1] holds the empty view's
        // binding and bindings[2] the loading one, or the casts fail.
        this.emptyView = (EmptyViewBinding) bindings[1];
        setContainedBinding(this.emptyView);
        this.loadingLayout = (CommonLoadingBinding) bindings[2];
        setContainedBinding(this.loadingLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pager = (ViewPager) bindings[4];
        this.tabLayout = (TabLayout) bindings[3];
        setRootTag(root);
        // invalidateAll() calls into emptyView and loadingLayout, so it must follow their assignment.
        invalidateAll();
    }

    // Marks this binding and the included layouts dirty.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 marks a pending pass. executeBindings() zeroes it, while each included binding
            // keeps its own flag.
            dirtyFlags = 0x4L;
        }
        emptyView.invalidateAll();
        loadingLayout.invalidateAll();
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
        // Consulted outside the lock, empty view first, in the same order invalidateAll() uses.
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

    // No own expressions: clears the dirty flags, then runs the included layouts.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // This order matches invalidateAll(): the empty view first, then loading.
        executeBindingsOn(emptyView);
        executeBindingsOn(loadingLayout);
    }
}
