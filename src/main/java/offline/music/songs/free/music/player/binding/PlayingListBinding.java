/*
 * Holds the eight views of a list layout: a toolbar row with a text and a clear button, a content
 * frame, a RecyclerView, an empty view and a header row. The views are found once in the
 * constructor through viewIdMap in slots 1 to 7, with the root LinearLayout at slot 0. The binding
 * has no variables, so its rebind cycle only sets and clears a dirty bit.
 */
package offline.music.songs.free.music.player.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class PlayingListBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedIds = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Each id is keyed to its slot. R.id.header_view takes slot 7, the highest, which sets the
        // array size of 8.
        viewIdMap.put(R.id.content, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.tv_playing, 3);
        viewIdMap.put(R.id.iv_clear, 4);
        viewIdMap.put(R.id.recyclerView, 5);
        viewIdMap.put(R.id.empty_view, 6);
        viewIdMap.put(R.id.header_view, 7);
    }
    // views
    public final FrameLayout contentContainer;
    /**
     * Bound from R.id.empty_view as a plain LinearLayout, not as an included binding, since
     * includedIds is null here.
     */
    public final LinearLayout emptyView;
    /** Header row of the list; the screen moves it from the content container into the adapter. */
    public final LinearLayout headerView;
    public final ImageView clearButton;
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout toolbarLayout;
    public final TextView playingText;

    public PlayingListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills the slots from viewIdMap; with includedIds null, no child bindings are
        // created.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedIds, viewIdMap);
        this.contentContainer = (FrameLayout) bindings[1];
        this.emptyView = (LinearLayout) bindings[6];
        this.headerView = (LinearLayout) bindings[7];
        this.clearButton = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is reached through its layout tag, which is cleared once the view is assigned.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.toolbarLayout = (LinearLayout) bindings[2];
        this.playingText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no field slots reserved, bit 0 serves as the flag for the whole binding.
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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

    /**
     * Nothing is observed, so no field change asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

}
