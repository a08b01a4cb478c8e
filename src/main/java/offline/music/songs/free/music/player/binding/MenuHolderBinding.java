/*
 * Gives callers references to a menu entry: a FrameLayout root holding a LinearLayout with an icon
 * and a label. mapBindings fills four slots from the ID table, and the constructor casts them,
 * keeping the root private. It then requests a rebind that only clears the flag. Instances come
 * from the inflate helpers for R.layout.holder_menu.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class MenuHolderBinding extends android.databinding.ViewDataBinding {

    /**
     * Nothing is included, so this is null.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // R.id.menu_item takes slot 1, the icon slot 2 and the label slot 3. With the root at 0,
        // that makes 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menu_item, 1);
        sViewsWithIds.put(R.id.iv_item, 2);
        sViewsWithIds.put(R.id.tv_item, 3);
    }

  
    public final ImageView itemImage;
    private final FrameLayout rootLayout;
    public final LinearLayout menuItem;
    public final TextView itemText;
    /**
     * -1 means all bits are pending at construction.
     */
    private long dirtyFlags = -1L;

    public MenuHolderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array length 4 must match the highest slot plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemImage = (ImageView) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // Only menuItem and its children are public; the FrameLayout root is kept private.
        this.rootLayout.setTag(null);
        this.menuItem = (LinearLayout) bindings[1];
        this.itemText = (TextView) bindings[3];
        setRootTag(root);
        // Called after all fields are set and the root carries this binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only bit 0 is set, under the lock that executeBindings also takes.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while the flag has not been cleared by executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist here, so the result is false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so the result is false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroes the flags under the lock; no values are bound.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static MenuHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MenuHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Returns the binding that DataBindingUtil creates for R.layout.holder_menu.
        return DataBindingUtil.inflate(inflater, R.layout.holder_menu, root, attachToRoot, bindingComponent);
    }
}
