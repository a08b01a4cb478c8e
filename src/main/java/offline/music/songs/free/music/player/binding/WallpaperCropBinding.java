/*
 * Binds a wallpaper cropping screen: a toolbar, a set-wallpaper button, two crop image views, dark
 * and preview mock views, a progress area with a bar and status text, and transparency and
 * ambiguity seek bars. The constructor walks the inflated tree once through mapBindings, placing
 * the twelve listed ids at slots 1 to 12 of a thirteen-slot array, and casts each one into a final
 * field. The LinearLayout root is private. No variable or observable field is declared, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear a flag.
 */
package offline.music.songs.free.music.player.binding;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class WallpaperCropBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.set_wallpaper, 2);
        sViewsWithIds.put(R.id.frameLayout2, 3);
        sViewsWithIds.put(R.id.cropImageView_normal, 4);
        sViewsWithIds.put(R.id.cropImageView, 5);
        sViewsWithIds.put(R.id.dark_mock, 6);
        sViewsWithIds.put(R.id.preview_mock, 7);
        sViewsWithIds.put(R.id.progress_bar_layout, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
        sViewsWithIds.put(R.id.tv_progress_status, 10);
        sViewsWithIds.put(R.id.transparency_seekbar, 11);
        sViewsWithIds.put(R.id.ambiguity_seekbar, 12);
    }

    public final AppCompatSeekBar ambiguitySeekbar;
    public final ImageView cropImage;
    public final ImageView cropImageNormal;
    public final View darkMock;
    public final ConstraintLayout frameLayout;
    private final LinearLayout rootLayout;
    public final ImageView previewMock;
    public final ProgressBar progressBar;
    public final RelativeLayout progressBarLayout;
    public final ImageButton setWallpaperBtn;
    public final Toolbar toolbar;
    public final AppCompatSeekBar transparencySeekbar;
    public final TextView progressStatusText;

    private long mDirtyFlags = -1;

    public WallpaperCropBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: the root at 0 and twelve views. The count must stay above the highest
        // index, which is 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.ambiguitySeekbar = (AppCompatSeekBar) bindings[12];
        this.cropImage = (ImageView) bindings[5];
        this.cropImageNormal = (ImageView) bindings[4];
        this.darkMock = (View) bindings[6];
        // Slot 3 is cast to ConstraintLayout despite its id, so a view of another type under that
        // id would throw ClassCastException here.
        this.frameLayout = (ConstraintLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.previewMock = (ImageView) bindings[7];
        this.progressBar = (ProgressBar) bindings[9];
        this.progressBarLayout = (RelativeLayout) bindings[8];
        this.setWallpaperBtn = (ImageButton) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.transparencySeekbar = (AppCompatSeekBar) bindings[11];
        this.progressStatusText = (TextView) bindings[10];
        setRootTag(root);
        // Schedules an initial pass; with nothing to bind, that pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
