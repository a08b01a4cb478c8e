/*
 * Gives callers references to a header made of an image and a text under a LinearLayout root.
 * mapBindings fills three slots: the root at 0, the image at 1 and the text at 2. The constructor
 * casts them into fields, tags the root with this binding and requests a rebind. Binding work only
 * clears the dirty flag.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class HeaderBinding extends android.databinding.ViewDataBinding {

    /**
     * No includes, so mapBindings gets null here.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Two IDs plus the root slot give the array length of 3 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_header, 1);
        sViewsWithIds.put(R.id.tv_header, 2);
    }

  
    public final ImageView headerImage;
    public final TextView headerText;
    private final LinearLayout rootLayout;
    /**
     * -1 sets all bits, so the binding is pending before its first executeBindings.
     */
    private long dirtyFlags = -1L;

    public HeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // bindings[1] must be the ImageView found at R.id.iv_header, or the cast fails.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.headerImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root stays private here; only the image and text are exposed.
        this.rootLayout.setTag(null);
        this.headerText = (TextView) bindings[2];
        setRootTag(root);
        // Requested last, once both view fields and the root tag are in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1 is the one flag bit this binding tracks.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any flag bit remains set.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The header has no variables, so false is returned for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags atomically; no view values change.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
