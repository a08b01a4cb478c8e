/*
 * Holds typed references to the twelve views of one layout. The constructor runs mapBindings once
 * over the inflated tree, casts each slot of the result into a public final field, then registers
 * itself on the root view. The layout has no variables and no observed fields, so the rebind cycle
 * only moves dirtyFlags: invalidateAll sets a bit and asks for a rebind, hasPendingBindings
 * reports whether that bit is still set, and executeBindings clears it without touching any view.
 */
package offline.music.songs.free.music.player.binding;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class AlarmAddBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedIds = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * eleven ids fill slots 1 to 11 and mapBindings needs an array of 12.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.alarm_add_bg, 1);
        viewIdMap.put(R.id.alarm_add_toolbar_layout, 2);
        viewIdMap.put(R.id.toolbar, 3);
        viewIdMap.put(R.id.action_alarm_add, 4);
        viewIdMap.put(R.id.alarm_add_time_layout, 5);
        viewIdMap.put(R.id.alarm_add_line, 6);
        viewIdMap.put(R.id.alarm_sun, 7);
        viewIdMap.put(R.id.alarm_add_time, 8);
        viewIdMap.put(R.id.alarm_add_data, 9);
        viewIdMap.put(R.id.alarm_add_recycler, 10);
        viewIdMap.put(R.id.alarm_add_empty, 11);
    }
    // views
    public final ImageButton actionAlarmAdd;
    public final View alarmAddBg;
    public final TextView alarmAddData;
    public final LinearLayout alarmAddEmpty;
    public final ImageView alarmAddLine;
    public final RecyclerView alarmAddRecycler;
    public final FrameLayout rootContainer;
    public final TextView alarmAddTime;
    public final FrameLayout alarmAddTimeLayout;
    public final FrameLayout alarmAddToolbarLayout;
    public final ImageView alarmSun;
    public final Toolbar toolbar;

    public AlarmAddBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class that this binding reserves no observable field slots.
        super(bindingComponent, root, 0);
        // mapBindings walks the tree under root and puts each view whose id is in viewIdMap into
        // the matching slot. Because includedIds is null, no included layouts are bound.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includedIds, viewIdMap);
        this.actionAlarmAdd = (ImageButton) bindings[4];
        this.alarmAddBg = (View) bindings[1];
        this.alarmAddData = (TextView) bindings[9];
        this.alarmAddEmpty = (LinearLayout) bindings[11];
        this.alarmAddLine = (ImageView) bindings[6];
        this.alarmAddRecycler = (RecyclerView) bindings[10];
        this.rootContainer = (FrameLayout) bindings[0];
        // The root is located through its layout tag, not through viewIdMap, and that tag is
        // cleared once the field holds the view.
        this.rootContainer.setTag(null);
        this.alarmAddTime = (TextView) bindings[8];
        this.alarmAddTimeLayout = (FrameLayout) bindings[5];
        this.alarmAddToolbarLayout = (FrameLayout) bindings[2];
        this.alarmSun = (ImageView) bindings[7];
        this.toolbar = (Toolbar) bindings[3];
        // setRootTag stores this binding on the root view, so the binding can be fetched from that
        // view later.
        setRootTag(root);
        // This call comes last, so every field is assigned before the first rebind is requested.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this binding uses; any non-zero value counts as
                // pending.
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the same lock as invalidateAll, so an invalidation on
            // another thread cannot interleave with the clear. Afterwards hasPendingBindings
            // returns false.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

}
