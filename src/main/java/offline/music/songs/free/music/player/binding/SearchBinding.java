/*
 * Binds a search screen inside a FrameLayout. It holds a toolbar area with back, clear and search
 * buttons and a text field; a title row with a count and a play-all button; a RecyclerView of
 * songs; and two included layouts for the loading and empty states. The two included bindings are
 * kept in step with this one. invalidateAll, hasPendingBindings and executeBindings each handle
 * this binding's own dirty flag first, then visit loadingView, then emptyView.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class SearchBinding extends ViewDataBinding {
    /**
     * Twelve slots: the root, two included bindings and nine views found by id.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(12);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EmptyViewBinding emptyView;
    public final ImageButton backButton;
    public final ImageView playAllButton;
    public final CommonLoadingBinding loadingView;
    public final RecyclerView songsRecycler;
    public final EditText searchEdit;
    public final ImageView searchItemButton;
    public final RelativeLayout searchToolbarLayout;
    public final LinearLayout titleLayout;
    public final TextView countText;
    public final ImageView editCloseButton;
    public final FrameLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        // Both included layouts hang off the root, slot 0. common_loading_layout's binding goes
        // into slot 1 and empty_view's into slot 2, with the arrays pairing up by position.
        sIncludes.setIncludes(0, new String[]{"common_loading_layout", "empty_view"}, new int[]{1, 2}, new int[]{R.layout.common_loading_layout, R.layout.empty_view});
        // Ids start at 3 because slots 0 to 2 are taken by the root and the two includes.
        sViewsWithIds.put(R.id.search_toolbar_layout, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.search_et, 5);
        sViewsWithIds.put(R.id.edit_close, 6);
        sViewsWithIds.put(R.id.search_item_btn, 7);
        // The view with id title fills slot 8 and is cast to LinearLayout for titleLayout.
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.tv_count, 9);
        sViewsWithIds.put(R.id.iv_play_all, 10);
        sViewsWithIds.put(R.id.rvSongs, 11);
    }

    public SearchBinding(DataBindingComponent bindingComponent, View root) {
        // Two local field slots are reserved, one bit each, so the invalidate-all flag becomes 4
        // in invalidateAll.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.editCloseButton = (ImageView) bindings[6];
        this.emptyView = (EmptyViewBinding) bindings[2];
        // Each included binding is registered as contained right after it is read, so its rebind
        // requests go through this binding.
        setContainedBinding(this.emptyView);
        this.backButton = (ImageButton) bindings[4];
        this.playAllButton = (ImageView) bindings[10];
        this.loadingView = (CommonLoadingBinding) bindings[1];
        setContainedBinding(this.loadingView);
        this.songsRecycler = (RecyclerView) bindings[11];
        this.searchEdit = (EditText) bindings[5];
        this.searchItemButton = (ImageView) bindings[7];
        this.searchToolbarLayout = (RelativeLayout) bindings[3];
        this.titleLayout = (LinearLayout) bindings[8];
        this.countText = (TextView) bindings[9];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is bit 2, placed above bits 0 and 1, which match the two local field slots.
            this.mDirtyFlags = 4;
        }
        this.loadingView.invalidateAll();
        this.emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true at the first included binding with pending work, so emptyView is asked only
        // when loadingView has none.
        if (this.loadingView.hasPendingBindings()) {
            return true;
        }
        if (this.emptyView.hasPendingBindings()) {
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
        // The included bindings are rebound in the same order in which they are invalidated.
        executeBindingsOn(this.loadingView);
        executeBindingsOn(this.emptyView);
    }
}
