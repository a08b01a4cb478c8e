/*
 * Holds typed references to the views of a native ad layout: an icon, a cover area, a media
 * layout, flag images, title and body text, and an action button. The constructor walks the
 * inflated view tree once through mapBindings, using sViewsWithIds to place each view with a
 * listed id at a fixed slot, then casts each slot into a final field. No variables or observable
 * fields are bound, so the dirty-flag methods only track whether a rebind pass is pending.
 * executeBindings clears that flag and writes nothing to the views.
 */
package offline.music.songs.free.music.player.binding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mopub.nativeads.MediaLayout;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.widget.SoundGradientButton;

public class NativeAdsBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the array that mapBindings returns; slot 0 is
     * reserved for the root, so indexes run 1 to 9 and the array is sized 10.
     */
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout coverLayout;
    public final MediaLayout nativeAdMediaLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.native_ads_icon, 1);
        sViewsWithIds.put(R.id.cover_layout, 2);
        sViewsWithIds.put(R.id.native_ad_media_layout, 3);
        sViewsWithIds.put(R.id.native_ads_cover_img, 4);
        sViewsWithIds.put(R.id.native_ads_flag_img, 5);
        sViewsWithIds.put(R.id.native_ads_title_text, 6);
        sViewsWithIds.put(R.id.native_ads_content_text, 7);
        sViewsWithIds.put(R.id.native_ads_action_text, 8);
        sViewsWithIds.put(R.id.native_ads_flag_img_fb, 9);
    }

    public final SoundGradientButton actionText;
    public final ConstraintLayout rootLayout;
    public final TextView contentText;
    public final ImageView coverImg;
    public final ImageView flagImg;
    public final FrameLayout flagImgFb;
    public final ImageView iconImg;
    public final TextView titleText;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    public NativeAdsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A listed id that is missing from the inflated tree leaves its slot null, so the matching
        // field below ends up null rather than failing the cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.coverLayout = (FrameLayout) bindings[2];
        this.nativeAdMediaLayout = (MediaLayout) bindings[3];
        this.actionText = (SoundGradientButton) bindings[8];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag once the tree has been mapped; setRootTag below then ties
        // this binding to the root view.
        this.rootLayout.setTag(null);
        this.contentText = (TextView) bindings[7];
        this.coverImg = (ImageView) bindings[4];
        this.flagImg = (ImageView) bindings[5];
        this.flagImgFb = (FrameLayout) bindings[9];
        this.iconImg = (ImageView) bindings[1];
        this.titleText = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
