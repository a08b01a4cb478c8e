/*
 * Gives typed access to the views of a list item: a root ConstraintLayout, a cover image, a title,
 * a file size label and a menu button. Instances are built with the public constructor, from an
 * already inflated root whose views mapBindings can locate by slot. The constructor calls
 * invalidateAll, which schedules a rebind. That rebind only clears dirtyFlags, since no variables
 * exist.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class LocalMusicItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Assigns four child IDs to slots 1 to 4. For example, iv_cover goes to slot 1 and becomes
     * cover, and iv_menu goes to slot 4 and becomes menuButton.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    
    public final ImageView cover;
    private long dirtyFlags = 0xffffffffffffffffL;
    public final ImageButton menuButton;
    public final TextView fileSize;
    public final ConstraintLayout rootLayout;
    public final TextView title;

    static {
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_file_size, 3);
        sViewsWithIds.put(R.id.iv_menu, 4);
    }

    
    public LocalMusicItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
            // Five slots are requested: the root plus four children. The casts require the root to
            // be a ConstraintLayout and each child to have its listed type.
            final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cover = (ImageView) bindings[1];
        this.menuButton = (ImageButton) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fileSize = (TextView) bindings[3];
        this.title = (TextView) bindings[2];
        // Attaches this binding to the root for later lookup by the library.
        setRootTag(root);
        // rebind dirty flag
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
        return false;
    }

    /**
     * Nothing is bound, so running this only zeroes dirtyFlags. That ends the pending state that
     * hasPendingBindings reports.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    
}
