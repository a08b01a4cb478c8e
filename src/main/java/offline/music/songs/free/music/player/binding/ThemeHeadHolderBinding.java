/*
 * Binds a theme list header made of a preview image and heading text under a RelativeLayout root.
 * The static inflate methods go through DataBindingUtil with the theme_head_holder layout, which
 * runs the constructor. The constructor maps the two ids into slots 1 and 2 of a three-slot array,
 * and the root field is private. As no variables are declared, executeBindings only clears the
 * flag that invalidateAll set.
 */
package offline.music.songs.free.music.player.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class ThemeHeadHolderBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The preview id also appears in ThemeHolderBinding's map. Each class keeps its own map,
        // so the same id can occupy slot 1 in both.
        sViewsWithIds.put(R.id.preview_imgv, 1);
        sViewsWithIds.put(R.id.head_text, 2);
    }

    public final TextView headText;
    private final RelativeLayout rootLayout;
    public final ImageView previewImg;

    private long mDirtyFlags = -1;

    public ThemeHeadHolderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.headText = (TextView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.previewImg = (ImageView) bindings[1];
        setRootTag(root);
        // Sets the pending flag, so a rebind pass is scheduled right after construction.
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

    public static ThemeHeadHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ThemeHeadHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Throws ClassCastException if theme_head_holder is bound to a class other than this one.
        return (ThemeHeadHolderBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.theme_head_holder, root, attachToRoot, bindingComponent);
    }
}
