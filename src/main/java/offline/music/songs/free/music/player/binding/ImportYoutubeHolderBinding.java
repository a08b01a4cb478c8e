/*
 * Wraps a layout whose only mapped view is the CardView root. No included layouts and no ID table
 * exist, so mapBindings fills a single slot. The constructor stores that slot as cardView, tags
 * the root with this binding and requests a rebind that only clears the flag. The inflate helpers
 * build it from R.layout.holder_import_youtube.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import offline.music.songs.free.music.player.R;

public class ImportYoutubeHolderBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because nothing is included.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because no child view is mapped by ID; only the root in slot 0 is bound.
     */
    private static final SparseIntArray sViewsWithIds = null;

  
    public final CardView cardView;
    /**
     * All bits set at start, so it reads as pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public ImportYoutubeHolderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array length 1 is just the root slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[0];
        // cardView is both the root and the only public view.
        this.cardView.setTag(null);
        setRootTag(root);
        // Comes after cardView is assigned and the root is tagged.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets bit 0 under the lock that executeBindings shares.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending while the flag is non-zero.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables to accept, so the result is false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags; the card has no bound values.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ImportYoutubeHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ImportYoutubeHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Returns the binding that DataBindingUtil creates for R.layout.holder_import_youtube.
        return DataBindingUtil.inflate(inflater, R.layout.holder_import_youtube, root, attachToRoot, bindingComponent);
    }
}
