/*
 * Wraps the dialog_youtube_import_layout layout and exposes a count label, a RecyclerView and
 * cancel and import text buttons. The constructor walks the tree once with mapBindings to fill a
 * five-slot array, in which slot 0 is the LinearLayout root and slots 1 to 4 come from
 * sViewsWithIds. It casts each slot into a field, stores itself on the root and marks itself
 * dirty. The dirty-flag overrides only record whether that first binding pass has happened,
 * because no variables are declared.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/dialog_youtube_import_layout.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class DialogYoutubeImportLayoutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot order is count text, recycler view, cancel, import. The casts in the constructor
        // use the same numbers.
        sViewsWithIds.put(R.id.count_text, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.cancel_btn, 3);
        sViewsWithIds.put(R.id.import_btn, 4);
    }

    public final TextView cancelBtn;
    public final TextView countText;
    public final TextView importBtn;
    /**
     * Filled from slot 2 and cast to the support library RecyclerView, so the layout must use that
     * class for R.id.recycler_view.
     */
    public final RecyclerView recyclerView;
    private final LinearLayout mboundView0;
    private long dirtyFlags = -1L;

    public DialogYoutubeImportLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 5 is the root plus the four mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cancelBtn = (TextView) bindings[3];
        this.countText = (TextView) bindings[1];
        this.importBtn = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        // Sets dirtyFlags to 0x1L and requests a rebind.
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
            // True from construction until executeBindings resets the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any variable id, because none are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flags; no view properties are set here.
            dirtyFlags = 0;
        }
    }

    /**
     * Delegates to DataBindingUtil for dialog_youtube_import_layout, passing root and attachToRoot
     * through.
     */
    public static DialogYoutubeImportLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_youtube_import_layout, root, attachToRoot);
    }
}
