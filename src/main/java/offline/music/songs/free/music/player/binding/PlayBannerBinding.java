/*
 * Gives typed access to the eight views of one layout, including a custom gesture layout, a
 * ViewPager, a plain and a custom progress bar, and two icons. The constructor maps eight slots
 * (the root in 0 and seven ids in 1 to 7), assigns each one to a final field and registers itself
 * on the root. There are no includes, variables or observed fields, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear one dirty bit.
 */
package offline.music.songs.free.music.player.binding;

import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.widget.SoundBGAProgressBar;
import offline.music.songs.free.music.player.widget.slide.SoundGestureLayout;

public class PlayBannerBinding extends android.databinding.ViewDataBinding  {

    /**
     * There are no included layouts, so mapBindings binds plain views only.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedIds = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.play_banner, 1);
        viewIdMap.put(R.id.view_pager, 2);
        viewIdMap.put(R.id.progress, 3);
        viewIdMap.put(R.id.iv_play_container, 4);
        viewIdMap.put(R.id.sb_progress, 5);
        viewIdMap.put(R.id.iv_play, 6);
        viewIdMap.put(R.id.iv_play_list, 7);
    }
    // views
    public final FrameLayout rootContainer;
    public final ImageView playIcon;
    public final FrameLayout playContainer;
    public final ImageView playListIcon;
    public final SoundGestureLayout gestureLayout;
    public final ProgressBar progressBar;
    /**
     * Bound from R.id.sb_progress, which is separate from progressBar; progressBar comes from
     * R.id.progress.
     */
    public final SoundBGAProgressBar songProgressBar;
    public final ViewPager viewPager;

    public PlayBannerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root at 0 plus the seven ids mapped to 1 through 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedIds, viewIdMap);
        this.rootContainer = (FrameLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.playIcon = (ImageView) bindings[6];
        this.playContainer = (FrameLayout) bindings[4];
        this.playListIcon = (ImageView) bindings[7];
        // The gesture layout comes from R.id.play_banner in slot 1, and the cast requires that
        // view to be a SoundGestureLayout.
        this.gestureLayout = (SoundGestureLayout) bindings[1];
        this.progressBar = (ProgressBar) bindings[3];
        this.songProgressBar = (SoundBGAProgressBar) bindings[5];
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(root);
        // The first rebind is requested only after every field is set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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

    /**
     * With no variables, a pass only clears the flag, which turns hasPendingBindings false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

}
