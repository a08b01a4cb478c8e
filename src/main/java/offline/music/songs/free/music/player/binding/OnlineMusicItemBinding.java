/*
 * Holds the views of the item_online_music_item layout: a root ConstraintLayout, a back image, a
 * music image, a play/pause button and a name label. inflate builds the view with no parent and
 * hands it to bind. bind constructs the binding only if the root carries the expected layout tag.
 * The constructor collects the views with mapBindings. As no variables are declared, each rebind
 * only clears dirtyFlags.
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

public class OnlineMusicItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Assigns four child IDs to slots 1 to 4. These are the same IDs CircleItemBinding uses,
     * resolved here within a different layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    
    public final ImageView backImage;
    public final ImageView musicImage;
    /**
     * All bits start set. invalidateAll lowers the value to 1, and executeBindings lowers it to 0.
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

    
    public OnlineMusicItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
            // Five slots are requested: the root in slot 0 and children in slots 1 to 4.
            final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backImage = (ImageView) bindings[1];
        this.musicImage = (ImageView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag that bind inspected.
        this.rootLayout.setTag(null);
        this.musicName = (TextView) bindings[4];
        this.playPauseButton = (AppCompatImageView) bindings[3];
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    /**
     * Sets the dirty bit under the lock before requesting the rebind, so hasPendingBindings
     * already reports true when the request is made.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No expressions are bound, so this only resets dirtyFlags to 0.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    public static OnlineMusicItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static OnlineMusicItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
            // The root is inflated unattached, with a null parent, and gets no layout params from
            // a parent.
            return bind(inflater.inflate(offline.music.songs.free.music.player.R.layout.item_online_music_item, null, false), bindingComponent);
    }
    public static OnlineMusicItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this exact string, including null, throws a RuntimeException that
        // shows the tag found.
        if (!"layout/item_online_music_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnlineMusicItemBinding(bindingComponent, view);
    }
    
}
