/*
 * Holds the views of the item_content_music layout: a root ConstraintLayout, a
 * SoundAspectRatioImageView, a flag image, a play/pause button and a title. Both inflate overloads
 * go through DataBindingUtil.inflate, which inflates the layout and supplies the binding. The
 * constructor pulls each child view out of the array that mapBindings fills, by slot number. There
 * are no bound variables, so a rebind only moves dirtyFlags from 1 back to 0.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.widget.SoundAspectRatioImageView;

public class ContentItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Gives the slot of each child in the mapBindings array. For example, content_item_img goes to
     * slot 1 and becomes image, and content_item_flag goes to slot 2 and becomes flag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    
    public final ImageView flag;
    public final SoundAspectRatioImageView image;
    private long dirtyFlags = 0xffffffffffffffffL;
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView playPauseButton;
    public final TextView title;

    static {
        sViewsWithIds.put(R.id.content_item_img, 1);
        sViewsWithIds.put(R.id.content_item_flag, 2);
        sViewsWithIds.put(R.id.playlist_play_pause, 3);
        sViewsWithIds.put(R.id.content_item_tv, 4);
    }

    
    public ContentItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
            // Five slots are requested: slot 0 for the root and slots 1 to 4 for the IDs
            // registered in the static block.
            final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.flag = (ImageView) bindings[2];
        this.image = (SoundAspectRatioImageView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag after mapBindings has read it.
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[4];
        this.playPauseButton = (AppCompatImageView) bindings[3];
        // Registers this binding on the root so the library can look it up from the view.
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
     * Reports true from construction, or from any invalidateAll, until executeBindings has run and
     * zeroed the flags.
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

    /**
     * Returns false for every variableId, telling the caller this layout accepts no variable with
     * that id.
     */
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

    public static ContentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes DataBindingUtil returns a ContentItemBinding for this layout. When
     * attachToRoot is true, the inflated view is also added to root.
     */
    public static ContentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
            return (ContentItemBinding)DataBindingUtil.inflate(inflater, offline.music.songs.free.music.player.R.layout.item_content_music, root, attachToRoot, bindingComponent);
    }
    
}
