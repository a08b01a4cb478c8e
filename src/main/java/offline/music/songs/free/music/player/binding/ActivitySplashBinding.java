/*
 * Wraps the splash layout, which embeds a second layout through an include, and exposes its image
 * and text views and the include as public fields. The include gets its own
 * ActivitySplashFirstBinding, and each lifecycle call is passed down to it. invalidateAll dirties
 * both bindings, and hasPendingBindings is true if either one is dirty. executeBindings clears
 * this binding's own flag, then runs the child's.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/activity_splash.xml.
 * No variables are bound, so executeBindings only clears the dirty flags and runs the included layouts.
 */
public class ActivitySplashBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = new IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The include sits inside the view at slot 0, the root, and is named
        // activity_splash_first. Its binding is placed at slot 1 of the mapped array.
        sIncludes.setIncludes(0, new String[]{"activity_splash_first"}, new int[]{1}, new int[]{R.layout.activity_splash_first});
        // Each id is paired with its array slot. For example, splash_logo maps to slot 3, which
        // the constructor reads back as splashLogo.
        sViewsWithIds.put(R.id.splash_background, 2);
        sViewsWithIds.put(R.id.splash_logo, 3);
        sViewsWithIds.put(R.id.splash_app_name, 4);
        sViewsWithIds.put(R.id.splash_slogan, 5);
        sViewsWithIds.put(R.id.splash_skip_view, 6);
    }

    public final TextView splashAppName;
    public final ImageView splashBackground;
    public final ActivitySplashFirstBinding splashGuide;
    public final ImageView splashLogo;
    public final TextView splashSkipView;
    public final TextView splashSlogan;
    private final FrameLayout mboundView0;
    private long dirtyFlags = -1L;

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 is the root, 1 the included binding, and 2 to 6 the id-bearing views
        // listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.splashAppName = (TextView) bindings[4];
        this.splashBackground = (ImageView) bindings[2];
        this.splashGuide = (ActivitySplashFirstBinding) bindings[1];
        // Registers the included binding as contained by this one, so that its rebind requests are
        // routed through this binding.
        setContainedBinding(this.splashGuide);
        this.splashLogo = (ImageView) bindings[3];
        this.splashSkipView = (TextView) bindings[6];
        this.splashSlogan = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        splashGuide.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (splashGuide.hasPendingBindings()) {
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
        executeBindingsOn(splashGuide);
    }
}
