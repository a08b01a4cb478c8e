/*
 * Holds references to the widget screen's toolbar and three image views under a LinearLayout root.
 * Control flows from the constructor to invalidateAll to requestRebind, and a later
 * executeBindings pass returns dirtyFlags to 0. This class never changes any view's content.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/activity_widget.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class ActivityWidgetBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        // The three images take slots 2, 3 and 4 in the order one, two, three. The constructor
        // reads them back in field order, so imageThree is read from slot 4 before imageTwo is
        // read from slot 3.
        sViewsWithIds.put(R.id.image_one, 2);
        sViewsWithIds.put(R.id.image_two, 3);
        sViewsWithIds.put(R.id.image_three, 4);
    }

    public final ImageView imageOne;
    public final ImageView imageThree;
    public final ImageView imageTwo;
    public final Toolbar toolbar;
    private final LinearLayout mboundView0;
    private long dirtyFlags = -1L;

    public ActivityWidgetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageOne = (ImageView) bindings[2];
        this.imageThree = (ImageView) bindings[4];
        this.imageTwo = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root has no id entry. mapBindings puts it at slot 0, and its tag is cleared once it
        // has been found.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // This call runs after the synchronized block has ended, so the rebind request is made
        // without holding this binding's monitor.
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
