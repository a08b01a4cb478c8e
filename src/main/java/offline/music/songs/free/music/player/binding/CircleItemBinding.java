/*
 * Holds typed references to the views of the item_online_music_circle_item layout: a root
 * ConstraintLayout, a back image, a music image, a play/pause button and a name label. inflate
 * builds the view tree with no parent and passes it to bind. bind checks the root's tag and then
 * calls the constructor. The constructor takes each view from the array that mapBindings returns,
 * using the slot numbers in sViewsWithIds. No variables are declared, so each rebind only moves
 * dirtyFlags back to 0.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class CircleItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Maps each child view ID to its slot in the array that mapBindings returns. Slot 0 is kept
     * for the root, so the four IDs take slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    
    public final ImageView backImage;
    public final ImageView musicImage;
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 1, and
     * executeBindings resets it to 0.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
    public final ConstraintLayout rootLayout;
    public final TextView musicName;
    public final AppCompatImageView playPauseButton;

    static {
        sViewsWithIds.put(R.id.image_back, 1);
        sViewsWithIds.put(R.id.music_img, 2);
        sViewsWithIds.put(R.id.playlist_play_pause, 3);
        sViewsWithIds.put(R.id.music_name_tv, 4);
    }

    
    public CircleItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
            // Asks for 5 slots: the root plus the four IDs in sViewsWithIds. Each cast below
            // assumes its ID sits on a view of the matching type in the layout.
            final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backImage = (ImageView) bindings[1];
        this.musicImage = (ImageView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag, which bind checked and mapBindings has already read.
        this.rootLayout.setTag(null);
        this.musicName = (TextView) bindings[4];
        this.playPauseButton = (AppCompatImageView) bindings[3];
        // Attaches this binding to the root view so the data binding library can find it from the
        // view later.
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    /**
     * Passes the library's default DataBindingComponent to the two-argument overload.
     */
    public static CircleItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CircleItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
            return bind(inflater.inflate(offline.music.songs.free.music.player.R.layout.item_online_music_circle_item, null, false), bindingComponent);
    }
    public static CircleItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal is on the left of equals, so a view with a null tag fails the test and
        // throws here instead of raising a NullPointerException.
        if (!"layout/item_online_music_circle_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CircleItemBinding(bindingComponent, view);
    }
    
}
