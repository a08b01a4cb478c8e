/*
 * Gives typed access to the controls of a fullscreen video overlay whose root is a FrameLayout.
 * These are a touch area, a top bar with back, title, like, share and exit, a play button and a
 * loading spinner, and a bottom bar with two times, a seek bar and a thin progress bar.
 * mapBindings fills a fifteen-slot array from the id table, and the constructor casts each slot
 * into a final field. Unlike the row bindings it offers no static inflate, so the constructor
 * takes a root view that is already inflated.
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
 * Typed references for layout/layout_list_video_fullscreen_controller.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class LayoutListVideoFullscreenControllerBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers run from 1 to 14 and must match the casts in the constructor; bindings[0] is
     * the FrameLayout root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.touch_area, 1);
        sViewsWithIds.put(R.id.top_bar, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.iv_like, 5);
        sViewsWithIds.put(R.id.iv_share, 6);
        sViewsWithIds.put(R.id.iv_exit, 7);
        sViewsWithIds.put(R.id.iv_play, 8);
        sViewsWithIds.put(R.id.loading_view, 9);
        sViewsWithIds.put(R.id.bottom_bar, 10);
        sViewsWithIds.put(R.id.tv_current_time, 11);
        sViewsWithIds.put(R.id.seek_bar, 12);
        sViewsWithIds.put(R.id.tv_total_time, 13);
        sViewsWithIds.put(R.id.bottom_progress_bar, 14);
    }

    public final LinearLayout bottomBar;
    public final ProgressBar bottomProgressBar;
    public final ImageView ivBack;
    public final ImageView ivExit;
    public final ImageView ivLike;
    public final ImageView ivPlay;
    public final ImageView ivShare;
    public final ProgressBar loadingView;
    public final SeekBar seekBar;
    public final LinearLayout topBar;
    /**
     * touchArea is typed as a plain View, so any view class in the layout fits the cast.
     */
    public final View touchArea;
    public final TextView tvCurrentTime;
    public final TextView tvTitle;
    public final TextView tvTotalTime;
    private final FrameLayout mboundView0;
    /**
     * Starts at -1, with all bits set, so hasPendingBindings is true from construction.
     */
    private long dirtyFlags = -1L;

    public LayoutListVideoFullscreenControllerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fifteen slots: the root plus fourteen ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.bottomBar = (LinearLayout) bindings[10];
        this.bottomProgressBar = (ProgressBar) bindings[14];
        this.ivBack = (ImageView) bindings[3];
        this.ivExit = (ImageView) bindings[7];
        this.ivLike = (ImageView) bindings[5];
        this.ivPlay = (ImageView) bindings[8];
        this.ivShare = (ImageView) bindings[6];
        this.loadingView = (ProgressBar) bindings[9];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.seekBar = (SeekBar) bindings[12];
        this.topBar = (LinearLayout) bindings[2];
        this.touchArea = (View) bindings[1];
        this.tvCurrentTime = (TextView) bindings[11];
        this.tvTitle = (TextView) bindings[4];
        this.tvTotalTime = (TextView) bindings[13];
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind; executeBindings clears the flag again.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag and touches no view, so the views keep whatever state callers gave
        // them.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
