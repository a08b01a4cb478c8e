/*
 * Binds the local music list screen: a toolbar, a select-all row with its radio button and count
 * text, the list, and a delete control. The constructor fills seven slots from the view tree and
 * casts each one to its field type. The remaining methods track one dirty bit, which invalidateAll
 * sets and executeBindings resets. requestRebind schedules the pass that does the reset.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/activity_videos_local_music.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class ActivityVideosLocalMusicBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.select_all, 2);
        // select_all_radio sits in slot 3 and is read as selectAllRadio. select_all in slot 2
        // becomes selectAllLayout, so that field name differs from its id.
        sViewsWithIds.put(R.id.select_all_radio, 3);
        sViewsWithIds.put(R.id.selected_count_text, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.delete_selected, 6);
    }

    public final TextView deleteSelected;
    public final RecyclerView recyclerView;
    public final LinearLayout selectAllLayout;
    public final RadioButton selectAllRadio;
    public final TextView selectedCountText;
    public final Toolbar toolbar;
    private final LinearLayout mboundView0;
    private long dirtyFlags = -1L;

    public ActivityVideosLocalMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six ids above. With a smaller count, reading bindings[6]
        // below would throw ArrayIndexOutOfBoundsException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.deleteSelected = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.selectAllLayout = (LinearLayout) bindings[2];
        this.selectAllRadio = (RadioButton) bindings[3];
        this.selectedCountText = (TextView) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting one bit marks the binding dirty. hasPendingBindings then returns true until
            // executeBindings sets the flag back to zero.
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
