/*
 * Binds a share dialog laid out in a CardView: a picture, a close button, message text, ok and
 * cancel buttons, a checkbox, and a second pair of ok and cancel buttons. Callers build it through
 * the static inflate methods, which pass the layout id to DataBindingUtil. The constructor then
 * takes the eight listed views from a nine-slot array produced by mapBindings, and the CardView
 * root stays private. No variables or observed fields exist, so setVariable and onFieldChange
 * always return false, and the dirty flag only marks a pending rebind that does nothing.
 */
package offline.music.songs.free.music.player.binding;

import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class ShareDialogBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids 1 to 8 decide which element of the mapped array each field reads; each index here
        // must match the cast that uses it in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.share_dialog_pic, 1);
        sViewsWithIds.put(R.id.share_dialog_close, 2);
        sViewsWithIds.put(R.id.share_dialog_content, 3);
        sViewsWithIds.put(R.id.share_dialog_ok, 4);
        sViewsWithIds.put(R.id.share_dialog_cancel, 5);
        sViewsWithIds.put(R.id.share_dialog_checkbox, 6);
        sViewsWithIds.put(R.id.share_dialog_twice_ok, 7);
        sViewsWithIds.put(R.id.share_dialog_twice_cancel, 8);
    }

    public final TextView cancelBtn;
    public final CheckBox checkbox;
    public final ImageView picImg;
    public final TextView contentText;
    public final TextView okBtn;
    private final CardView rootLayout;
    public final ImageView closeBtn;
    public final TextView twiceCancelBtn;
    public final TextView twiceOkBtn;

    private long mDirtyFlags = -1;

    public ShareDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the CardView root at 0 and the eight views at 1 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (CardView) bindings[0];
        // Clears the root's tag after mapping; setRootTag below then stores this binding on the
        // view.
        this.rootLayout.setTag(null);
        this.cancelBtn = (TextView) bindings[5];
        this.checkbox = (CheckBox) bindings[6];
        this.picImg = (ImageView) bindings[1];
        this.contentText = (TextView) bindings[3];
        this.okBtn = (TextView) bindings[4];
        this.closeBtn = (ImageView) bindings[2];
        this.twiceCancelBtn = (TextView) bindings[8];
        this.twiceOkBtn = (TextView) bindings[7];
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
        // Copies and resets the flag under the lock; nothing in the layout is bound, so no view is
        // updated.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ShareDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ShareDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true, the dialog view is added to root as part of this call.
        return (ShareDialogBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.share_dialog, root, attachToRoot, bindingComponent);
    }
}
