/*
 * Binds a playlist row: a ConstraintLayout root with a cover image, a text at stub_num, a hot flag
 * image and count, a title and a song count, each found once by id. No data is bound; the class
 * only keeps and reports a pending-rebind flag.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class PlaylistItemBinding extends ViewDataBinding
{
    private static final IncludedLayouts sIncludes = null;
    /**
     * Six ids map to slots 1 to 6; title is 5 and songs_count is 6 here, not 2 and 3 as in
     * PlaylistCardBinding.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView coverImage;
    public final TextView hotCountText;
    public final ImageView hotFlagImage;
    public final TextView songsCountText;
    public final TextView stubNumText;
    public final TextView titleText;
    public final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    static
    {
        sViewsWithIds.put(R.id.cover_img, 1);
        sViewsWithIds.put(R.id.stub_num, 2);
        sViewsWithIds.put(R.id.hot_flag, 3);
        sViewsWithIds.put(R.id.hot_count, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.songs_count, 6);
    }

    public PlaylistItemBinding(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 and the six id-mapped views after it.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[1];
        this.hotCountText = (TextView) bindings[4];
        this.hotFlagImage = (ImageView) bindings[3];
        this.songsCountText = (TextView) bindings[6];
        this.stubNumText = (TextView) bindings[2];
        this.titleText = (TextView) bindings[5];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind once every field is set.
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
            // True between an invalidateAll and the next executeBindings.
            if (dirtyFlags != 0)
            {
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
    protected void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            // Resets the flag under the lock; no view values are written.
            this.dirtyFlags = 0;
        }
    }
}
