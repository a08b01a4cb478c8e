/*
 * Wraps the holder_play_list_controller row layout and exposes its arrow icon, title text and two
 * image buttons as typed fields. The constructor has mapBindings walk the view tree once and fill
 * a five-slot array, placing each view at the slot that sViewsWithIds gives its id, then casts
 * each slot into a field. No variables are declared, so the remaining overrides only track whether
 * the first binding pass has run.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/holder_play_list_controller.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class ControllerItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the mapBindings array. Slot 0 holds the root layout, so the
     * ids here use slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.arrow_icon, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.playlist_sort_btn, 3);
        sViewsWithIds.put(R.id.add_playlist_btn, 4);
    }

    public final ImageView arrowIcon;
    /**
     * Filled from slot 3, which sViewsWithIds assigns to R.id.playlist_sort_btn.
     */
    public final ImageView editButton;
    /**
     * Filled from slot 4, the view with id R.id.add_playlist_btn.
     */
    public final ImageView moreButton;
    public final TextView titleText;
    private final LinearLayout mboundView0;
    /**
     * Any nonzero value means a binding pass is pending. The constructor's invalidateAll call
     * replaces this starting value with 0x1L.
     */
    private long dirtyFlags = -1L;

    public ControllerItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 5 covers slot 0 for the root plus slots 1 to 4 from sViewsWithIds. A layout id
        // outside the map gets no slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.arrowIcon = (ImageView) bindings[1];
        this.editButton = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag so that setRootTag can then store this binding on the root
        // view.
        this.mboundView0.setTag(null);
        this.moreButton = (ImageView) bindings[4];
        this.titleText = (TextView) bindings[2];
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id because the layout declares no variables to accept.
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

    /**
     * Delegates to DataBindingUtil for holder_play_list_controller. When attachToRoot is false,
     * root only supplies layout params and the new view is not added to it.
     */
    public static ControllerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.holder_play_list_controller, root, attachToRoot);
    }
}
