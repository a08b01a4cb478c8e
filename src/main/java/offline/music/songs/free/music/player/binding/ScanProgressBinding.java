/*
 * Maps ten views that have ids from an inflated layout, among them a toolbar, three images, two
 * text views and four guidelines, into typed final fields in one constructor pass over the view
 * tree. There are no bound expressions, so the rest of the class only keeps the flag that says
 * whether a binding pass is pending.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class ScanProgressBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;

    /**
     * The ten ids take slots 1 to 10 in put order, so mapBindings() needs 11 entries with the
     * root. For example, guideline1 to guideline4 land in slots 7 to 10 and become guidelineOne to
     * guidelineFour.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.iv_phone, 2);
        viewIds.put(R.id.iv_scan_search, 3);
        viewIds.put(R.id.iv_progress_line, 4);
        viewIds.put(R.id.tv_progress, 5);
        viewIds.put(R.id.tv_cancel, 6);
        viewIds.put(R.id.guideline1, 7);
        viewIds.put(R.id.guideline2, 8);
        viewIds.put(R.id.guideline3, 9);
        viewIds.put(R.id.guideline4, 10);
    }

    public final Guideline guidelineOne;
    public final Guideline guidelineTwo;
    public final Guideline guidelineThree;
    public final Guideline guidelineFour;
    public final ImageView phoneImg;
    public final ImageView progressLineImg;
    public final ImageView scanSearchImg;
    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final TextView cancelTxt;
    public final TextView progressTxt;
    /**
     * Starts with all bits set. The constructor's invalidateAll() stores 0x1, and
     * executeBindings() clears it to 0.
     */
    private long dirtyFlags = -1L;

    public ScanProgressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewIds);
        // Casts follow the slot map rather than field order. For example, slot 4,
        // iv_progress_line, is progressLineImg, and slot 3, iv_scan_search, is scanSearchImg.
        this.guidelineOne = (Guideline) bindings[7];
        this.guidelineTwo = (Guideline) bindings[8];
        this.guidelineThree = (Guideline) bindings[9];
        this.guidelineFour = (Guideline) bindings[10];
        this.phoneImg = (ImageView) bindings[2];
        this.progressLineImg = (ImageView) bindings[4];
        this.scanSearchImg = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag() links this binding to it.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.cancelTxt = (TextView) bindings[6];
        this.progressTxt = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    // Marks all bindings dirty.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Requests a binding pass once the flag is set, so hasPendingBindings() reports true until
        // that pass runs.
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
     * Refuses every variable id by returning false.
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
            dirtyFlags = this.dirtyFlags;
            // The flags are read and cleared under invalidateAll()'s lock.
            this.dirtyFlags = 0;
        }
    }
}
