/*
 * Binds a playlist card: a ConstraintLayout root with a cover image, a title, a song count text
 * and a Guideline, found once by id. No data is bound, and one flag records whether a rebind is
 * pending.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class PlaylistCardBinding extends ViewDataBinding
{
    private static final IncludedLayouts sIncludes = null;
    /**
     * Four ids map to slots 1 to 4, with the guideline last at 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView coverImage;
    public final Guideline guideline;
    public final TextView songsCountText;
    public final TextView titleText;
    public final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    static
    {
        sViewsWithIds.put(R.id.cover_img, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.songs_count, 3);
        sViewsWithIds.put(R.id.guideline, 4);
    }

    public PlaylistCardBinding(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
        // Five slots; cover_img lands in bindings[1] and becomes coverImage.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[1];
        this.guideline = (Guideline) bindings[4];
        this.songsCountText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs as the last step, so the rebind it requests sees every field set.
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist on this layout, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            // Clears the flag; with no bound expressions there is nothing else to apply.
            this.dirtyFlags = 0;
        }
    }
}
