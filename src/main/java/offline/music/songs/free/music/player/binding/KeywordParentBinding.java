/*
 * Holds the views of the item_keyword_parent layout: a root ConstraintLayout, a FrameLayout
 * container, a SoundTagFlowLayout for keywords and a pull button. Instances come from
 * DataBindingUtil.inflate through either inflate overload; the three-argument overload supplies
 * the library's default component. The constructor fills the public fields from the slot array
 * that mapBindings builds. It then marks the binding dirty, and the resulting rebind only clears
 * dirtyFlags.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.widget.SoundTagFlowLayout;

public class KeywordParentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Assigns three child IDs to slots 1 to 3. For example, rv_keyword goes to slot 2 and becomes
     * keywordList.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    
    public final AppCompatImageButton pullButton;
    private long dirtyFlags = 0xffffffffffffffffL;
    public final SoundTagFlowLayout keywordList;
    public final ConstraintLayout rootLayout;
    public final FrameLayout keywordContainer;

    static {
        sViewsWithIds.put(R.id.rv_keyword_container, 1);
        sViewsWithIds.put(R.id.rv_keyword, 2);
        sViewsWithIds.put(R.id.keyword_pull_btn, 3);
    }

    
    public KeywordParentBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
            // Four slots are requested: the root plus the three registered IDs.
            final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.pullButton = (AppCompatImageButton) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Drops the root's plain tag once mapBindings has consumed it.
        this.rootLayout.setTag(null);
        this.keywordList = (SoundTagFlowLayout) bindings[2];
        this.keywordContainer = (FrameLayout) bindings[1];
        // Links this binding to the root view so the library can retrieve it from the view.
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Stays true between any invalidateAll and the next executeBindings, because only those two
     * methods change dirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Declines every variableId, since this layout binds no variables.
     */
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
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    public static KeywordParentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes DataBindingUtil returns a KeywordParentBinding for item_keyword_parent. If
     * it returns another type, this throws a ClassCastException.
     */
    public static KeywordParentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
            return (KeywordParentBinding)DataBindingUtil.inflate(inflater, offline.music.songs.free.music.player.R.layout.item_keyword_parent, root, attachToRoot, bindingComponent);
    }
    
}
