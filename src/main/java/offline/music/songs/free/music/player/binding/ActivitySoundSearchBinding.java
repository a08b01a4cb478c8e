/*
 * Holds typed references for the search screen: the back, clear and search buttons, the query
 * field, and the YouTube search container with its text, mapped from a seven-slot array. Several
 * field names differ from their ids (iv_back is backButton, edit_close is clearButton,
 * search_item_btn is searchButton), so the slot numbers link ids to fields. No data is bound, and
 * the dirty flag only marks a rebind as pending.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/activity_sound_search.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class ActivitySoundSearchBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each slot number here is the index the constructor casts from: iv_back at 1 becomes
        // backButton.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.search_edit, 2);
        sViewsWithIds.put(R.id.edit_close, 3);
        sViewsWithIds.put(R.id.search_item_btn, 4);
        sViewsWithIds.put(R.id.containerSearchYoutube, 5);
        sViewsWithIds.put(R.id.search_text, 6);
    }

    public final ImageView backButton;
    public final ImageView clearButton;
    public final LinearLayout containerSearchYoutube;
    public final ImageView searchButton;
    public final EditText searchEdit;
    public final TextView searchText;
    private final LinearLayout mboundView0;
    private long dirtyFlags = -1L;

    public ActivitySoundSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array length 7 is root slot 0 plus six id slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.backButton = (ImageView) bindings[1];
        this.clearButton = (ImageView) bindings[3];
        this.containerSearchYoutube = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once the root has been mapped.
        this.mboundView0.setTag(null);
        this.searchButton = (ImageView) bindings[4];
        this.searchEdit = (EditText) bindings[2];
        this.searchText = (TextView) bindings[6];
        setRootTag(root);
        // The first rebind request, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough with nothing bound.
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
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole rebind, since no view takes data from here.
            dirtyFlags = 0;
        }
    }
}
