/*
 * Holds typed references for a FrameLayout screen with a header row, a download-queue row, a
 * RecyclerView and two included layouts, each with its own binding. The constructor fills eleven
 * slots in one mapBindings call and links both included bindings as children. invalidateAll,
 * hasPendingBindings and executeBindings handle this binding's own bit first, then visit the
 * import-YouTube child and then the loading child in that fixed order. This binding sets no view
 * values itself.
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
 * Typed references for layout/fragment_sound_liked_music.xml.
 * No variables are bound, so executeBindings only clears the dirty flags and runs the included layouts.
 */
public class FragmentSoundLikedMusicBinding extends ViewDataBinding {

    /**
     * Sized for eleven slots; the two includes hang under slot 0 and take slots 1 and 2.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(11);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Names, slots and layouts are paired by array position: holder_import_youtube goes to
        // slot 1 and common_loading_layout to slot 2, so the three arrays must stay the same
        // length and order.
        sIncludes.setIncludes(0, new String[]{"holder_import_youtube", "common_loading_layout"}, new int[]{1, 2}, new int[]{R.layout.holder_import_youtube, R.layout.common_loading_layout});
        sViewsWithIds.put(R.id.header_layout, 3);
        sViewsWithIds.put(R.id.iv_play_all, 4);
        sViewsWithIds.put(R.id.tv_play_all, 5);
        sViewsWithIds.put(R.id.iv_manager, 6);
        sViewsWithIds.put(R.id.download_queue, 7);
        sViewsWithIds.put(R.id.iv_downloading, 8);
        sViewsWithIds.put(R.id.tv_queue_count, 9);
        // recycler_view takes slot 10, the highest index that fits the count of 11 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.recycler_view, 10);
    }

    public final LinearLayout downloadQueue;
    public final LinearLayout headerLayout;
    public final ImportYoutubeHolderBinding importYoutubePlaylist;
    public final ImageView ivDownloading;
    public final ImageView ivManager;
    public final ImageView ivPlayAll;
    public final CommonLoadingBinding loadingView;
    public final RecyclerView recyclerView;
    public final TextView tvPlayAll;
    public final TextView tvQueueCount;
    private final FrameLayout mboundView0;
    /**
     * All bits set at start, so the binding reports pending work until executeBindings first runs.
     */
    private long dirtyFlags = -1L;

    public FragmentSoundLikedMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 1 comes back as an ImportYoutubeHolderBinding and slot 2 as a CommonLoadingBinding,
        // not as views, because sIncludes declares them as includes.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.downloadQueue = (LinearLayout) bindings[7];
        this.headerLayout = (LinearLayout) bindings[3];
        this.importYoutubePlaylist = (ImportYoutubeHolderBinding) bindings[1];
        // Both children are linked to this binding as their container, which lets the methods
        // below treat them as part of one rebind.
        setContainedBinding(this.importYoutubePlaylist);
        this.ivDownloading = (ImageView) bindings[8];
        this.ivManager = (ImageView) bindings[6];
        this.ivPlayAll = (ImageView) bindings[4];
        this.loadingView = (CommonLoadingBinding) bindings[2];
        setContainedBinding(this.loadingView);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[10];
        this.tvPlayAll = (TextView) bindings[5];
        this.tvQueueCount = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Both children are marked dirty before requestRebind, so the scheduled pass finds work in
        // all three bindings.
        importYoutubePlaylist.invalidateAll();
        loadingView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked only when this binding's own flag is clear; any one with
        // pending work makes the result true.
        if (importYoutubePlaylist.hasPendingBindings()) {
            return true;
        }
        if (loadingView.hasPendingBindings()) {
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
        // Child bindings run in declaration order after this binding's flag is cleared.
        executeBindingsOn(importYoutubePlaylist);
        executeBindingsOn(loadingView);
    }
}
