/*
 * Wraps the dialog_custom_timer layout and exposes a LinearLayout holding the time picker along
 * with cancel and OK text buttons. The constructor runs mapBindings once over the view tree,
 * filling a four-slot array from the ids in sViewsWithIds, and casts each slot into a field. It
 * then calls invalidateAll, which leaves the binding pending until executeBindings clears the
 * flags. No variables exist, so binding a variable or observing a field change always reports
 * false.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/dialog_custom_timer.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class DialogCustomTimerBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // R.id.time_picker takes slot 1, R.id.cancel_btn takes slot 2 and R.id.ok_btn takes slot
        // 3. Slot 0 is the root.
        sViewsWithIds.put(R.id.time_picker, 1);
        sViewsWithIds.put(R.id.cancel_btn, 2);
        sViewsWithIds.put(R.id.ok_btn, 3);
    }

    public final TextView cancelBtn;
    public final TextView okBtn;
    /**
     * Typed as LinearLayout, not as a picker widget. It is cast from slot 1.
     */
    public final LinearLayout timePicker;
    private final LinearLayout mboundView0;
    private long dirtyFlags = -1L;

    public DialogCustomTimerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array length 4 is the root plus three mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cancelBtn = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        this.okBtn = (TextView) bindings[3];
        this.timePicker = (LinearLayout) bindings[1];
        setRootTag(root);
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
        // Returns false for any id, because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags so that hasPendingBindings returns false until the next
            // invalidateAll call.
            dirtyFlags = 0;
        }
    }

    /**
     * Delegates to DataBindingUtil for dialog_custom_timer and passes root and attachToRoot
     * through.
     */
    public static DialogCustomTimerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_custom_timer, root, attachToRoot);
    }
}
