/*
 * Holds typed references for the playback screen: nineteen id views plus one included controller
 * layout, mapped from a 21-slot array in the constructor. The include gets its own
 * PlaybackControlsBinding, registered as a contained binding. Invalidating, checking for pending
 * work and executing bindings each reach that child as well as this binding's single flag. Nothing
 * is bound here directly, so the child's bindings are the only real work of a rebind.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.widget.DownloadGuideView;

/**
 * Typed references for layout/activity_sound_play.xml.
 * No variables are bound, so executeBindings only clears the dirty flags and runs the included layouts.
 */
public class ActivitySoundPlayBinding extends ViewDataBinding {

    /**
     * 21 slots: root 0, the included controller at 1, and nineteen ids at 2 to 20.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(21);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Declares that the root (slot 0) holds one include, tagged include_play_page_controller,
        // whose binding fills slot 1 and is built from the layout of the same name.
        sIncludes.setIncludes(0, new String[]{"include_play_page_controller"}, new int[]{1}, new int[]{R.layout.include_play_page_controller});
        // Numbering starts at 2 because slot 1 is taken by the include.
        sViewsWithIds.put(R.id.guideline_top, 2);
        sViewsWithIds.put(R.id.guideline_bottom, 3);
        sViewsWithIds.put(R.id.guideline_left, 4);
        sViewsWithIds.put(R.id.guideline_right, 5);
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(R.id.iv_menu, 7);
        sViewsWithIds.put(R.id.iv_share, 8);
        sViewsWithIds.put(R.id.iv_cover, 9);
        sViewsWithIds.put(R.id.iv_fullscreen, 10);
        sViewsWithIds.put(R.id.iv_low_power, 11);
        sViewsWithIds.put(R.id.iv_open_youtube, 12);
        sViewsWithIds.put(R.id.iv_download, 13);
        sViewsWithIds.put(R.id.iv_favorites, 14);
        sViewsWithIds.put(R.id.tv_title, 15);
        sViewsWithIds.put(R.id.tv_artist, 16);
        sViewsWithIds.put(R.id.tv_powered_by, 17);
        sViewsWithIds.put(R.id.video_container, 18);
        sViewsWithIds.put(R.id.banner_container, 19);
        // The highest slot, 20, is one less than the array length passed to mapBindings.
        sViewsWithIds.put(R.id.download_guide, 20);
    }

    public final FrameLayout bannerContainer;
    public final DownloadGuideView downloadGuide;
    public final Guideline guidelineBottom;
    public final Guideline guidelineLeft;
    public final Guideline guidelineRight;
    public final Guideline guidelineTop;
    public final ImageView ivBack;
    public final ImageView ivCover;
    public final ImageView ivDownload;
    public final ImageView ivFavorites;
    public final ImageView ivFullscreen;
    public final ImageView ivLowPower;
    public final ImageView ivMenu;
    public final ImageView ivOpenYoutube;
    public final ImageView ivShare;
    /**
     * The included controller's own binding, which keeps its own dirty state apart from this one.
     */
    public final PlaybackControlsBinding playControl;
    public final TextView tvArtist;
    public final TextView tvPoweredBy;
    public final TextView tvTitle;
    public final FrameLayout videoContainer;
    private final ConstraintLayout mboundView0;
    private long dirtyFlags = -1L;

    public ActivitySoundPlayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size here must equal the IncludedLayouts size and cover every slot up to 20.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.bannerContainer = (FrameLayout) bindings[19];
        this.downloadGuide = (DownloadGuideView) bindings[20];
        this.guidelineBottom = (Guideline) bindings[3];
        this.guidelineLeft = (Guideline) bindings[4];
        this.guidelineRight = (Guideline) bindings[5];
        this.guidelineTop = (Guideline) bindings[2];
        this.ivBack = (ImageView) bindings[6];
        this.ivCover = (ImageView) bindings[9];
        this.ivDownload = (ImageView) bindings[13];
        this.ivFavorites = (ImageView) bindings[14];
        this.ivFullscreen = (ImageView) bindings[10];
        this.ivLowPower = (ImageView) bindings[11];
        this.ivMenu = (ImageView) bindings[7];
        this.ivOpenYoutube = (ImageView) bindings[12];
        this.ivShare = (ImageView) bindings[8];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // For an include, mapBindings puts the included layout's binding in slot 1, not a view, so
        // slot 1 is cast to the binding type.
        this.playControl = (PlaybackControlsBinding) bindings[1];
        // Registers the child with this binding so that rebind requests from the child go through
        // this parent.
        setContainedBinding(this.playControl);
        this.tvArtist = (TextView) bindings[16];
        this.tvPoweredBy = (TextView) bindings[17];
        this.tvTitle = (TextView) bindings[15];
        this.videoContainer = (FrameLayout) bindings[18];
        setRootTag(root);
        // Called after setContainedBinding, so the child is set before invalidateAll forwards to
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The child is invalidated too, so a full rebind also refreshes the controller views.
        playControl.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flag is
        // 0.
        if (playControl.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables of the included controller are not reachable through this method; it refuses
        // every id.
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
        // Runs the child's pending bindings after this binding's flag is cleared. Without this
        // call, a rebind of this screen would not reach the controller views.
        executeBindingsOn(playControl);
    }
}
