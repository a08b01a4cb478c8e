/*
 * Wraps the empty_view layout and exposes an image, a text, a hint, a button row and a button as
 * typed fields. In one walk of the views, mapBindings fills a six-slot array: slot 0 holds the
 * LinearLayout root and slots 1 to 5 hold the ids in sViewsWithIds. The constructor casts each
 * slot into a field. No variables are declared, so the remaining overrides only track the pending
 * flag.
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
 * Typed references for layout/empty_view.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class EmptyViewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Five ids take slots 1 to 5. Slot 0 is reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.empty_image, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.empty_hint, 3);
        sViewsWithIds.put(R.id.button_layout, 4);
        sViewsWithIds.put(R.id.scan_audio_btn, 5);
    }

    /**
     * Filled from slot 5, which belongs to R.id.scan_audio_btn.
     */
    public final Button addMusicButton;
    public final LinearLayout buttonLayout;
    public final TextView emptyHint;
    public final ImageView emptyImage;
    /**
     * Filled from slot 2, the view with id R.id.content, cast to TextView.
     */
    public final TextView emptyText;
    public final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public EmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 6 is the root plus five mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.addMusicButton = (Button) bindings[5];
        this.buttonLayout = (LinearLayout) bindings[4];
        this.emptyHint = (TextView) bindings[3];
        this.emptyImage = (ImageView) bindings[1];
        this.emptyText = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 0x1L, so the binding reports pending work until executeBindings
        // runs.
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
            // Nonzero from construction until the first executeBindings call.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flags, because nothing in the layout is data-bound.
            dirtyFlags = 0;
        }
    }
}
