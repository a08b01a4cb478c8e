/*
 * Binds the play queue panel: a LinearLayout root with a content frame, a toolbar row holding a
 * playing text and shuffle, add-to-list and clear images, a RecyclerView and an empty view. Views
 * are looked up once by id; no data is bound, so the class only tracks one pending-rebind flag.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class PlayQueueBinding extends ViewDataBinding
{
    private static final IncludedLayouts sIncludes = null;
    /**
     * Eight ids map to slots 1 to 8; toolbar maps to 2 but is held as a LinearLayout, so the view
     * with that id must be a LinearLayout or the cast fails.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout contentLayout;
    public final LinearLayout emptyView;
    public final ImageView addListButton;
    public final ImageView clearButton;
    public final ImageView shuffleButton;
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout toolbarLayout;
    public final TextView playingText;
    private long dirtyFlags = -1;

    static
    {
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tv_playing, 3);
        sViewsWithIds.put(R.id.iv_shuffle, 4);
        sViewsWithIds.put(R.id.iv_add_list, 5);
        sViewsWithIds.put(R.id.iv_clear, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.empty_view, 8);
    }

    public PlayQueueBinding(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
        // Nine slots; recyclerView comes from bindings[7] and emptyView from bindings[8].
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.contentLayout = (FrameLayout) bindings[1];
        this.emptyView = (LinearLayout) bindings[8];
        this.addListButton = (ImageView) bindings[5];
        this.clearButton = (ImageView) bindings[6];
        this.shuffleButton = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[7];
        this.toolbarLayout = (LinearLayout) bindings[2];
        this.playingText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // requestRebind then schedules executeBindings, which sets the flag back to 0.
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
        // Always false, because this layout accepts no variables.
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
            // Reading and clearing under one lock means an invalidateAll that races this call
            // leaves the flag set rather than lost.
            this.dirtyFlags = 0;
        }
    }
}
