/*
 * Gives typed access to the search bar views: a back icon, the search EditText, a clear icon and a
 * search button. The constructor maps five slots and marks the binding dirty. The later rebind
 * pass only resets dirtyFlags, so this class never sets or reads the text in searchEdit.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/activity_youtube_search.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class ActivityYoutubeSearchBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots follow the table order: iv_back is 1, search_edit is 2, edit_close is 3 and
        // search_item_btn is 4.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.search_edit, 2);
        sViewsWithIds.put(R.id.edit_close, 3);
        sViewsWithIds.put(R.id.search_item_btn, 4);
    }

    public final ImageView editClose;
    public final ImageView ivBack;
    public final EditText searchEdit;
    public final ImageView searchItemBtn;
    private final LinearLayout mboundView0;
    /**
     * Starts at -1L, with all bits set. The constructor's invalidateAll narrows it to 1.
     */
    private long dirtyFlags = -1L;

    public ActivityYoutubeSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.editClose = (ImageView) bindings[3];
        this.ivBack = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The view at slot 2 must be an EditText or a subclass of it; otherwise construction fails
        // with ClassCastException.
        this.searchEdit = (EditText) bindings[2];
        this.searchItemBtn = (ImageView) bindings[4];
        setRootTag(root);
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when dirtyFlags is 0, that is, after executeBindings has run and before any
        // new invalidateAll.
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
