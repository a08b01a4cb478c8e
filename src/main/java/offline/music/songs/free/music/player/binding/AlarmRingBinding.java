/*
 * Gives typed access to a layout's top bar, toolbar, tab strip, pager and texture view, so callers
 * avoid repeated view lookups. The constructor has mapBindings fill a six-slot array from the id
 * table built in the static block. It then casts each slot into a field, tags the root with this
 * binding and marks it dirty. Nothing is bound from data: setVariable and onFieldChange refuse
 * everything, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear
 * one dirty flag.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class AlarmRingBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts includes = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so the five
     * ids use slots 1 to 5 and mapBindings is asked for 6.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.ring_top, 1);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.toolbar, 2);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.ring_tab, 3);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.ring_viewPager, 4);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.alarm_texture, 5);
    }
    // views
    public final TextureView alarmTexture;
    private final FrameLayout rootLayout;
    public final TabLayout ringTabs;
    public final LinearLayout ringTop;
    public final ViewPager ringViewPager;
    public final Toolbar toolbar;
    /**
     * Starts as -1, with every bit set, so the binding reads as pending until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public AlarmRingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.alarmTexture = (TextureView) bindings[5];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's tag after mapBindings has used it to find the views.
        this.rootLayout.setTag(null);
        this.ringTabs = (TabLayout) bindings[3];
        this.ringTop = (LinearLayout) bindings[1];
        this.ringViewPager = (ViewPager) bindings[4];
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
