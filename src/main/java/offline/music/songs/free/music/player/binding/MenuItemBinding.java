/*
 * Holds the views of the item_menu layout: a private root FrameLayout, an icon, a label, a "new"
 * label and image, an extra text and a divider View. DataBindingUtil.inflate creates it through
 * either inflate overload. The constructor takes each view from the array that mapBindings
 * returns, using the six slots in sViewsWithIds. No variables are bound, so the rebind that the
 * constructor triggers only clears dirtyFlags.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class MenuItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Assigns six child IDs to slots 1 to 6. For example, tvNew goes to slot 3 and becomes
     * newLabel, and ivnew goes to slot 4 and becomes newIcon.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    
    public final ImageView icon;
    public final ImageView newIcon;
    public final View divider;
    public final TextView label;
    public final TextView extraText;
    public final TextView newLabel;
    private long dirtyFlags = 0xffffffffffffffffL;
    private final FrameLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.iv, 1);
        sViewsWithIds.put(R.id.tv, 2);
        sViewsWithIds.put(R.id.tvNew, 3);
        sViewsWithIds.put(R.id.ivnew, 4);
        sViewsWithIds.put(R.id.tv_extra, 5);
        sViewsWithIds.put(R.id.line, 6);
    }

    
    public MenuItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
            // Seven slots are requested: the root plus the six registered IDs.
            final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.newIcon = (ImageView) bindings[4];
        // Cast to plain View, so any view type carrying R.id.line is accepted as divider.
        this.divider = (View) bindings[6];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's plain tag once mapBindings has read it.
        this.rootLayout.setTag(null);
        this.label = (TextView) bindings[2];
        this.extraText = (TextView) bindings[5];
        this.newLabel = (TextView) bindings[3];
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    /**
     * Sets dirtyFlags to 1 under the lock, then asks the library to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while dirtyFlags is nonzero, which covers the time from construction until the
     * first executeBindings.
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
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    /**
     * Fills in the library's default DataBindingComponent.
     */
    public static MenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
            return (MenuItemBinding)DataBindingUtil.inflate(inflater, R.layout.item_menu, root, attachToRoot, bindingComponent);
    }
    
}
