/*
 * Gives typed access to a collapsing-header list layout and to the bindings of three included
 * layouts. A title block sits inside the collapsing toolbar, and a loading view and an empty view
 * sit inside a frame. mapBindings fills 16 slots, and slots 3 to 5 hold child binding objects
 * instead of views. Every lifecycle call fans out to those three children in the same order
 * (titleContent, loadingLayout, emptyView) after this binding's own flag is handled.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class PlayListDetailBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;
    static {
        // The includes table is sized to the 16 slots. setIncludes(1, …) puts the title include
        // inside the view at slot 1, the collapsing toolbar, with its binding at slot 3.
        // setIncludes(2, …) puts the loading and empty includes inside slot 2, the frame, at slots
        // 4 and 5.
        includes = new android.databinding.ViewDataBinding.IncludedLayouts(16);
        includes.setIncludes(1, new String[] {"play_list_title_content"},
                new int[] {3},
                new int[] {R.layout.play_list_title_content});
        includes.setIncludes(2, new String[] {"common_loading_layout", "empty_view"},
                new int[] {4, 5},
                new int[] {R.layout.common_loading_layout,
                        R.layout.empty_view});
        // Plain id lookups start at 6, because slots 0 to 5 are taken by the root, the two include
        // hosts and the three included bindings.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.appbar, 6);
        viewsWithIds.put(R.id.backdrop, 7);
        viewsWithIds.put(R.id.backdrop_mock, 8);
        viewsWithIds.put(R.id.toolbar, 9);
        viewsWithIds.put(R.id.play_all, 10);
        viewsWithIds.put(R.id.floating_bar, 11);
        viewsWithIds.put(R.id.floating_download, 12);
        viewsWithIds.put(R.id.iv_favorites, 13);
        viewsWithIds.put(R.id.iv_manager, 14);
        viewsWithIds.put(R.id.recyclerView, 15);
    }
    // views
    public final AppBarLayout appBarLayout;
    public final ImageView backdropImage;
    public final View backdropMockView;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final EmptyViewBinding emptyView;
    public final TextView floatingBarText;
    public final ImageView floatingDownloadImage;
    public final ImageView favoritesImage;
    public final ImageView managerImage;
    public final CommonLoadingBinding loadingLayout;
    public final CoordinatorLayout coordinatorLayout;
    private final FrameLayout frameContainer;
    public final LinearLayout playAllLayout;
    public final RecyclerView recyclerView;
    public final PlaylistCardBinding titleContent;
    public final Toolbar toolbar;
    private long mDirtyFlags = -1L;

    public PlayListDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, includes, viewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[6];
        this.backdropImage = (ImageView) bindings[7];
        this.backdropMockView = (View) bindings[8];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[1];
        // The root and the two include host views are not in viewsWithIds, so mapBindings finds
        // them through their tags. Each has its tag cleared after mapping.
        this.collapsingToolbar.setTag(null);
        this.emptyView = (EmptyViewBinding) bindings[5];
        // Each included binding is registered as contained in this one right after its slot is
        // cast, so it is driven from this binding's passes.
        setContainedBinding(this.emptyView);
        this.floatingBarText = (TextView) bindings[11];
        this.floatingDownloadImage = (ImageView) bindings[12];
        this.favoritesImage = (ImageView) bindings[13];
        this.managerImage = (ImageView) bindings[14];
        this.loadingLayout = (CommonLoadingBinding) bindings[4];
        setContainedBinding(this.loadingLayout);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.frameContainer = (FrameLayout) bindings[2];
        this.frameContainer.setTag(null);
        this.playAllLayout = (LinearLayout) bindings[10];
        this.recyclerView = (RecyclerView) bindings[15];
        this.titleContent = (PlaylistCardBinding) bindings[3];
        setContainedBinding(this.titleContent);
        this.toolbar = (Toolbar) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the bit above the three low bits covered by the local field count of 3 passed
            // to super.
            mDirtyFlags = 0x8L;
        }
        // Children are invalidated before requestRebind, so the scheduled pass finds all of them
        // dirty.
        titleContent.invalidateAll();
        loadingLayout.invalidateAll();
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks the children in the same order that executeBindings runs them, and stops at the
        // first one still pending.
        if (titleContent.hasPendingBindings()) {
            return true;
        }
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Child passes run after this binding's flags are cleared. Since this binding sets nothing
        // on its own views, the pass consists of the three child executions.
        executeBindingsOn(titleContent);
        executeBindingsOn(loadingLayout);
        executeBindingsOn(emptyView);
        // batch finished
    }
}
