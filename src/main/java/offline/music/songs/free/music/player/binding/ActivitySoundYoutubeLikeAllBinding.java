/*
 * Holds typed references for a screen with a toolbar, a select-all row with its check box, a
 * RecyclerView and an OK button, mapped from a six-slot array in the constructor. The dirty-flag
 * methods join the binding library's rebind cycle, but with no variables, a rebind only resets the
 * flag.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/activity_sound_youtube_like_all.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class ActivitySoundYoutubeLikeAllBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 5 here must match the indices the constructor casts from; slot 0 is the root.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.select_all_button, 2);
        sViewsWithIds.put(R.id.select_all_check_box, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.ok_button, 5);
    }

    public final Button okButton;
    public final RecyclerView recyclerView;
    public final LinearLayout selectAllButton;
    public final CheckBox selectAllCheckBox;
    public final Toolbar toolbar;
    private final LinearLayout mboundView0;
    private long dirtyFlags = -1L;

    public ActivitySoundYoutubeLikeAllBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array length 6 is root slot 0 plus five id slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once it has been mapped.
        this.mboundView0.setTag(null);
        this.okButton = (Button) bindings[5];
        this.recyclerView = (RecyclerView) bindings[4];
        this.selectAllButton = (LinearLayout) bindings[2];
        this.selectAllCheckBox = (CheckBox) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        // Runs last, after every field is set, and asks for the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which only resets the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the starting -1 before the first
            // invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to 0 makes hasPendingBindings false until the next invalidateAll.
            dirtyFlags = 0;
        }
    }
}
