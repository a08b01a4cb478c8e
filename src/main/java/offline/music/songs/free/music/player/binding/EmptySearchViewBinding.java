/*
 * Wraps the empty_search_view layout and exposes an image, a message text, a tip text and a scan
 * button. The constructor has mapBindings fill a five-slot array from one walk of the views, with
 * the LinearLayout root in slot 0 and the ids in sViewsWithIds in slots 1 to 4.
 * FragmentMusicSearchBinding creates this binding through its include table and holds it as
 * emptyLayout. There it is invalidated, checked and executed together with the parent.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/empty_search_view.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class EmptySearchViewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 are image, text, tip and button. The constructor casts from these same indices.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.empty_image, 1);
        sViewsWithIds.put(R.id.empty_text, 2);
        sViewsWithIds.put(R.id.tip_view, 3);
        sViewsWithIds.put(R.id.scan_audio_btn, 4);
    }

    /**
     * The root view itself, cast from slot 0 and public here.
     */
    public final LinearLayout emptyContainer;
    public final ImageView emptyImage;
    public final TextView emptyText;
    public final Button scanAudioBtn;
    public final TextView tipView;
    private long dirtyFlags = -1L;

    public EmptySearchViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 5 covers the root and four mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.emptyContainer = (LinearLayout) bindings[0];
        // Clears the root's tag, and setRootTag then stores this binding on it.
        this.emptyContainer.setTag(null);
        this.emptyImage = (ImageView) bindings[1];
        this.emptyText = (TextView) bindings[2];
        // Filled from slot 4, R.id.scan_audio_btn, and cast to Button.
        this.scanAudioBtn = (Button) bindings[4];
        this.tipView = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // When this binding is contained in a parent such as FragmentMusicSearchBinding, the
        // parent also calls this method from its own invalidateAll.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The parent's hasPendingBindings consults this result.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reached from the parent's executeBindingsOn when this binding is nested.
            dirtyFlags = 0;
        }
    }
}
