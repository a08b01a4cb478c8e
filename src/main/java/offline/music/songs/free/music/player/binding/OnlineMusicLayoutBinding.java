/*
 * Holds the views of the item_online_music_layout layout: a private root ConstraintLayout, a type
 * label, a RecyclerView and a divider View. There are two creation paths. The overloads that take
 * a parent ViewGroup go through DataBindingUtil.inflate. The overloads that take only an inflater
 * inflate with no parent and pass the view to bind, which checks the root tag first. The
 * constructor takes the views from mapBindings and schedules a rebind that only clears dirtyFlags.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class OnlineMusicLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Assigns three child IDs to slots 1 to 3. For example, music_item_recyclerView goes to slot 2
     * and becomes itemList.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    
    public final RecyclerView itemList;
    private long dirtyFlags = 0xffffffffffffffffL;
    private final ConstraintLayout rootLayout;
    public final TextView typeText;
    public final View divider;

    static {
        sViewsWithIds.put(R.id.music_type_tv, 1);
        sViewsWithIds.put(R.id.music_item_recyclerView, 2);
        sViewsWithIds.put(R.id.online_item_line, 3);
    }

    
    public OnlineMusicLayoutBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
            // Four slots are requested: the root plus the three registered IDs.
            final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag after mapBindings has read it.
        this.rootLayout.setTag(null);
        this.itemList = (RecyclerView) bindings[2];
        this.typeText = (TextView) bindings[1];
        this.divider = (View) bindings[3];
        // Registers this binding on the root so the library can find it from the view.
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

    /**
     * True from construction, or from any invalidateAll, until executeBindings has zeroed
     * dirtyFlags.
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

    public static OnlineMusicLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Parent-aware path: root supplies layout params and, when attachToRoot is true, also receives
     * the inflated view.
     */
    public static OnlineMusicLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
            return (OnlineMusicLayoutBinding)DataBindingUtil.inflate(inflater, offline.music.songs.free.music.player.R.layout.item_online_music_layout, root, attachToRoot, bindingComponent);
    }
    /**
     * Supplies the library's default component to the two-argument overload.
     */
    public static OnlineMusicLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static OnlineMusicLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
            // Inflates without a parent, then defers to bind for the tag check and construction.
            return bind(inflater.inflate(offline.music.songs.free.music.player.R.layout.item_online_music_layout, null, false), bindingComponent);
    }
    public static OnlineMusicLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the root's tag is exactly this string. A null tag also
        // fails, because equals is called on the literal.
        if (!"layout/item_online_music_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnlineMusicLayoutBinding(bindingComponent, view);
    }
    
}
