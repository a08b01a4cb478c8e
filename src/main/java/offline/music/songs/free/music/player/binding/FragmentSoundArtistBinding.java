/*
 * Holds typed references for a FrameLayout screen with a RecyclerView, a ProgressBar and an
 * included empty-search layout that has its own binding. The constructor maps all four slots in
 * one pass and links the included binding as a child. invalidateAll, hasPendingBindings and
 * executeBindings each handle this binding's single dirty bit first and then forward to that
 * child. Nothing is bound here, so any view changes during a rebind come from the child binding.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/fragment_sound_artist.xml.
 * No variables are bound, so executeBindings only clears the dirty flags and runs the included layouts.
 */
public class FragmentSoundArtistBinding extends ViewDataBinding {

    /**
     * Sized for four slots; the include recorded below sits under slot 0, the root, and takes slot
     * 1 with the empty_search_view layout.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[]{"empty_search_view"}, new int[]{1}, new int[]{R.layout.empty_search_view});
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
    }

    public final EmptySearchViewBinding emptyLayout;
    public final ProgressBar loadingView;
    public final RecyclerView recyclerView;
    private final FrameLayout mboundView0;
    private long dirtyFlags = -1L;

    public FragmentSoundArtistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 4 gives slot 0 to the root, slot 1 to the included binding, slot 2 to the
        // RecyclerView and slot 3 to the ProgressBar.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.emptyLayout = (EmptySearchViewBinding) bindings[1];
        // Links the included binding to this one as its container, so the child is treated as part
        // of this binding.
        setContainedBinding(this.emptyLayout);
        this.loadingView = (ProgressBar) bindings[3];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The child is invalidated as well, so a full rebind also refreshes the included layout.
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
        // Pending work in the included layout counts as pending here, even when this binding's own
        // flags are clear.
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
        // Runs after this binding's flags are reset, so the included layout's bindings execute
        // within the same pass.
        executeBindingsOn(emptyLayout);
    }
}
