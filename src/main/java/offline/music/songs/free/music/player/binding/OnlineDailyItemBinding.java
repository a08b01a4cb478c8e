/*
 * Holds the views of the item_online_music_daily layout: a root ConstraintLayout, a number label,
 * a music name, an artist label, a download button and a menu button. Both inflate overloads
 * create it through DataBindingUtil.inflate. The constructor reads the views from mapBindings by
 * slot. dirtyFlags is the only mutable state: construction sets it to 1 through invalidateAll, and
 * executeBindings sets it back to 0.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class OnlineDailyItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Assigns five child IDs to slots 1 to 5. For example, number_text goes to slot 1 and becomes
     * number, and down_item_btn goes to slot 4 and becomes downloadButton.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    
    public final ImageButton downloadButton;
    private long dirtyFlags = 0xffffffffffffffffL;
    public final ConstraintLayout rootLayout;
    public final TextView musicName;
    public final TextView number;
    public final TextView artist;
    public final ImageButton menuButton;

    static {
        sViewsWithIds.put(R.id.number_text, 1);
        sViewsWithIds.put(R.id.music_name_tv, 2);
        sViewsWithIds.put(R.id.tv_artist, 3);
        sViewsWithIds.put(R.id.down_item_btn, 4);
        sViewsWithIds.put(R.id.yt_item_menu, 5);
    }

    
    public OnlineDailyItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
            // Six slots are requested: the root plus five children. yt_item_menu in slot 5 feeds
            // menuButton.
            final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.downloadButton = (ImageButton) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the root's plain tag after mapBindings has used it.
        this.rootLayout.setTag(null);
        this.musicName = (TextView) bindings[2];
        this.number = (TextView) bindings[1];
        this.artist = (TextView) bindings[3];
        this.menuButton = (ImageButton) bindings[5];
        // Attaches this binding to the root view for later lookup by the library.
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

    /**
     * Always returns false, so no variable set through this method is ever stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returns false because no observable fields are registered, so nothing triggers a rebind from
     * here.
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

    public static OnlineDailyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes DataBindingUtil returns an OnlineDailyItemBinding for
     * item_online_music_daily.
     */
    public static OnlineDailyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
            return (OnlineDailyItemBinding)DataBindingUtil.inflate(inflater, R.layout.item_online_music_daily, root, attachToRoot, bindingComponent);
    }
    
}
