/*
 * Gives callers references to the views of one row in a liked list. The views are a cover, a video
 * image, name and status texts, a progress area with bar and text, and a menu button. mapBindings
 * uses the ID table to put the root and eight views into nine slots, which the constructor casts
 * into fields. The root LinearLayout stays private while the rest are public. invalidateAll
 * schedules a rebind that only clears the dirty flag, and instances come from the inflate helpers
 * for R.layout.holder_liking.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class LikingHolderBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts for this row.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight IDs take slots 1 to 8, and the root takes 0, giving 9. Example: R.id.task_pb gets
        // slot 6 and becomes taskProgressBar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivCover, 1);
        sViewsWithIds.put(R.id.iv_video, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_status, 4);
        sViewsWithIds.put(R.id.progress_container, 5);
        sViewsWithIds.put(R.id.task_pb, 6);
        sViewsWithIds.put(R.id.tv_progress, 7);
        sViewsWithIds.put(R.id.ivMenu, 8);
    }

  
    public final ImageView coverImage;
    public final ImageButton menuButton;
    public final ImageView videoImage;
    private final LinearLayout rootLayout;
    public final LinearLayout progressContainer;
    public final ProgressBar taskProgressBar;
    public final TextView nameText;
    public final TextView progressText;
    public final TextView statusText;
    /**
     * -1 marks all bits pending before the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public LikingHolderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 must stay one more than the highest slot in the table; a smaller value leaves no room
        // for the higher slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[1];
        this.menuButton = (ImageButton) bindings[8];
        this.videoImage = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag below then stores this binding on it.
        this.rootLayout.setTag(null);
        this.progressContainer = (LinearLayout) bindings[5];
        this.taskProgressBar = (ProgressBar) bindings[6];
        this.nameText = (TextView) bindings[3];
        this.progressText = (TextView) bindings[7];
        this.statusText = (TextView) bindings[4];
        setRootTag(root);
        // Placed after every assignment so the binding is whole when a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0 is set; the lock matches the one in executeBindings.
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A non-zero value means executeBindings has not run since the last invalidation.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so no id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so this always reports false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroes the flags under the lock and updates no views.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static LikingHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LikingHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // attachToRoot follows LayoutInflater: when true, the row is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.holder_liking, root, attachToRoot, bindingComponent);
    }
}
