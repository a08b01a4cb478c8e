/*
 * Gives callers references to a short-video row with a ConstraintLayout root. It holds a cover,
 * name, status and progress texts, a progress bar and a menu button. The ID table assigns each
 * view to one of seven slots that mapBindings fills, and the constructor casts them into public
 * fields. A rebind only clears the dirty flag because nothing is bound by expression. The inflate
 * helpers build it from R.layout.holder_liking_short_video.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class LikingShortVideoHolderBinding extends android.databinding.ViewDataBinding {

    /**
     * Null since no layouts are included.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six IDs occupy slots 1 to 6. Example: R.id.ivMenu gets 6 and becomes menuButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_status, 3);
        sViewsWithIds.put(R.id.task_pb, 4);
        sViewsWithIds.put(R.id.tv_progress, 5);
        sViewsWithIds.put(R.id.ivMenu, 6);
    }

  
    public final ImageView coverImage;
    public final ImageButton menuButton;
    public final ConstraintLayout rootLayout;
    public final ProgressBar taskProgressBar;
    public final TextView nameText;
    public final TextView progressText;
    public final TextView statusText;
    /**
     * Starts at -1, so every bit reads as pending.
     */
    private long dirtyFlags = -1L;

    public LikingShortVideoHolderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 7 is the root slot plus six mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[1];
        this.menuButton = (ImageButton) bindings[6];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // rootLayout is public here, so callers can reach the row container directly.
        this.rootLayout.setTag(null);
        this.taskProgressBar = (ProgressBar) bindings[4];
        this.nameText = (TextView) bindings[2];
        this.progressText = (TextView) bindings[5];
        this.statusText = (TextView) bindings[3];
        setRootTag(root);
        // Requested only after all seven fields hold their views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0 is the sole flag, set under the shared lock.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                // Any non-zero flag means a rebind is outstanding.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Without variables, false is returned for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, as the 0 in the base constructor shows.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags in one locked step; no view is updated.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static LikingShortVideoHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LikingShortVideoHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Returns the binding that DataBindingUtil creates for R.layout.holder_liking_short_video.
        return DataBindingUtil.inflate(inflater, R.layout.holder_liking_short_video, root, attachToRoot, bindingComponent);
    }
}
