/*
 * Wraps an inflated layout so callers reach its twelve views that have ids through typed final
 * fields instead of repeated view lookups. The constructor asks the data binding library to walk
 * the view tree once and place each view at the slot its id maps to, then casts each slot into a
 * field. No variables or expressions are bound, so the dirty flag only records whether a pass is
 * owed: invalidateAll() sets it, hasPendingBindings() reads it, and executeBindings() clears it.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import offline.music.songs.free.music.player.R;

public class AlarmBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;

    /**
     * Maps each view id to its slot in the array mapBindings() returns. Slot 0 is the root and
     * slots 1 to 12 follow the order of the puts below, so the array needs 13 entries.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.alarm_top, 1);
        viewIds.put(R.id.alarm_bottom, 2);
        viewIds.put(R.id.alarm_one, 3);
        viewIds.put(R.id.alarm_two, 4);
        viewIds.put(R.id.alarm_three, 5);
        viewIds.put(R.id.alarm_time, 6);
        viewIds.put(R.id.alarm_snooze_txt, 7);
        viewIds.put(R.id.alarm_slide_shimmer, 8);
        viewIds.put(R.id.alarm_slide_txt, 9);
        viewIds.put(R.id.alarm_img_layout, 10);
        viewIds.put(R.id.alarm_cover, 11);
        viewIds.put(R.id.alarm_texture, 12);
    }

    public final ImageView bottomImg;
    public final ImageView coverImg;
    public final FrameLayout imgLayout;
    public final ImageView oneImg;
    public final ShimmerFrameLayout slideShimmer;
    public final TextView slideTxt;
    public final TextView snoozeTxt;
    public final TextureView textureView;
    public final ImageView threeImg;
    public final TextView timeTxt;
    public final FrameLayout topLayout;
    public final ImageView twoImg;
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set. The constructor's invalidateAll() replaces that with 0x1, and
     * executeBindings() later drops it to 0.
     */
    private long dirtyFlags = -1L;

    public AlarmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For example, the view with id alarm_cover lands in bindings[11] and becomes coverImg
        // below. A cast throws ClassCastException if the view found at a slot is not assignable to
        // its field's type.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewIds);
        this.bottomImg = (ImageView) bindings[2];
        this.coverImg = (ImageView) bindings[11];
        this.imgLayout = (FrameLayout) bindings[10];
        this.oneImg = (ImageView) bindings[3];
        this.slideShimmer = (ShimmerFrameLayout) bindings[8];
        this.slideTxt = (TextView) bindings[9];
        this.snoozeTxt = (TextView) bindings[7];
        this.textureView = (TextureView) bindings[12];
        this.threeImg = (ImageView) bindings[5];
        this.timeTxt = (TextView) bindings[6];
        this.topLayout = (FrameLayout) bindings[1];
        this.twoImg = (ImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag() links this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Marks all bindings dirty.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // True while a binding is still dirty.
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
     * Returns false for every id, because this binding accepts no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // The layout binds no expressions; the dirty flags are only cleared.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The swap shares invalidateAll()'s lock, so a mark made after it survives.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
