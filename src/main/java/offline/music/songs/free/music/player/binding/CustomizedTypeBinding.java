/*
 * Wraps the item_online_music_recommendation layout and exposes two images, a play/pause button
 * and a name label. In one pass, mapBindings fills a five-slot array: slot 0 holds the
 * ConstraintLayout root and slots 1 to 4 hold the ids listed in sViewsWithIds. The constructor
 * casts each slot into a field and then marks the binding dirty. No variables are bound, so
 * executeBindings only resets the dirty flags.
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

/**
 * Typed references for layout/item_online_music_recommendation.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class CustomizedTypeBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indices that the constructor reads. For example,
     * R.id.music_name maps to 4, so musicName is cast from slot 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_image, 1);
        sViewsWithIds.put(R.id.music_image, 2);
        sViewsWithIds.put(R.id.play_pause_button, 3);
        sViewsWithIds.put(R.id.music_name, 4);
    }

    public final ImageView backImage;
    public final ImageView musicImage;
    public final TextView musicName;
    /**
     * Filled from slot 3 and typed as AppCompatImageView. The cast throws ClassCastException if
     * the layout puts another view class at R.id.play_pause_button.
     */
    public final AppCompatImageView playPauseButton;
    /**
     * The root at slot 0. Unlike the private root fields in the sibling bindings, this one is
     * public.
     */
    public final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public CustomizedTypeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array length 5 is one more than the highest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backImage = (ImageView) bindings[1];
        this.musicImage = (ImageView) bindings[2];
        this.musicName = (TextView) bindings[4];
        this.playPauseButton = (AppCompatImageView) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tag on the root view. setRootTag then records this binding on that
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // Stays true from construction until executeBindings sets the flags to 0.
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Always inflates with a null parent and without attaching. The root view's XML layout params
     * are therefore not turned into LayoutParams by a container.
     */
    public static CustomizedTypeBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.item_online_music_recommendation, null, false);
    }
}
