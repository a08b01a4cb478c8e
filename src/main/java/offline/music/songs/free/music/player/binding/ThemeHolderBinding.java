/*
 * Binds one theme tile: a preview image and a selection flag image inside a FrameLayout root. It
 * is built through the static inflate methods, which pass theme_holder to DataBindingUtil. The
 * constructor reads slots 1 and 2 of a three-slot array from mapBindings into its fields. The root
 * is private and carries no bound data, and the dirty flag only signals that an empty rebind pass
 * is pending.
 */
package offline.music.songs.free.music.player.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import offline.music.songs.free.music.player.R;

public class ThemeHolderBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview_imgv, 1);
        sViewsWithIds.put(R.id.select_flag, 2);
    }

    public final ImageView previewImg;
    public final ImageView selectFlag;
    private final FrameLayout rootLayout;

    private long mDirtyFlags = -1;

    public ThemeHolderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, slot 1 the preview and slot 2 the selection flag, matching
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.previewImg = (ImageView) bindings[1];
        this.selectFlag = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under this binding's lock, so hasPendingBindings, which takes the
        // same lock, never sees a half-written value.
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

    public static ThemeHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ThemeHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the caller attaches
        // the returned view.
        return (ThemeHolderBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.theme_holder, root, attachToRoot, bindingComponent);
    }
}
