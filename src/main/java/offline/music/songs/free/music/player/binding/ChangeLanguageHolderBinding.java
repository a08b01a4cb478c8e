/*
 * Gives callers references to the views of one row in the language list: the language label, the
 * selection image and the RelativeLayout root. mapBindings fills a 3-slot array using the
 * ID-to-slot table, and the constructor casts each slot into a public field. invalidateAll then
 * schedules a rebind, which only clears the dirty flag because nothing is bound by expression.
 * Instances come from the inflate helpers for R.layout.holder_change_language.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class ChangeLanguageHolderBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts, so null is passed to mapBindings.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // R.id.language goes to slot 1 and R.id.iv_select to slot 2. Slot 0 is the root, which
        // gives the array length of 3 used in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.language, 1);
        sViewsWithIds.put(R.id.iv_select, 2);
    }

  
    public final ImageView selectImage;
    public final TextView languageText;
    public final RelativeLayout rootLayout;
    /**
     * -1 has every bit set, which counts as pending until executeBindings first zeroes it.
     */
    private long dirtyFlags = -1L;

    public ChangeLanguageHolderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 2 must hold an ImageView and slot 1 a TextView; any other view type at those IDs
        // fails the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.selectImage = (ImageView) bindings[2];
        this.languageText = (TextView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // rootLayout is public here, unlike in some sibling bindings, so callers can reach the row
        // container directly. Its plain tag is cleared before setRootTag stores this binding on
        // it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets bit 0, the only flag this binding uses. Any non-zero value reads as
                // pending.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the same lock that executeBindings uses to reset the field.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so no id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags together under the lock; no views are updated here.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ChangeLanguageHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls through to the four-argument form with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ChangeLanguageHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Returns the binding that DataBindingUtil creates for R.layout.holder_change_language.
        return DataBindingUtil.inflate(inflater, R.layout.holder_change_language, root, attachToRoot, bindingComponent);
    }
}
