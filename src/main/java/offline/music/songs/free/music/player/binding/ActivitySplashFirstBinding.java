/*
 * Gives typed access to the guide layout's views, including a custom SoundWaveView, a start button
 * and several text views. ActivitySplashBinding holds one as splashGuide and forwards its
 * invalidateAll, hasPendingBindings and executeBindings calls to it. Here those calls only set,
 * test and reset dirtyFlags.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.widget.SoundWaveView;

/**
 * Typed references for layout/activity_splash_first.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class ActivitySplashFirstBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Eight ids map to slots 1 through 8. The root FrameLayout takes slot 0 and has no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.radial_background, 1);
        sViewsWithIds.put(R.id.wave_view, 2);
        sViewsWithIds.put(R.id.guide_image, 3);
        sViewsWithIds.put(R.id.guide_content, 4);
        sViewsWithIds.put(R.id.guide_title, 5);
        sViewsWithIds.put(R.id.guide_description, 6);
        sViewsWithIds.put(R.id.splash_start_btn, 7);
        sViewsWithIds.put(R.id.splash_private_txt, 8);
    }

    public final LinearLayout guideContent;
    public final TextView guideDescription;
    public final ImageView guideImage;
    /**
     * Root view of the included layout, taken from slot 0.
     */
    public final FrameLayout guideRoot;
    public final TextView guideTitle;
    public final ImageView radialBackground;
    public final TextView splashPrivateTxt;
    public final Button splashStartBtn;
    public final SoundWaveView waveView;
    /**
     * Starts with all bits set, but invalidateAll in the constructor replaces it with 1 before
     * construction ends.
     */
    private long dirtyFlags = -1L;

    public ActivitySplashFirstBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root plus the eight mapped views. A view whose type differs from its
        // cast below throws ClassCastException here, in the constructor.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.guideContent = (LinearLayout) bindings[4];
        this.guideDescription = (TextView) bindings[6];
        this.guideImage = (ImageView) bindings[3];
        this.guideRoot = (FrameLayout) bindings[0];
        // Clearing the root's tag removes the layout marker that mapBindings used to find it,
        // before setRootTag stores this binding on the root.
        this.guideRoot.setTag(null);
        this.guideTitle = (TextView) bindings[5];
        this.radialBackground = (ImageView) bindings[1];
        this.splashPrivateTxt = (TextView) bindings[8];
        this.splashStartBtn = (Button) bindings[7];
        this.waveView = (SoundWaveView) bindings[2];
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
        // The flag is read under the same lock that writes it, so a caller on another thread sees
        // the latest value.
        synchronized (this) {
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
}
