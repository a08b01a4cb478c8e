/*
 * Binds a floating bar: a ConstraintLayout root with two image buttons, an image, a text and a
 * divider view, found once by id. No data is bound, so its methods only keep and report one dirty
 * flag.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class FloatingBarBinding extends ViewDataBinding
{
    private static final IncludedLayouts sIncludes = null;
    /**
     * floating_bar maps to slot 1 and add_favorite to slot 4; the constructor must read the same
     * indices, so changing only one side casts the wrong view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageButton addFavoriteButton;
    public final ImageButton floatingBarButton;
    public final ImageView downloadImage;
    public final TextView shuffleText;
    public final View splitLine;
    public final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    static
    {
        sViewsWithIds.put(R.id.floating_bar, 1);
        sViewsWithIds.put(R.id.shuffle_text, 2);
        sViewsWithIds.put(R.id.floating_download, 3);
        sViewsWithIds.put(R.id.add_favorite, 4);
        sViewsWithIds.put(R.id.split_line, 5);
    }

    public FloatingBarBinding(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
        // mapBindings fills six slots: 0 for the root and 1 to 5 from the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.addFavoriteButton = (ImageButton) bindings[4];
        this.floatingBarButton = (ImageButton) bindings[1];
        this.downloadImage = (ImageView) bindings[3];
        this.shuffleText = (TextView) bindings[2];
        this.splitLine = (View) bindings[5];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Rejects every variable id, so nothing can be set on this binding.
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
            // After this clear, hasPendingBindings returns false until invalidateAll sets the flag
            // again.
            this.dirtyFlags = 0;
        }
    }
}
