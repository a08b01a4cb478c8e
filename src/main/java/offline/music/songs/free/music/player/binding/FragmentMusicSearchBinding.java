/*
 * Wraps the fragment_music_search layout, which contains a content LinearLayout, a RecyclerView
 * and two included layouts that become child bindings. sIncludes tells mapBindings to build a
 * CommonLoadingBinding at slot 1 and an EmptySearchViewBinding at slot 2 instead of plain views.
 * The constructor registers both children as contained bindings. invalidateAll, hasPendingBindings
 * and executeBindings forward to the children after handling this binding's own flags, so one call
 * on the parent covers all three bindings.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/fragment_music_search.xml.
 * No variables are bound, so executeBindings only clears the dirty flags and runs the included layouts.
 */
public class FragmentMusicSearchBinding extends ViewDataBinding {

    /**
     * Sized 5 to match the binding array. It marks which slots hold nested bindings.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // For includes under the root (slot 0), common_loading_layout goes to slot 1 and
        // empty_search_view to slot 2, each paired with the layout id that mapBindings uses to
        // create its binding.
        sIncludes.setIncludes(0, new String[]{"common_loading_layout", "empty_search_view"}, new int[]{1, 2}, new int[]{R.layout.common_loading_layout, R.layout.empty_search_view});
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public final LinearLayout contentLayout;
    public final EmptySearchViewBinding emptyLayout;
    public final CommonLoadingBinding loadingLayout;
    public final RecyclerView recyclerView;
    private final FrameLayout mboundView0;
    private long dirtyFlags = -1L;

    public FragmentMusicSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 5: root, the two include slots and the two mapped ids at slots 3 and 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.contentLayout = (LinearLayout) bindings[3];
        this.emptyLayout = (EmptySearchViewBinding) bindings[2];
        // Registers the child as contained by this binding, so the parent handles the child's
        // rebind requests.
        setContainedBinding(this.emptyLayout);
        this.loadingLayout = (CommonLoadingBinding) bindings[1];
        setContainedBinding(this.loadingLayout);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Children are invalidated along with the parent, so the requested pass refreshes all
        // three bindings.
        loadingLayout.invalidateAll();
        emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or either child is dirty. The loading child is checked before
        // the empty child.
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (emptyLayout.hasPendingBindings()) {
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
            dirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings in turn, the loading child first
        // and then the empty child, after this binding's flags are cleared.
        executeBindingsOn(loadingLayout);
        executeBindingsOn(emptyLayout);
    }
}
