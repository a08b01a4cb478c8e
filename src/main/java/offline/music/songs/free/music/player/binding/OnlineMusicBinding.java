/*
 * Binds a LinearLayout screen made of a toolbar and an included fragment_sound_online_music
 * layout, whose binding is a RefreshListBinding. Each lifecycle call (invalidate, pending check
 * and rebind) is passed on to that included binding, so it refreshes together with this one.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import offline.music.songs.free.music.player.R;

public class OnlineMusicBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RefreshListBinding onlineMusicPanel;
    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    private long mDirtyFlags = -1;

    static {
        // The included layout sits under the root in slot 0, and its binding is stored in slot 1.
        // The toolbar takes slot 2.
        sIncludes.setIncludes(0, new String[]{"fragment_sound_online_music"}, new int[]{1}, new int[]{R.layout.fragment_sound_online_music});
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public OnlineMusicBinding(DataBindingComponent bindingComponent, View root) {
        // One local field slot is reserved, which is why invalidateAll uses 2, the next bit, as
        // the invalidate-all flag.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.onlineMusicPanel = (RefreshListBinding) bindings[1];
        // This is registered before the invalidateAll below, so the child's rebind request goes
        // through this parent and does not schedule a separate pass.
        setContainedBinding(this.onlineMusicPanel);
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.onlineMusicPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included panel also counts as pending for this screen.
        if (this.onlineMusicPanel.hasPendingBindings()) {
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
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Rebinds the included panel within this same pass.
        executeBindingsOn(this.onlineMusicPanel);
    }
}
