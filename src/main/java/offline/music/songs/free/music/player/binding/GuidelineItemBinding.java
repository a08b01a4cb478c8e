/*
 * Gives callers references to a ConstraintLayout row with a cover image, title, content text, menu
 * button and a Guideline. The static table decides which of the six array slots each ID fills when
 * mapBindings walks the root. There are no inflate helpers, so an instance is made by calling the
 * constructor with an already inflated root. There are no variables, so the dirty flag is only set
 * and then cleared.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class GuidelineItemBinding extends android.databinding.ViewDataBinding {

    /**
     * Null: the row includes no nested binding layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Example: R.id.guideline gets slot 5, the last of the six slots (0 to 5) requested in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.iv_menu, 4);
        sViewsWithIds.put(R.id.guideline, 5);
    }

  
    public final Guideline guideline;
    public final ImageView coverImage;
    public final ImageButton menuButton;
    public final ConstraintLayout rootLayout;
    public final TextView contentText;
    public final TextView titleText;
    /**
     * Begins with every bit set, so the binding reports pending work from the moment it is
     * constructed.
     */
    private long dirtyFlags = -1L;

    public GuidelineItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root view must be passed in; slot 0 receives it, and slots 1 to 5 are found by ID
        // beneath it.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.guideline = (Guideline) bindings[5];
        this.coverImage = (ImageView) bindings[1];
        this.menuButton = (ImageButton) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Its plain tag is dropped after mapping; setRootTag below stores this binding on the same
        // view.
        this.rootLayout.setTag(null);
        this.contentText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[2];
        setRootTag(root);
        // Kept after all assignments so the rebind it requests starts from a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Writes the single flag bit under the lock that executeBindings also takes.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero flags mean a rebind has been requested and has not yet run.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are defined, so this returns false for all of them.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed: the base was given 0 local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags so hasPendingBindings turns false; there is nothing else to apply.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
