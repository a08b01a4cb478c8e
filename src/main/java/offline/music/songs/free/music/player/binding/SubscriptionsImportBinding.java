/*
 * Gives typed access to an import prompt made of content text and a clickable frame used as the
 * import button, inside a LinearLayout root. The constructor reads the two listed views from slots
 * 1 and 2 of a three-slot array built by mapBindings, and it exposes the root as well. Only a
 * dirty flag is kept, and executeBindings resets it without touching any view.
 */
package offline.music.songs.free.music.player.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class SubscriptionsImportBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subscriptions_import_content_txt, 1);
        sViewsWithIds.put(R.id.subscriptions_import_btn, 2);
    }

    public final FrameLayout importBtn;
    public final TextView contentText;
    public final LinearLayout rootLayout;

    private long mDirtyFlags = -1;

    public SubscriptionsImportBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 1 is the content text and slot 2 the button frame, as set in sViewsWithIds; the
        // casts below use the same numbers.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.importBtn = (FrameLayout) bindings[2];
        this.contentText = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1, so hasPendingBindings returns true until the scheduled pass runs.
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
}
