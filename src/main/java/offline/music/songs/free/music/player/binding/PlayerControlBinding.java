/*
 * Binds player controls: a LinearLayout root with a title, current and total time texts, a seek
 * bar, previous and next images, and a play image inside a FrameLayout container alongside a
 * progress bar. Each view is looked up once by id; no data is bound, and the methods only manage
 * one pending-rebind flag.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class PlayerControlBinding extends ViewDataBinding
{
    private static final IncludedLayouts sIncludes = null;
    /**
     * Nine ids map to slots 1 to 9; play_btn at 6 is the FrameLayout container, while iv_play at 8
     * is the play image itself.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView nextButton;
    public final ImageView playButton;
    public final ImageView previousButton;
    private final LinearLayout rootLayout;
    public final FrameLayout playButtonContainer;
    public final ProgressBar progressBar;
    public final SeekBar progressSeekBar;
    public final TextView currentTimeText;
    public final TextView titleText;
    public final TextView totalTimeText;
    /**
     * -1 sets every bit, so the binding starts out pending.
     */
    private long dirtyFlags = -1;

    static
    {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_current_time, 2);
        sViewsWithIds.put(R.id.sb_progress, 3);
        sViewsWithIds.put(R.id.tv_total_time, 4);
        sViewsWithIds.put(R.id.iv_prev, 5);
        sViewsWithIds.put(R.id.play_btn, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.iv_play, 8);
        sViewsWithIds.put(R.id.iv_next, 9);
    }

    public PlayerControlBinding(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
        // Ten slots; if a listed id is absent from the inflated layout, its slot stays null and so
        // does the matching field.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.nextButton = (ImageView) bindings[9];
        this.playButton = (ImageView) bindings[8];
        this.previousButton = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playButtonContainer = (FrameLayout) bindings[6];
        this.progressBar = (ProgressBar) bindings[7];
        this.progressSeekBar = (SeekBar) bindings[3];
        this.currentTimeText = (TextView) bindings[2];
        this.titleText = (TextView) bindings[1];
        this.totalTimeText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Sets a single bit; hasPendingBindings only tests for nonzero.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since super was given 0 local fields.
        return false;
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
