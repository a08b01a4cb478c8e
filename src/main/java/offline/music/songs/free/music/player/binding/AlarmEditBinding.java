/*
 * Binds the alarm edit screen: a FrameLayout root and container, a toolbar, a time picker view,
 * preview and OK buttons, five edit items, a week view and a snooze layout, all looked up once
 * when constructed. No variables or observed fields are bound, and a single dirty flag records
 * whether a rebind is pending.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.widget.alarm.SoundAlarmEditItem;
import offline.music.songs.free.music.player.widget.alarm.SoundAlarmWeek;
import offline.music.songs.free.music.player.widget.alarm.SoundSnoozeLayout;

public class AlarmEditBinding extends ViewDataBinding
{
    private static final IncludedLayouts sIncludes = null;
    /**
     * Thirteen ids map to slots 2 through 13; slots 0 and 1 have no id entry and are read by the
     * constructor as the root and the container.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageButton previewButton;
    public final SoundAlarmEditItem labelItem;
    public final ImageView okButton;
    public final SoundAlarmEditItem repeatItem;
    public final SoundAlarmEditItem ringItem;
    public final SoundAlarmEditItem snoozeItem;
    public final SoundSnoozeLayout snoozeLayout;
    public final View timePickerView;
    public final SoundAlarmEditItem vibrateItem;
    public final SoundAlarmWeek weekView;
    private final FrameLayout rootLayout;
    private final FrameLayout containerLayout;
    public final Toolbar toolbar;
    public final FrameLayout toolbarLayout;
    private long dirtyFlags = -1;

    static
    {
        sViewsWithIds.put(R.id.alarm_edit_time_picker, 2);
        sViewsWithIds.put(R.id.toolbar_layout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.action_alarm_preview, 5);
        sViewsWithIds.put(R.id.alarm_edit_ring, 6);
        sViewsWithIds.put(R.id.alarm_edit_snooze, 7);
        sViewsWithIds.put(R.id.alarm_edit_label, 8);
        sViewsWithIds.put(R.id.alarm_edit_vibrate, 9);
        sViewsWithIds.put(R.id.alarm_edit_repeat, 10);
        sViewsWithIds.put(R.id.alarm_edit_week, 11);
        sViewsWithIds.put(R.id.alarm_edit_ok, 12);
        sViewsWithIds.put(R.id.alarm_edit_snooze_layout, 13);
    }

    public AlarmEditBinding(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
        // Fills a 14-slot array; alarm_edit_snooze_layout goes to 13, the last slot, so the size
        // must stay one more than the highest index in the table.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.previewButton = (ImageButton) bindings[5];
        this.labelItem = (SoundAlarmEditItem) bindings[8];
        this.okButton = (ImageView) bindings[12];
        this.repeatItem = (SoundAlarmEditItem) bindings[10];
        this.ringItem = (SoundAlarmEditItem) bindings[6];
        this.snoozeItem = (SoundAlarmEditItem) bindings[7];
        this.snoozeLayout = (SoundSnoozeLayout) bindings[13];
        this.timePickerView = (View) bindings[2];
        this.vibrateItem = (SoundAlarmEditItem) bindings[9];
        this.weekView = (SoundAlarmWeek) bindings[11];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root and the container are the only views whose tags are cleared here; setRootTag
        // below then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.containerLayout = (FrameLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[4];
        this.toolbarLayout = (FrameLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        // This lock pairs with the ones in invalidateAll and executeBindings, so reads and writes
        // of the 64-bit flag, which Java does not make atomic for a plain long, are seen whole
        // across threads.
        synchronized (this)
        {
            if (dirtyFlags != 0)
            {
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
    protected void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized (this)
        {
            // Copies and clears the flag under the lock; no expressions are bound, so nothing else
            // is written to the views.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
