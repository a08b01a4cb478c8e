/*
 * Wraps the item_flow layout, whose root view is itself the single TextView. sViewsWithIds is null
 * and mapBindings is asked for one slot, so only the root is collected and cast to TextView. Both
 * inflate overloads go through DataBindingUtil.inflate. With no variables, a rebind just clears
 * dirtyFlags.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FlowItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Null because no child view needs a slot. The root always takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    
    private long dirtyFlags = 0xffffffffffffffffL;
    public final TextView text;

    
    public FlowItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
            // A single slot is requested, so bindings[0] is the root. The cast on the next line
            // needs that root to be a TextView.
            final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.text = (TextView) bindings[0];
        // text is the root, so this clears the plain tag on the TextView itself after mapBindings
        // has read it.
        this.text.setTag(null);
        setRootTag(root);
        // rebind dirty flag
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

    /**
     * There are no expressions to evaluate, so this only resets dirtyFlags to 0. After that,
     * hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    public static FlowItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FlowItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
            return (FlowItemBinding)DataBindingUtil.inflate(inflater, offline.music.songs.free.music.player.R.layout.item_flow, root, attachToRoot, bindingComponent);
    }
    
}
