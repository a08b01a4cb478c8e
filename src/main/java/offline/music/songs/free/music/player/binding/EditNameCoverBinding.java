/*
 * Gives typed access to the views of a layout with a toolbar, a name row and a picture row, so
 * calling code can read and set them directly. The constructor has mapBindings fill a nine-slot
 * array using the id table from the static block. It casts slots 1 to 8 into public fields and
 * slot 0 into the private root, then tags the root and requests a first pass. No data is bound, so
 * the remaining methods only manage one dirty flag.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EditNameCoverBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts includes = null;

    /**
     * Slot numbers follow the order in which the ids are registered here, and the constructor's
     * casts must use the same numbers. For example, tv_name is slot 4, so nameText reads
     * bindings[4].
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.toolbar, 1);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.edit_name, 2);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.tv_name_title, 3);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.tv_name, 4);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.iv_clear, 5);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.edit_pic, 6);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.tv_cover_title, 7);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.iv_pic, 8);
    }
    // views
    public final RelativeLayout editNameLayout;
    public final RelativeLayout editPicLayout;
    public final ImageView clearImage;
    public final ImageView picImage;
    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final TextView coverTitleText;
    public final TextView nameText;
    public final TextView nameTitleText;
    private long mDirtyFlags = -1L;

    public EditNameCoverBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // If an id is missing from the inflated layout, its slot stays null. If the view there is
        // of another type, the matching cast throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.editNameLayout = (RelativeLayout) bindings[2];
        this.editPicLayout = (RelativeLayout) bindings[6];
        this.clearImage = (ImageView) bindings[5];
        this.picImage = (ImageView) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.coverTitleText = (TextView) bindings[7];
        this.nameText = (TextView) bindings[4];
        this.nameTitleText = (TextView) bindings[3];
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings, which here only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
