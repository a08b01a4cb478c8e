package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * Gives callers references to an online video row: a cover image, title and artist texts, and
 * download and menu buttons under a ConstraintLayout root. The ID table assigns six slots that
 * mapBindings fills, and the constructor casts them into public fields. There is no inflate
 * helper, so an instance comes from the constructor with an inflated root. There are no variables,
 * so binding only clears the dirty flag.
 */
public class YoutubeItemBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Example: R.id.yt_item_download gets slot 4 and becomes downloadButton; slots 1 to 5 plus
        // the root make 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.yt_cover_img, 1);
        sViewsWithIds.put(R.id.yt_title, 2);
        sViewsWithIds.put(R.id.yt_artist, 3);
        sViewsWithIds.put(R.id.yt_item_download, 4);
        sViewsWithIds.put(R.id.yt_item_menu, 5);
    }

  
    public final ConstraintLayout rootLayout;
    public final TextView artist;

    public final ImageView coverImage;
    public final ImageButton downloadButton;
    public final ImageButton menuButton;
    public final TextView title;
    /**
     * -1 sets every bit, so the binding reads as pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public YoutubeItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root passed in fills slot 0; the rest are found by ID beneath it.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        this.artist = (TextView) bindings[3];
        this.coverImage = (ImageView) bindings[1];
        this.downloadButton = (ImageButton) bindings[4];
        this.menuButton = (ImageButton) bindings[5];
        this.title = (TextView) bindings[2];
        setRootTag(root);
        // Follows every assignment so the binding is complete when the rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0 is the single flag, written under the shared lock.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A non-zero value marks a rebind that has not yet run.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so false is always returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock; no view values are set.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
