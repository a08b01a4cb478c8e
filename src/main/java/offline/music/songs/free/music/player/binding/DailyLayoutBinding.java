/*
 * Keeps the views of the item_online_music_daily_layout layout: a private root RelativeLayout, a
 * FrameLayout, an ImageView and a ProgressBar under refresh IDs, a type label, and a RecyclerView
 * for the items. inflate builds the view tree with no parent and passes it to bind. bind checks
 * the root's tag before constructing the binding. The constructor collects the views from
 * mapBindings by slot and then schedules a rebind. That rebind only clears dirtyFlags, since no
 * variables are declared.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class DailyLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Assigns the five child IDs to slots 1 to 5. For example, music_item_recyclerView goes to
     * slot 5 and becomes itemList.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    
    /**
     * Every bit is set until the constructor's invalidateAll reduces the value to 1.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
    public final RecyclerView itemList;
    private final RelativeLayout rootLayout;
    public final FrameLayout refreshLayout;
    public final ProgressBar refreshProgress;
    public final TextView typeText;
    public final ImageView refreshImage;

    static {
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.refresh_img, 2);
        sViewsWithIds.put(R.id.refresh_progress, 3);
        sViewsWithIds.put(R.id.music_type_tv, 4);
        sViewsWithIds.put(R.id.music_item_recyclerView, 5);
    }

    
    public DailyLayoutBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
            // Six slots are requested: the root plus five children. A slot whose view has the
            // wrong type fails at the matching cast.
            final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemList = (RecyclerView) bindings[5];
        this.typeText = (TextView) bindings[4];
        this.refreshImage = (ImageView) bindings[2];
        this.refreshLayout = (FrameLayout) bindings[1];
        this.refreshProgress = (ProgressBar) bindings[3];
        // Stores this binding on the root view for later lookup by the library.
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, then requestRebind schedules executeBindings. The
     * lock keeps this write and the read in hasPendingBindings consistent across threads.
     */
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

    /**
     * Returns false because this binding observes no fields, so no field change ever triggers a
     * rebind.
     */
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

    public static DailyLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DailyLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
            // With a null parent and attachToRoot false, the root is returned unattached and gets
            // no layout params from a parent.
            return bind(inflater.inflate(offline.music.songs.free.music.player.R.layout.item_online_music_daily_layout, null, false), bindingComponent);
    }
    public static DailyLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the tag equals this exact string. A null tag also
        // throws, because equals is called on the literal.
        if (!"layout/item_online_music_daily_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DailyLayoutBinding(bindingComponent, view);
    }
    
}
