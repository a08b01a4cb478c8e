/*
 * Maps a LinearLayout list-selection screen into fields. It holds a toolbar, a select-all row with
 * its check box, a RecyclerView, a selected-count label, an add-to-playlist button inside its
 * frame, and a delete label. Nothing is bound by expression, so the rebind cycle only sets the
 * dirty flag to 1 and resets it to 0. Callers work with the exposed views directly.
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

public class SelectableListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView songsList;
    public final TextView addPlaylistButton;
    public final FrameLayout addPlaylistParent;
    public final TextView deleteSelectedText;
    private final LinearLayout rootLayout;
    public final RelativeLayout selectAllLayout;
    public final CheckBox selectAllCheckBox;
    public final Toolbar toolbar;
    public final TextView selectedCountText;
    private long mDirtyFlags = -1;

    static {
        // Slot numbers follow these puts, 1 through 8, with 0 kept for the root layout.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.select_all, 2);
        // select_all_RadioB fills slot 3 and is cast to CheckBox, so that view must be a CheckBox
        // or a subclass of it.
        sViewsWithIds.put(R.id.select_all_RadioB, 3);
        // add_music_list fills slot 4, which becomes the RecyclerView kept as songsList.
        sViewsWithIds.put(R.id.add_music_list, 4);
        sViewsWithIds.put(R.id.tv_selected, 5);
        sViewsWithIds.put(R.id.add_playlist_btn_parent, 6);
        sViewsWithIds.put(R.id.add_playlist_btn, 7);
        sViewsWithIds.put(R.id.delete_selected, 8);
    }

    public SelectableListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots cover the root and the eight ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.songsList = (RecyclerView) bindings[4];
        this.addPlaylistButton = (TextView) bindings[7];
        this.addPlaylistParent = (FrameLayout) bindings[6];
        this.deleteSelectedText = (TextView) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectAllLayout = (RelativeLayout) bindings[2];
        this.selectAllCheckBox = (CheckBox) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        this.selectedCountText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a rebind is still due. The flag starts at -1, so this holds from
            // construction until the first pass.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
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
            long dirtyFlags = this.mDirtyFlags;
            // The flag is read and zeroed under the lock, and since nothing else is bound, that is
            // the whole pass.
            this.mDirtyFlags = 0;
        }
    }
}
