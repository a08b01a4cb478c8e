/*
 * Holds typed view references for the about screen's layout. The constructor maps eleven views
 * into fields: the root at index 0 and the ten ids from sViewsWithIds at 1 to 10. The dirty-flag
 * methods take part in the binding library's rebind cycle without binding any data. In the
 * constructor, the fields are read from the mapped array before setRootTag and invalidateAll run.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/activity_about.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class AboutFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; these slot numbers must
     * match the indices the constructor casts from.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.version_txt, 2);
        sViewsWithIds.put(R.id.update_badge, 3);
        sViewsWithIds.put(R.id.update, 4);
        sViewsWithIds.put(R.id.score, 5);
        sViewsWithIds.put(R.id.share, 6);
        sViewsWithIds.put(R.id.terminal, 7);
        sViewsWithIds.put(R.id.privacy, 8);
        sViewsWithIds.put(R.id.gdpr_container, 9);
        sViewsWithIds.put(R.id.gdpr, 10);
    }

    public final LinearLayout gdprContainer;
    public final TextView gdprView;
    public final TextView privacyView;
    public final TextView scoreView;
    public final TextView shareView;
    public final TextView terminalView;
    public final Toolbar toolbar;
    public final View updateBadge;
    public final TextView updateView;
    public final TextView versionTxt;
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so a rebind counts as pending even before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public AboutFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array length 11 is root slot 0 plus the ten id slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.gdprContainer = (LinearLayout) bindings[9];
        this.gdprView = (TextView) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root view's tag once the root has been mapped.
        this.mboundView0.setTag(null);
        this.privacyView = (TextView) bindings[8];
        this.scoreView = (TextView) bindings[5];
        this.shareView = (TextView) bindings[6];
        this.terminalView = (TextView) bindings[7];
        this.toolbar = (Toolbar) bindings[1];
        this.updateBadge = (View) bindings[3];
        this.updateView = (TextView) bindings[4];
        this.versionTxt = (TextView) bindings[2];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one bit is used, since there are no variables whose changes need tracking.
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which here only clears the flag again.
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
        // No variables exist, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing to 0 makes hasPendingBindings false until the next invalidateAll.
            dirtyFlags = 0;
        }
    }
}
