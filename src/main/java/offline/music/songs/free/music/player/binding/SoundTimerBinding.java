/*
 * Gives callers references to a timer screen: a LinearLayout root with a toolbar, a
 * SoundTimerLayout, and a switch inside a FrameLayout background. mapBindings fills five slots
 * from the ID table, which the constructor casts into fields while keeping the root private. There
 * is no inflate helper, so the constructor is called with an inflated root. A rebind only resets
 * the dirty flag.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.widget.timer.SoundTimerLayout;

public class SoundTimerBinding extends android.databinding.ViewDataBinding {

    /**
     * Assigned null in the static block, so no included layouts are mapped.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots run from 1 to 4 for the toolbar, timer layout, switch background and switch, with
        // slot 0 for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.timer_layout, 2);
        sViewsWithIds.put(R.id.timer_switch_bg, 3);
        sViewsWithIds.put(R.id.timer_switch, 4);
    }

  
    public final SoundTimerLayout timerLayout;
    public final SwitchCompat timerSwitch;
    public final FrameLayout timerSwitchBg;
    public final Toolbar toolbar;
    private final LinearLayout rootLayout;
    /**
     * Every bit is set initially, so the binding reads as pending.
     */
    private long dirtyFlags = -1L;

    public SoundTimerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus four views by ID.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The view at R.id.timer_layout must be a SoundTimerLayout, or this cast fails.
        this.timerLayout = (SoundTimerLayout) bindings[2];
        this.timerSwitch = (SwitchCompat) bindings[4];
        this.timerSwitchBg = (FrameLayout) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        // Comes after all fields are assigned and the root is tagged.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0 is the only flag; the lock is shared with executeBindings.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A non-zero value means the rebind has not run yet.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so every id is declined.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags in one locked step and updates no views.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
