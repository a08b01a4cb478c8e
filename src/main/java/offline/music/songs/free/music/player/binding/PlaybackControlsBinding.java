/*
 * Holds the views of a playback control bar: a private root LinearLayout, current and total time
 * labels, a SeekBar, a FrameLayout play button, a ProgressBar, and mode, previous, play, next and
 * playing images. Instances are built with the public constructor from an already inflated root.
 * mapBindings fills an 11-slot array, and each field is cast from its slot. No variables are
 * declared, so the rebind scheduled at construction only clears dirtyFlags.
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

public class PlaybackControlsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Assigns ten child IDs to slots 1 to 10. For example, sb_progress goes to slot 2 and becomes
     * seekBar, and play_btn goes to slot 6 and becomes the FrameLayout playButton. That view is
     * distinct from iv_play in slot 8, which becomes ivPlay.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    
    
    
    public final ImageView ivMode;
    public final ImageView ivNext;
    public final ImageView ivPlay;
    public final ImageView ivPlaying;
    public final ImageView ivPrev;
    private final LinearLayout rootLayout;
    public final FrameLayout playButton;
    public final ProgressBar progressBar;
    public final SeekBar seekBar;
    private long dirtyFlags = 0xffffffffffffffffL;
    public final TextView currentTimeText;
    public final TextView totalTimeText;

    static {
        sViewsWithIds.put(R.id.tv_current_time, 1);
        sViewsWithIds.put(R.id.sb_progress, 2);
        sViewsWithIds.put(R.id.tv_total_time, 3);
        sViewsWithIds.put(R.id.iv_mode, 4);
        sViewsWithIds.put(R.id.iv_prev, 5);
        sViewsWithIds.put(R.id.play_btn, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.iv_play, 8);
        sViewsWithIds.put(R.id.iv_next, 9);
        sViewsWithIds.put(R.id.iv_playing, 10);
    }

    
    public PlaybackControlsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
            // Eleven slots are requested: the root plus ten children. Each cast below needs its
            // view to have the listed type, or construction throws a ClassCastException.
            final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.ivMode = (ImageView) bindings[4];
        this.ivNext = (ImageView) bindings[9];
        this.ivPlay = (ImageView) bindings[8];
        this.ivPlaying = (ImageView) bindings[10];
        this.ivPrev = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag once mapBindings has read it.
        this.rootLayout.setTag(null);
        this.playButton = (FrameLayout) bindings[6];
        this.progressBar = (ProgressBar) bindings[7];
        this.seekBar = (SeekBar) bindings[2];
        this.currentTimeText = (TextView) bindings[1];
        this.totalTimeText = (TextView) bindings[3];
        // Attaches this binding to the root view for later lookup by the library.
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    /**
     * Lowers dirtyFlags from all bits to 1 under the lock, then schedules executeBindings through
     * requestRebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while dirtyFlags is nonzero. Only invalidateAll and executeBindings
     * change it.
     */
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
     * Returns false for every id, since this layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only zeroes dirtyFlags, because no view values are computed from variables here.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    
}
