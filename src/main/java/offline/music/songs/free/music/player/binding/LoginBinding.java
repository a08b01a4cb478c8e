/*
 * Maps a ConstraintLayout screen into typed fields so callers can reach its views without
 * findViewById. The screen holds a toolbar, logo, app name, two button layouts, a frame, a
 * guideline and a SoundWaveView. There are no variables or observable fields, so setVariable and
 * onFieldChange always return false. executeBindings only resets the dirty flag that invalidateAll
 * sets.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.widget.SoundWaveView;

public class LoginBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView appNameText;
    public final LinearLayout facebookButton;
    public final FrameLayout flLogin;
    public final LinearLayout googleButton;
    public final Guideline guideline;
    public final SoundWaveView soundWaveView;
    private final ConstraintLayout rootLayout;
    public final ConstraintLayout splashFirstTop;
    public final ImageView splashLogo;
    public final Toolbar toolbar;
    private long mDirtyFlags = -1;

    static {
        // Each put maps a view id to its slot in the array that mapBindings returns. Slot 0 is
        // kept for the root, so the ids start at 1, and the highest slot, 9, sets the count of 10.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.splash_first_top, 2);
        sViewsWithIds.put(R.id.iv_search_container, 3);
        sViewsWithIds.put(R.id.splash_logo, 4);
        sViewsWithIds.put(R.id.app_name_tv, 5);
        sViewsWithIds.put(R.id.facebook_button, 6);
        sViewsWithIds.put(R.id.google_button, 7);
        sViewsWithIds.put(R.id.fl_login, 8);
        sViewsWithIds.put(R.id.guideline, 9);
    }

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root plus the nine ids above. A slot whose id is not found keeps null,
        // and the matching field then ends up null.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.appNameText = (TextView) bindings[5];
        this.facebookButton = (LinearLayout) bindings[6];
        this.flLogin = (FrameLayout) bindings[8];
        this.googleButton = (LinearLayout) bindings[7];
        this.guideline = (Guideline) bindings[9];
        // Slot 3 comes from the id iv_search_container, so the view with that id must be a
        // SoundWaveView or this cast throws ClassCastException.
        this.soundWaveView = (SoundWaveView) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding marker tag on the root view. setRootTag then records this binding on
        // the root.
        this.rootLayout.setTag(null);
        this.splashFirstTop = (ConstraintLayout) bindings[2];
        this.splashLogo = (ImageView) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
