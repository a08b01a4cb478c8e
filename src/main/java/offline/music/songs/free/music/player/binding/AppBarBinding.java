/*
 * Binds a coordinator-based screen whose views include three included layouts and two lazily
 * inflated stubs. The constructor maps fifteen slots, keeps the bindings of the included layouts
 * as child bindings, and wraps the two ViewStubs in ViewStubProxy objects before it requests the
 * first rebind. invalidateAll, hasPendingBindings and executeBindings each forward to the three
 * child bindings. executeBindings also reaches any stub that has been inflated, so one rebind of
 * this object refreshes the whole tree.
 */
package offline.music.songs.free.music.player.binding;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import offline.music.songs.free.music.player.R;

public class AppBarBinding extends android.databinding.ViewDataBinding  {

    /**
     * Sized to the 15 binding slots; includes are registered only on slots 1 and 2.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedIds = new android.databinding.ViewDataBinding.IncludedLayouts(15);
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The view in slot 1 contains common_loading_layout, whose binding goes to slot 3. The
        // view in slot 2 contains list_control_content and empty_view, bound to slots 4 and 5. The
        // slots run as follows: 0 is the root, 1 and 2 are containers, 3 to 5 are includes and 6
        // to 14 are the ids below, which is why the array holds 15.
        includedIds.setIncludes(1, new String[] {"common_loading_layout"}, new int[] {3}, new int[] {R.layout.common_loading_layout});
        includedIds.setIncludes(2, new String[] {"list_control_content", "empty_view"}, new int[] {4, 5}, new int[] {R.layout.list_control_content, R.layout.empty_view});
        viewIdMap.put(R.id.app_bar, 6);
        viewIdMap.put(R.id.collapsing_toolbar, 7);
        viewIdMap.put(R.id.backdrop, 8);
        viewIdMap.put(R.id.backdrop_mock, 9);
        viewIdMap.put(R.id.title_content_custom, 10);
        viewIdMap.put(R.id.title_content_normal, 11);
        viewIdMap.put(R.id.toolbar, 12);
        viewIdMap.put(R.id.add_favorite, 13);
        viewIdMap.put(R.id.recyclerView, 14);
    }
    // views
    public final ImageButton addFavorite;
    public final AppBarLayout appBar;
    public final ImageView backdrop;
    public final View backdropMock;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final EmptyViewBinding emptyView;
    public final CommonLoadingBinding loadingLayout;
    private final CoordinatorLayout rootLayout;
    private final FrameLayout frameLayout;
    private final RelativeLayout relativeLayout;
    public final FloatingBarBinding listControlContent;
    public final RecyclerView recyclerView;
    public final android.databinding.ViewStubProxy titleContentCustom;
    public final android.databinding.ViewStubProxy titleContentNormal;
    public final Toolbar toolbar;

    public AppBarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 is the number of local field slots reserved in the base class. No code here observes
        // any of them, since onFieldChange always returns false.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, includedIds, viewIdMap);
        this.addFavorite = (ImageButton) bindings[13];
        this.appBar = (AppBarLayout) bindings[6];
        this.backdrop = (ImageView) bindings[8];
        this.backdropMock = (View) bindings[9];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[7];
        // A slot that holds an include contains the included layout's binding object, not a View,
        // hence the cast to a binding type.
        this.emptyView = (EmptyViewBinding) bindings[5];
        // setContainedBinding makes this binding the child's container, so the child's rebind
        // requests go through this object.
        setContainedBinding(this.emptyView);
        this.loadingLayout = (CommonLoadingBinding) bindings[3];
        setContainedBinding(this.loadingLayout);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // The three container views are found by their layout tags, which are cleared after
        // lookup.
        this.rootLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.relativeLayout = (RelativeLayout) bindings[2];
        this.relativeLayout.setTag(null);
        this.listControlContent = (FloatingBarBinding) bindings[4];
        setContainedBinding(this.listControlContent);
        this.recyclerView = (RecyclerView) bindings[14];
        // A ViewStub is not inflated yet, so it is wrapped in a ViewStubProxy that will hold the
        // inflated view and its binding once the stub is used. setContainingBinding links that
        // later binding back to this one.
        this.titleContentCustom = new android.databinding.ViewStubProxy((ViewStub) bindings[10]);
        this.titleContentCustom.setContainingBinding(this);
        this.titleContentNormal = new android.databinding.ViewStubProxy((ViewStub) bindings[11]);
        this.titleContentNormal.setContainingBinding(this);
        this.toolbar = (Toolbar) bindings[12];
        setRootTag(root);
        // This must come after every child binding field is set, because invalidateAll calls into
        // loadingLayout, listControlContent and emptyView.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 sets bit 3, the first bit above the three field slots reserved in the
                // constructor (bits 0 to 2).
                this.dirtyFlags = 0x8L;
        }
        // The children are invalidated too, so one full invalidation of this screen also refreshes
        // the included layouts.
        loadingLayout.invalidateAll();
        listControlContent.invalidateAll();
        emptyView.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The binding's own flag is checked under the lock. The children are asked afterwards,
        // outside the lock, and the first one with pending work ends the check.
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (listControlContent.hasPendingBindings()) {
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
        // The flag is cleared under the lock, so hasPendingBindings reports false once this pass
        // starts.
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each child's pending bindings run right away, in the same order the children are
        // invalidated.
        executeBindingsOn(loadingLayout);
        executeBindingsOn(listControlContent);
        executeBindingsOn(emptyView);
        // getBinding is null until the stub has been inflated, so an uninflated title area is
        // skipped rather than dereferenced.
        if (titleContentCustom.getBinding() != null) {
            executeBindingsOn(titleContentCustom.getBinding());
        }
        if (titleContentNormal.getBinding() != null) {
            executeBindingsOn(titleContentNormal.getBinding());
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

}
