/*
 * Exposes a bottom menu's title text, close icon and list under a LinearLayout root. Construction
 * maps four slots from the tree, clears the root's tag, stores the binding on the root and sets
 * one dirty bit. This class has no inflate helper of its own.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/bottom_menu_dialog.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class BottomMenuDialogBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // title_text is slot 1, close_button is slot 2 and recycler_view is slot 3. The
        // constructor reads these slots into titleText, closeButton and recyclerView.
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    public final ImageView closeButton;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    private final LinearLayout mboundView0;
    private long dirtyFlags = -1L;

    public BottomMenuDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.closeButton = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tag removes the layout marker that mapBindings used to locate the root,
        // before setRootTag places this binding there.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.titleText = (TextView) bindings[1];
        setRootTag(root);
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
        // Returns false only when the flag is 0. With no child bindings there is nothing else to
        // check, unlike ActivitySplashBinding.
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
