/*
 * Holds typed references for a LinearLayout screen with a Toolbar, a header row containing a count
 * text and download and manager icons, and a RecyclerView. The constructor resolves seven slots
 * from one mapBindings call. With no includes and no variables, the dirty-flag methods only track
 * this binding's single bit, and a rebind just resets it.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/fragment_sound_liking.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class FragmentSoundLikingBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots follow this table from toolbar at 1 to recycler_view at 6; the root takes slot 0.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.header_view, 2);
        sViewsWithIds.put(R.id.tv_count, 3);
        sViewsWithIds.put(R.id.iv_download, 4);
        sViewsWithIds.put(R.id.iv_manager, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }

    public final LinearLayout headerView;
    public final ImageView ivDownload;
    public final ImageView ivManager;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView tvCount;
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public FragmentSoundLikingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of 7 covers the root plus six ids. The casts below fail with ClassCastException
        // if a view at an id is not the declared class.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.headerView = (LinearLayout) bindings[2];
        this.ivDownload = (ImageView) bindings[4];
        this.ivManager = (ImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[6];
        this.toolbar = (Toolbar) bindings[1];
        this.tvCount = (TextView) bindings[3];
        setRootTag(root);
        // Schedules the first rebind once every field has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because nothing observable is bound.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
