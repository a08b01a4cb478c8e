/*
 * Holds typed references for a FrameLayout screen with a content header showing a quantity and a
 * manager button, a queue header with an indicator and a count, a RecyclerView, and an included
 * loading layout with its own binding. One mapBindings call fills nine slots, and the loading
 * binding is linked as a child. Each dirty-flag method handles this binding's one bit and then
 * forwards to that child, so a rebind only clears flags and runs the loading layout's bindings.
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

/**
 * Typed references for layout/fragment_sound_liked_short_video.xml.
 * No variables are bound, so executeBindings only clears the dirty flags and runs the included layouts.
 */
public class FragmentSoundLikedShortVideoBinding extends ViewDataBinding {

    /**
     * Nine slots in total; the single include sits under the root and takes slot 1.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Pairs the name common_loading_layout with slot 1 and its layout resource by array
        // position.
        sIncludes.setIncludes(0, new String[]{"common_loading_layout"}, new int[]{1}, new int[]{R.layout.common_loading_layout});
        sViewsWithIds.put(R.id.content_header, 2);
        sViewsWithIds.put(R.id.quantity_text, 3);
        sViewsWithIds.put(R.id.manager_button, 4);
        sViewsWithIds.put(R.id.queue_header, 5);
        sViewsWithIds.put(R.id.queue_indicator, 6);
        sViewsWithIds.put(R.id.queue_count_text, 7);
        // The ids run from slot 2 to slot 8; slot 1 is left to the include above.
        sViewsWithIds.put(R.id.recycler_view, 8);
    }

    public final LinearLayout contentHeader;
    public final CommonLoadingBinding loadingLayout;
    public final ImageView managerButton;
    public final TextView quantityText;
    public final TextView queueCountText;
    public final LinearLayout queueHeader;
    public final ImageView queueIndicator;
    public final RecyclerView recyclerView;
    private final FrameLayout mboundView0;
    /**
     * All bits set at start, so pending bindings are reported until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public FragmentSoundLikedShortVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of 9 gives root 0, include 1 and the seven id-tagged views at slots 2 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.contentHeader = (LinearLayout) bindings[2];
        this.loadingLayout = (CommonLoadingBinding) bindings[1];
        // Links the loading binding to this one as its container, so it takes part in this
        // binding's rebinds.
        setContainedBinding(this.loadingLayout);
        this.managerButton = (ImageView) bindings[4];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.quantityText = (TextView) bindings[3];
        this.queueCountText = (TextView) bindings[7];
        this.queueHeader = (LinearLayout) bindings[5];
        this.queueIndicator = (ImageView) bindings[6];
        this.recyclerView = (RecyclerView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Invalidates the child too, so a full rebind also reaches the loading layout.
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the loading layout counts as pending here, even when this binding's own
        // flag is clear.
        if (loadingLayout.hasPendingBindings()) {
            return true;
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
        // Runs the loading layout's bindings after this binding's flag is cleared.
        executeBindingsOn(loadingLayout);
    }
}
