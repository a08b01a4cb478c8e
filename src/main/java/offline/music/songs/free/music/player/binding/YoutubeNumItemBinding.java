/*
 * Gives callers references to a numbered video row: a number text, title and artist texts, and
 * download and menu buttons under a ConstraintLayout root. It matches the cover-image row except
 * that slot 1 holds the number text. mapBindings fills six slots from the ID table, and the
 * constructor casts them into public fields before requesting a rebind. The rebind only clears the
 * flag. The binding is built through its constructor.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class YoutubeNumItemBinding extends android.databinding.ViewDataBinding {

    /**
     * Null since nothing is included.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // R.id.yt_num_tv takes slot 1, where the cover-image row has its image. The other IDs keep
        // the same slots 2 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.yt_num_tv, 1);
        sViewsWithIds.put(R.id.yt_title, 2);
        sViewsWithIds.put(R.id.yt_artist, 3);
        sViewsWithIds.put(R.id.yt_item_download, 4);
        sViewsWithIds.put(R.id.yt_item_menu, 5);
    }

  
    public final ConstraintLayout rootLayout;
    public final TextView artist;

    public final ImageButton downloadButton;
    public final ImageButton menuButton;
    public final TextView numText;
    public final TextView title;
    /**
     * All bits set initially, so it is pending from construction.
     */
    private long dirtyFlags = -1L;

    public YoutubeNumItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and five views by ID.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.artist = (TextView) bindings[3];
        this.downloadButton = (ImageButton) bindings[4];
        this.menuButton = (ImageButton) bindings[5];
        // bindings[1] must be a TextView here, unlike the ImageView at slot 1 in the cover-image
        // row.
        this.numText = (TextView) bindings[1];
        this.title = (TextView) bindings[2];
        setRootTag(root);
        // Called once all fields are set and the root carries this binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0 is the only flag, set under the lock shared with executeBindings.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings zeroes the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so false is returned for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags atomically; nothing else is bound.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
