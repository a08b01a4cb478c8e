/*
 * Gives typed access to a layout's crop image view, its constraint layout, three image buttons, a
 * toolbar, and a progress bar with its holder and status text. The constructor has mapBindings
 * fill ten slots from the id table in the static block, casts them into fields, tags the root with
 * this binding and requests a first pass. No data is bound, so the remaining methods only manage
 * one dirty flag.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.ui.simplecropview.CropImageView;

public class SetWallpaperBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts includes = null;

    /**
     * Slots follow registration order, 1 to 9, so mapBindings is asked for 10. The constructor's
     * casts must use the same numbers; for example, cropImageView at slot 4 is read into
     * cropImage.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.toolbar, 1);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.set_wallpaper, 2);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.frameLayout2, 3);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.cropImageView, 4);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.progress_bar_layout, 5);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.progress_bar, 6);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.tv_progress_status, 7);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.turn_left, 8);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.turn_right, 9);
    }
    // views
    public final CropImageView cropImage;
    /**
     * Bound from the frameLayout2 id but typed as ConstraintLayout, so the view inflated there
     * must be that class or the cast throws.
     */
    public final ConstraintLayout frameLayout;
    private final LinearLayout rootLayout;
    public final ProgressBar progressBar;
    public final RelativeLayout progressBarLayout;
    public final ImageButton setWallpaperButton;
    public final Toolbar toolbar;
    public final ImageButton turnLeftButton;
    public final ImageButton turnRightButton;
    public final TextView progressStatusText;
    /**
     * Starts at -1 so a fresh binding reads as pending; the first executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public SetWallpaperBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewsWithIds);
        this.cropImage = (CropImageView) bindings[4];
        this.frameLayout = (ConstraintLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is reset, because every other view here is found through
        // viewsWithIds.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[6];
        this.progressBarLayout = (RelativeLayout) bindings[5];
        this.setWallpaperButton = (ImageButton) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.turnLeftButton = (ImageButton) bindings[8];
        this.turnRightButton = (ImageButton) bindings[9];
        this.progressStatusText = (TextView) bindings[7];
        setRootTag(root);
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
        // Rejects every variable id, because the binding declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // A pass only takes and clears the flag; no view is changed.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
