/*
 * Maps seven views that have ids, namely a toolbar, a list, a row holding a checkbox and some text
 * views, into typed final fields during one constructor pass over the view tree. The layout binds
 * no expressions, so the class otherwise just keeps a flag that invalidateAll() sets and
 * executeBindings() clears.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class MusicSelectBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;

    /**
     * Slot order follows the puts. For example, add_music_list in slot 4 becomes recyclerView, and
     * select_all_RadioB in slot 3 becomes the CheckBox selectAllRadio. With the root in slot 0,
     * the array needs 8 entries.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.select_all, 2);
        viewIds.put(R.id.select_all_RadioB, 3);
        viewIds.put(R.id.add_music_list, 4);
        viewIds.put(R.id.add_playlist_btn_parent, 5);
        viewIds.put(R.id.add_playlist_btn, 6);
        viewIds.put(R.id.delete_selected, 7);
    }

    public final RecyclerView recyclerView;
    public final TextView addPlaylistBtn;
    public final FrameLayout addPlaylistBtnParent;
    public final TextView deleteSelected;
    private final LinearLayout rootLayout;
    public final RelativeLayout selectAllLayout;
    public final CheckBox selectAllRadio;
    public final Toolbar toolbar;
    /**
     * Every bit is set at first. invalidateAll() in the constructor replaces this with 0x1, and
     * executeBindings() resets it to 0.
     */
    private long dirtyFlags = -1L;

    public MusicSelectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIds);
        this.recyclerView = (RecyclerView) bindings[4];
        this.addPlaylistBtn = (TextView) bindings[6];
        this.addPlaylistBtnParent = (FrameLayout) bindings[5];
        this.deleteSelected = (TextView) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's plain tag is cleared, then setRootTag() ties this binding to the root view.
        this.rootLayout.setTag(null);
        this.selectAllLayout = (RelativeLayout) bindings[2];
        this.selectAllRadio = (CheckBox) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    // Marks all bindings dirty.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Requests a scheduled binding pass after the flag is set, so hasPendingBindings() stays
        // true until that pass clears it.
        requestRebind();
    }

    // True while a binding is still dirty.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any variable id: there are no variables to set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are watched, so no field change asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // The layout binds no expressions; the dirty flags are only cleared.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The read and clear share invalidateAll()'s lock.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
