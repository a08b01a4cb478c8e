/*
 * Binds a LinearLayout in which a toolbar sits beside an included fragment_sound_online_music
 * layout, exposed as the RefreshListBinding field onlineMusicPanel. Its slots, includes and flag
 * values match OnlineMusicBinding's. As there, every invalidate, pending check and rebind is
 * forwarded to the included binding.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import offline.music.songs.free.music.player.R;

public class OnlineMusicPanelBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RefreshListBinding onlineMusicPanel;
    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    private long mDirtyFlags = -1;

    static {
        // Slot 1, under root slot 0, receives the included binding, and the toolbar takes slot 2,
        // making three in all.
        sIncludes.setIncludes(0, new String[]{"fragment_sound_online_music"}, new int[]{1}, new int[]{R.layout.fragment_sound_online_music});
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public OnlineMusicPanelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The cast holds only if the included layout's binding class is RefreshListBinding.
        this.onlineMusicPanel = (RefreshListBinding) bindings[1];
        setContainedBinding(this.onlineMusicPanel);
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (value 2) marks a full invalidation, because bit 0 belongs to the one local
            // field slot reserved in the constructor.
            this.mDirtyFlags = 2;
        }
        // The child is invalidated before the rebind is requested, so the single scheduled pass
        // finds both bindings dirty.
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
        // Returns true when the child has work, even if this binding's own flag is 0.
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
        executeBindingsOn(this.onlineMusicPanel);
    }
}
