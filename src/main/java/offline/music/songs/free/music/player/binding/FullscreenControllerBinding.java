/*
 * Holds typed references for a fullscreen playback controller in a FrameLayout. It has a touch
 * layer, a top bar with back, title, favorites and menu views, a lock icon, a centre row with
 * previous, play and next buttons and a loading spinner, a bottom bar with current time, a SeekBar
 * and total time, and a separate bottom ProgressBar. One mapBindings call fills eighteen slots. No
 * variables or includes exist, so the flag methods only track one dirty bit, and a rebind only
 * clears it.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/layout_fullscreen_controller.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class FullscreenControllerBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots follow table order from touch_layer at 1 to bottom_progress at 17; the root keeps
        // slot 0.
        sViewsWithIds.put(R.id.touch_layer, 1);
        sViewsWithIds.put(R.id.top_layout, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.iv_favorites, 5);
        sViewsWithIds.put(R.id.iv_menu, 6);
        sViewsWithIds.put(R.id.iv_lock, 7);
        sViewsWithIds.put(R.id.center_layout, 8);
        sViewsWithIds.put(R.id.iv_prev, 9);
        sViewsWithIds.put(R.id.iv_play, 10);
        sViewsWithIds.put(R.id.iv_next, 11);
        // This id is loading_view, which the loadingView field below reads from slot 12.
        sViewsWithIds.put(R.id.loading_view, 12);
        sViewsWithIds.put(R.id.bottom_layout, 13);
        sViewsWithIds.put(R.id.tv_current_time, 14);
        sViewsWithIds.put(R.id.sb_progress, 15);
        sViewsWithIds.put(R.id.tv_total_time, 16);
        // bottom_progress is a ProgressBar that is separate from the SeekBar at sb_progress in
        // slot 15.
        sViewsWithIds.put(R.id.bottom_progress, 17);
    }

    public final LinearLayout bottomLayout;
    public final ProgressBar bottomProgress;
    public final LinearLayout centerLayout;
    public final ImageView ivBack;
    public final ImageView ivFavorites;
    public final ImageView ivLock;
    public final ImageView ivMenu;
    public final ImageView ivNext;
    public final ImageView ivPlay;
    public final ImageView ivPrev;
    public final ProgressBar loadingView;
    public final SeekBar sbProgress;
    public final LinearLayout topLayout;
    public final View touchLayer;
    public final TextView tvCurrentTime;
    public final TextView tvTitle;
    public final TextView tvTotalTime;
    private final FrameLayout mboundView0;
    /**
     * Starts with every bit set, so pending bindings are reported until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public FullscreenControllerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of 18 is the root plus seventeen ids. Raising the highest slot in the table
        // above needs a larger count here.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.bottomLayout = (LinearLayout) bindings[13];
        this.bottomProgress = (ProgressBar) bindings[17];
        this.centerLayout = (LinearLayout) bindings[8];
        this.ivBack = (ImageView) bindings[3];
        this.ivFavorites = (ImageView) bindings[5];
        this.ivLock = (ImageView) bindings[7];
        this.ivMenu = (ImageView) bindings[6];
        this.ivNext = (ImageView) bindings[11];
        this.ivPlay = (ImageView) bindings[10];
        this.ivPrev = (ImageView) bindings[9];
        this.loadingView = (ProgressBar) bindings[12];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root view's tag before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        this.sbProgress = (SeekBar) bindings[15];
        this.topLayout = (LinearLayout) bindings[2];
        // Cast to plain View, so any view class placed at touch_layer fits.
        this.touchLayer = (View) bindings[1];
        this.tvCurrentTime = (TextView) bindings[14];
        this.tvTitle = (TextView) bindings[4];
        this.tvTotalTime = (TextView) bindings[16];
        setRootTag(root);
        // Runs after every field is assigned, so construction ends with a rebind scheduled.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because no observable object is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
